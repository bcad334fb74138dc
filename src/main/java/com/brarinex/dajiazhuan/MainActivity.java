/*
 * Hosts the app's five tabs and drives startup. onCreate sets the layout and builds the tabs and
 * loading dialog. When storage is mounted and a network is available, it registers a new user or
 * checks the version. Both requests show loadingDialog and run through BasicHttpTask with a
 * callback; the version callback may call showUpdateDialog, whose start button leads to
 * ApkDownloadTask and installApk. initTabs must run before the checks because it creates the
 * loadingDialog that checkNetwork and onPause dismiss.
 */
package com.brarinex.dajiazhuan;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTabHost;
import android.text.Html;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import cn.sharesdk.framework.ShareSDK;

import com.jalvatia.v4.config.ApiUrls;
import com.brarinex.dajiazhuan.activity.HomeFragment;
import com.brarinex.dajiazhuan.activity.RewardFragment;
import com.brarinex.dajiazhuan.activity.RewardExchangeFragment;
import com.brarinex.dajiazhuan.activity.SettingsFragment;
import com.brarinex.dajiazhuan.activity.TabsFragment;
import com.brarinex.http.BaseJsonRequest;
import com.brarinex.http.BasicHttpTask;
import com.brarinex.util.AppUtils;
import com.brarinex.util.AssetReader;
import com.brarinex.util.DeviceInfo;
import com.brarinex.util.UserStore;
import com.brarinex.view.DialogBuilder;
import com.brarinex.view.LoadingDialog;

import java.io.File;

public class MainActivity extends FragmentActivity {
	public static String userCreatedAction = "com.brarinex.qiancang.activity.BROADCAST_USER_CREATED";
	private FragmentTabHost tabHost;
	Dialog loadingDialog;
	/**
	 * Created by DownloadStartListener just before a download starts.
	 */
	ProgressDialog downloadDialog;

	/**
	 * ACTION_VIEW with the package-archive MIME type hands the file URI to the system installer;
	 * NEW_TASK lets it start as its own task.
	 */
	void installApk(File apk) {
		Intent intent = new Intent();
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.setAction(Intent.ACTION_VIEW);
		intent.setDataAndType(Uri.fromFile(apk), "application/vnd.android.package-archive");
		startActivity(intent);
	}

	/**
	 * The start button is wired as the negative button and cancel as the positive one. versionInfo
	 * is parsed as HTML and placed on a new line after the version. Touching outside does not
	 * close the dialog, so the user must pick a button.
	 */
	final void showUpdateDialog(final String newVersion, String versionInfo) {
		final DialogBuilder builder = new DialogBuilder(this);
		builder.setCanceledOnTouchOutside(false);
		builder.setNegativeButton(R.string.start_upgrade, new DownloadStartListener(this));
		builder.setPositiveButton(R.string.upgrade_cancel, new UpdateCancelListener(this));
		builder.setMessage(getString(R.string.new_version_info) + newVersion + "\n" + Html.fromHtml(versionInfo));
		builder.show();
	}

	/**
	 * Sends the token and device info to the user creation URL; UserCreateCallback receives the
	 * reply.
	 */
	private void createUser() {
		loadingDialog.show();
		BaseJsonRequest request = new BaseJsonRequest(this);
		String token = DeviceInfo.getMetaDataString(this, "");
		// fall back to the asset file when no token is set in the meta data
		if (TextUtils.isEmpty(token))
			token = AssetReader.readAssetFile(this, "").trim();
		request.getParam().put("token", token);
		request.addDeviceInfo(this);
		request.setUrl(ApiUrls.USER_CREATE_URL);
		BasicHttpTask task = new BasicHttpTask();
		task.setTaskContextHandler(new UserCreateCallback(this, this));
		task.execute(request);

	}

	/**
	 * Any exception, including the null NetworkInfo returned when no network is active, yields
	 * false.
	 */
	private boolean isNetworkAvailable() {
		boolean result;
		try {
			ConnectivityManager connMgr = (ConnectivityManager) MainActivity.this
					.getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo netInfo = connMgr.getActiveNetworkInfo();
			result = netInfo.isConnectedOrConnecting();
		} catch (Exception e) {
			result = false;
		}
		return result;
	}

