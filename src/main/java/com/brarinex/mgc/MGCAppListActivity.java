/*
 * Shows a server-hosted app list in a WebView and exposes itself to the page's JavaScript as
 * "injectedObject". From the page, download opens an installed package, or fetches the app's
 * detail and then downloads and installs its APK. sign opens an installed package and then fetches
 * its detail to start sign polling. PackageCheckingService is bound in onCreate and unbound in
 * onDestroy, and its binder arrives later through ActivityServiceConnection. Package-private
 * fields are shared with the helper classes in this package.
 */
package com.brarinex.mgc;

import android.app.Activity;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;

import com.brarinex.dajiazhuan.domain.AppDetail;
import com.brarinex.dajiazhuan.service.LocalBinder;
import com.brarinex.dajiazhuan.service.PackageCheckingService;
import com.brarinex.http.BaseJsonRequest;
import com.brarinex.http.BasicHttpTask;
import com.brarinex.util.AppUtils;

import java.io.File;
import java.util.Timer;

public class MGCAppListActivity extends Activity implements View.OnClickListener {

	private static int DEFAULT_VALUE = 100;
	private ImageView closeButton;
	private Handler handler;
	/**
	 * ApkDownloadTask reads webView and callbackId to report progress; AppDetailCallback writes
	 * appDetail and reads serviceIntent and service.
	 */
	WebView webView;
	String callbackId;
	AppDetail appDetail;
	Intent serviceIntent;
	LocalBinder service;
	private Timer timer;
	private ServiceConnection serviceConnection = new ActivityServiceConnection(
			this);

	public final String appIdParam = "app_qid";
	public final String encodingType = "BASE64";
	public final String listUrlFormat = "http://%s/mgc/app/list";

	/**
	 * Opens the system installer by viewing the file URI with the APK MIME type; NEW_TASK lets it
	 * start as a separate task.
	 */
	final void installApk(File apkFile) {

		Intent intent = new Intent();
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.setAction(android.content.Intent.ACTION_VIEW);
		intent.setDataAndType(Uri.fromFile(apkFile),
				"application/vnd.android.package-archive");
		startActivity(intent);
	}

	/**
	 * download app info
	 */
	public void fetchAppDetail(String appId, String apkUrl,
			boolean installAfterDownload) {
		// The request carries the app id under appIdParam plus user id and device info;
		// AppDetailCallback handles the reply.
		BaseJsonRequest json = new BaseJsonRequest(this);
		json.setUrl(com.jalvatia.v4.config.ApiUrls.MGC_APP_DETAIL_URL);
		json.getParam().put(appIdParam, appId);
		json.addUserId(this);
		json.addDeviceInfo(this);
		BasicHttpTask httpTask = new BasicHttpTask();
		httpTask.setTaskContextHandler(new AppDetailCallback(this, this,
				apkUrl, installAfterDownload));
		httpTask.execute(json);
	}

	/**
	 * The id is stored first, so later progress calls reach the right page element. If the package
	 * is not installed and the URL does not start with BASE_URL, nothing happens.
	 */
	@JavascriptInterface
	public void download(String id, String apkUrl, String packageName) {
		callbackId = id;
		boolean installed = AppUtils.isPackageInstalled(packageName, this);
		if (installed) {
			PackageManager packageManager = this.getPackageManager();
			Intent launch = packageManager
					.getLaunchIntentForPackage(packageName);
			this.startActivity(launch);
		} else if (apkUrl.startsWith(com.jalvatia.v4.config.ApiUrls.BASE_URL)) {
			// downloads only from the app's own server
			fetchAppDetail(id, apkUrl, true);
		}
	}

	@JavascriptInterface
	public boolean isInstalled(String packageName) {

		return AppUtils.isPackageInstalled(packageName, this);
	}

	@Override
	public void onClick(View v) {
		// Only the close button is registered with this listener.
		if (v == closeButton) {
			finish();
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_mgc_applist);
		handler = new ActivityHandler(this);

		closeButton = (ImageView) findViewById(R.id.closeButton);
		closeButton.setOnClickListener(this);
		webView = (WebView) findViewById(R.id.webView);
		// JavaScript is needed both for the page's calls into injectedObject and for the update
		// callbacks from ApkDownloadTask.
		webView.getSettings().setJavaScriptEnabled(true);
		webView.setWebChromeClient(new WebChromeClient());
		// The cache is cleared and disabled, so every load fetches the current list from the
		// server.
		webView.clearCache(true);
		webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);

		String url = String.format(listUrlFormat, "server.example");
		// The list is requested by POST, with the device info string as the body.
		String post = BaseJsonRequest.getDeviceInfoPost(this);
		webView.postUrl(url, org.apache.http.util.EncodingUtils.getBytes(post, encodingType));
		webView.addJavascriptInterface(this, "injectedObject");

		serviceIntent = new Intent();
		serviceIntent.setClass(this, PackageCheckingService.class);
		// BIND_AUTO_CREATE creates the service if it is not running; the binder is delivered
		// asynchronously to serviceConnection.
		bindService(serviceIntent, serviceConnection, BIND_AUTO_CREATE);

	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		if (timer != null)
			timer.cancel();
		// Pairs with the bindService call in onCreate.
		unbindService(serviceConnection);
	}

	@Override
	public void onResume() {
		super.onResume();
		// onResume also follows onCreate, so on first start the list is posted twice; later
		// resumes reload it.
		String url = String.format(listUrlFormat, "server.example");
		String post = BaseJsonRequest.getDeviceInfoPost(this);
		webView.postUrl(url, org.apache.http.util.EncodingUtils.getBytes(post, encodingType));
	}

	@JavascriptInterface
	public void sign(String id, String normalBoxUrl, String packageName) {
		callbackId = id;
		boolean installed = AppUtils.isPackageInstalled(packageName, this);
		if (installed) {
			PackageManager packageManager = this.getPackageManager();
			Intent launch = packageManager
					.getLaunchIntentForPackage(packageName);
			this.startActivity(launch);
			fetchAppDetail(id, null, false);
		}
	}
}