	public LinearLayout inflateView(int layout) {
		LayoutInflater inflater = LayoutInflater.from(this);
		// Inflating with a null root gives a view with no parent; the cast requires each tab
		// layout's root to be a LinearLayout.
		return (LinearLayout) inflater.inflate(layout, null);
	}

	public void setLayout() {
		setContentView(R.layout.activity_main);
	}

	public void initTabs() {
		loadingDialog = new LoadingDialog(this);
		tabHost = (FragmentTabHost) findViewById(android.R.id.tabhost);
		// setup must come before addTab; tabs appear in the order added, each pairing its
		// indicator layout with a fragment class.
		tabHost.setup(this, getSupportFragmentManager(), android.R.id.tabcontent);
		tabHost.addTab(tabHost.newTabSpec("tab_home").setIndicator(inflateView(R.layout.tab_home)), HomeFragment.class,
				null);
		tabHost.addTab(tabHost.newTabSpec("tab_forum").setIndicator(inflateView(R.layout.tab_forum)), TabsFragment.class,
				null);
		tabHost.addTab(tabHost.newTabSpec("tab_reward").setIndicator(inflateView(R.layout.tab_reward)),
				RewardExchangeFragment.class, null);
		tabHost.addTab(tabHost.newTabSpec("tab_more").setIndicator(inflateView(R.layout.tab_more)), RewardFragment.class,
				null);
		tabHost.addTab(tabHost.newTabSpec("tab_setting").setIndicator(inflateView(R.layout.tab_setting)),
				SettingsFragment.class, null);
	}

	public boolean checkNetwork() {
		if (!isNetworkAvailable()) {
			// Closes the loading dialog before the warning so that the two are not shown together.
			loadingDialog.dismiss();
			AppUtils.showDialog(this, R.string.need_check_network);
			return false;
		}
		return true;
	}

	public boolean checkExternalStorage() {
		if (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
			AppUtils.showDialog(this, R.string.need_insert_sdcard);
			return false;
		}
		return true;
	}

	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		// Only the back key's ACTION_DOWN is consumed and opens the confirm dialog; the ACTION_UP
		// and every other key go to super. Exit is the negative button and staying is the positive
		// one.
		if ((event.getKeyCode() == KeyEvent.KEYCODE_BACK) && (event.getAction() == KeyEvent.ACTION_DOWN)) {
			final DialogBuilder builder = new DialogBuilder(this);
			builder.setNegativeButton(R.string.exit, new ExitConfirmListener(this));
			builder.setPositiveButton(R.string.dialog_button_back, new DismissListener(this));
			builder.setMessage(R.string.exit_confirm_message);
			builder.setCancelable(false);
			builder.show();
			return true;
		}
		return super.dispatchKeyEvent(event);
	}

	public void checkVersion() {
		loadingDialog.show();
		BaseJsonRequest request = new BaseJsonRequest(this);
		request.addUserId(this);
		request.setUrl(ApiUrls.VERSION_CHECK_URL);
		// Sends the user id and a device UUID; VersionCheckCallback compares the returned version
		// and dismisses loadingDialog.
		request.getParam().put("uuid", DeviceInfo.getOrCreateUuid(this));
		BasicHttpTask task = new BasicHttpTask();
		task.setTaskContextHandler(new VersionCheckCallback(this, this));
		task.execute(request);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setLayout();
		initTabs();
		// Short-circuit: the network is tested only when storage is mounted, so at most one
		// warning dialog appears.
		if (checkExternalStorage() && checkNetwork()) {
			if (UserStore.getUser(this) == null) {
				createUser();
			} else {
				checkVersion();
			}
		}
		// ShareSDK is initialised whether or not the startup checks passed.
		ShareSDK.initSDK(this);
	}
	
	@Override
	public void onPause(){
		super.onPause();
		// Keeps the loading dialog from staying on screen after the activity leaves the
		// foreground.
		loadingDialog.dismiss();
	}

}
