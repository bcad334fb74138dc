/*
 * Hosts an offer wall drawn by a main web view, plus a second web view shown in a dialog for item
 * details. Page JavaScript calls callBack with a type and data; callBack stores the data in fields
 * and posts numeric codes to messageHandler, which then calls showAdPage, showItem, hideLoading
 * and the dialogs on the main thread. Ad ids come from AdRequestTask into onAdResult, wait in
 * pendingAdId, and are recorded per page in shownAds, so a revisited page reuses its ad instead of
 * requesting a new one. Ads being downloaded are kept in the static pendingDownloads map, keyed by
 * package name, for ReceiverData to match on install.
 */
package com.solretix.android.offers;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.webkit.JavascriptInterface;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;

import org.json.JSONObject;

import com.solretix.android.util.ActionType;
import com.solretix.android.util.AdUtils;

public class OffersActivity extends Activity implements JsCameCall,
		OffersCallback, ItemCallback, PageCallback {

	OffersWebView mainWebView;

	OffersWebView itemWebView;

	RelativeLayout rootLayout;

	/**
	 * The last open type given to onAdResult; AdRequestTask is built with it.
	 */
	int openType;

	AdInfo currentAd;

	private float density = 1;
	Handler messageHandler = new OffersMessageHandler(OffersActivity.this);
	private RotateAnimation loadingAnimation;
	private ImageView loadingImage;
	private ViewGroup.LayoutParams fillParams = new ViewGroup.LayoutParams(
			ViewGroup.LayoutParams.FILL_PARENT,
			ViewGroup.LayoutParams.FILL_PARENT);

	/**
	 * Static so that ReceiverData can find the AdInfo by package name when an install broadcast
	 * arrives; cleared on create and on every resume.
	 */
	static HashMap pendingDownloads = new HashMap();

	/**
	 * Read by message 10006 to tell the page which download started.
	 */
	String pendingDownloadUrl;

	/**
	 * Key of the page the web content last reported; it is also the key into shownAds.
	 */
	static String currentPage;
	String itemData;

	/**
	 * Maps a page key to the ad id shown on it; filled from pendingAdId by the "showids" callback.
	 */
	HashMap shownAds = new HashMap();

	int pageIndex = 1;

	String lastCallbackData = "";

	OffersDialog offersDialog = null;

	private RelativeLayout dialogContent = null;

	private RelativeLayout dialogContainer = null;

	/**
	 * Static so OffersMessageHandler can dismiss the banner with message 5 after message 10004
	 * created it.
	 */
	static Dialog bannerDialog;

	@Override
	protected void onCreate(android.os.Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Location tracking starts only when there is a network and the location library class can
		// be loaded; a missing class just leaves the variable null.
		if (PrefsUtil.isNetworkAvailable(this)) {
			Class locationListenerClass = null;
			try {
				locationListenerClass = Class
						.forName("com.baidu.location.LocationChangedListener");
			} catch (Exception e) {
			}
			if (locationListenerClass != null) {
				LocationHelper.start(this);
			}
		}
		// Must run before any setContentView, which is why it sits in onCreate and not in
		// onResume.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		PrefsUtil.updateRecords(this, "");
		pendingDownloads.clear();
		shownAds.clear();
		openType = 0;
	}

	@Override
	protected void onResume() {
		super.onResume();
		pendingDownloads.clear();

		// Without a network, the offline view replaces the content and rootLayout is kept for a
		// later resume.
		if (!PrefsUtil.isNetworkAvailable(this)) {
			showNoNetworkView();
			return;
		}
		// On a later resume the existing views are reused. After the offline view replaced them,
		// rootLayout has no parent and is put back; then message 10000 refreshes the ad page.
		if (rootLayout != null) {
			if (rootLayout.getParent() == null) {
				setContentView(rootLayout);
			}
			messageHandler.sendEmptyMessage(10000);
		}
		// Builds the views only the first time, while rootLayout is still null.
		setupLoadingView();
	}

	private void setupLoadingView() {
		if (rootLayout == null) {
			density = getResources().getDisplayMetrics().density;
			rootLayout = new RelativeLayout(this);

			loadingImage = createLoadingImage();

			loadingAnimation = new RotateAnimation(0, 360,
					Animation.RELATIVE_TO_SELF, 0.5f,
					Animation.RELATIVE_TO_SELF, 0.5f);
			loadingAnimation.setDuration(1500);
			loadingAnimation.setInterpolator(new LinearInterpolator());
			loadingAnimation.setRepeatCount(Animation.INFINITE);

			rootLayout
					.setLayoutParams(new RelativeLayout.LayoutParams(
							RelativeLayout.LayoutParams.MATCH_PARENT,
							RelativeLayout.LayoutParams.MATCH_PARENT));
			rootLayout.addView(createMainWebView());
			itemWebView = createItemView();

			RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
					(int) (40 * density), (int) (40 * density));
			layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
			rootLayout.addView(loadingImage, layoutParams);

			layoutParams = (RelativeLayout.LayoutParams) mainWebView
					.getLayoutParams();
			layoutParams.bottomMargin = (int) (0 * density);

			// The spinner stays until the page reports "loadingfinsh", which posts 10002 and hides
			// it.
			loadingImage.setVisibility(View.VISIBLE);
			loadingImage.startAnimation(loadingAnimation);
			setContentView(rootLayout);
		}
	}

	private ImageView createLoadingImage() {
		loadingImage = new ImageView(this);
		try {
			loadingImage.setBackgroundDrawable(loadAsset("solretix_loading.png"));
		} catch (IOException e) {
			e.printStackTrace();
		}
		loadingImage.setVisibility(View.GONE);
		return loadingImage;
	}

	private OffersWebView createMainWebView() {
		mainWebView = new OffersWebView(this, this);
		mainWebView.setVisibility(View.VISIBLE);
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.MATCH_PARENT, 1);
		mainWebView.setLayoutParams(layoutParams);
		mainWebView.loadUrl(ServerConfig.baseUrl + "swadr/index.html", null);
		return mainWebView;
	}

	private BitmapDrawable loadAsset(String assetName) throws IOException {
		// Path relative to /assets
		String path = "winads/offers/" + assetName;
		InputStream is = getAssets().open(path);
		Bitmap bitmap = BitmapFactory
				.decodeStream(is);
		is.close();
		return new BitmapDrawable(bitmap);
	}

	/**
	 * The item page is preloaded into a dialog that starts hidden. showItem later injects the item
	 * id and shows the dialog, and message 10003 dismisses it.
	 */
	private OffersWebView createItemView() {
		itemWebView = new OffersWebView(this, this);
		itemWebView.setBackgroundColor(Color.TRANSPARENT);
		itemWebView.loadUrl(ServerConfig.baseUrl + "swadr/item.html");
		itemWebView.setLayoutParams(fillParams);

		dialogContainer = new RelativeLayout(this);
		dialogContainer.setLayoutParams(fillParams);
		dialogContainer.addView(itemWebView);
		dialogContainer.setBackgroundColor(Color.TRANSPARENT);

		dialogContent = new RelativeLayout(this);
		dialogContent.addView(dialogContainer);

		offersDialog = new OffersDialog(this, android.R.style.Theme_NoTitleBar);
		offersDialog.setContainer(dialogContainer);
		// The no-title feature is requested before setContentView, as Android requires.
		offersDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		// Touches outside the dialog do not close it; the page's "closedItem" callback and
		// onDestroy dismiss it.
		offersDialog.setCanceledOnTouchOutside(false);
		offersDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		offersDialog.setContentView(dialogContent);
		return itemWebView;
	}

	final void hideLoading() {
		loadingImage.clearAnimation();
		loadingImage.setVisibility(View.GONE);
	}

	@Override
	public void onLoadStart() {
	}

	@Override
	public void onLoadError(String description) {
	}

	@Override
	public void startDownload(String downloadUrl, AdInfo ad) {
		// Saved for message 10006, which passes the URL to the page's notifyAlter. The ad is
		// stored by package name so the install broadcast can be matched to it.
		pendingDownloadUrl = downloadUrl;
		messageHandler.sendEmptyMessage(10006);
		pendingDownloads.put(ad.getPackageName(), ad);
		AdReporter.report(this, downloadUrl,
				ActionType.DOWNLOAD.getValue(), ad, messageHandler);
	}

	@Override
	public synchronized void onAdResult(String adId, boolean activation, int openType,
			String noAdInfo) {
		// Any value other than "right" is an error text, sent to the page by message 10007 with
		// the text in a Bundle under "error".
		if (!"right".equals(noAdInfo)) {
			Bundle bundle = new Bundle();
			bundle.putString("error", noAdInfo);
			Message msg = new Message();
			msg.setData(bundle);
			msg.what = 10007;
			messageHandler.sendMessage(msg);
		} else {
			this.openType = openType;
			// Open type -1 makes the page run forwardNoFun for the current page.
			if (openType == -1) {
				mainWebView.loadUrl("javascript:forwardNoFun('"
						+ escapeJsString(currentPage) + "')");
			}
			// The id waits in pendingAdId. Message 10000 calls showAdPage, which finds it
			// non-empty and shows it, and the later "showids" callback files it under currentPage.
			pendingAdId = adId;
			messageHandler.sendEmptyMessage(10000);
		}
	}

	@Override
	public void setLastCallback(boolean isLastCallback, String callbackJson) {
		lastCallbackData = callbackJson;
	}

	@Override
	@JavascriptInterface
	public void alert(String message) {
		Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
	}

	void showNoNetworkView() {
		RelativeLayout rootLayout = new RelativeLayout(this);
		TextView messageView = new TextView(this);
		messageView.setText("亲~您的网络未连接！");
		RelativeLayout.LayoutParams nwLayoutParams = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		nwLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
		rootLayout.addView(messageView, nwLayoutParams);

		Button settingsButton = new Button(this);
		settingsButton.setOnClickListener(new SettingsClickListener(this));
		settingsButton.setText("设置网络");
		RelativeLayout.LayoutParams settingsLayoutParams = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		settingsLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
		settingsLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
		rootLayout.addView(settingsButton, settingsLayoutParams);

		Button backButton = new Button(this);
		backButton.setOnClickListener(new BackClickListener(this));
		backButton.setText("返回");
		RelativeLayout.LayoutParams backLayoutParams = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		backLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
		backLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT, RelativeLayout.TRUE);
		rootLayout.addView(backButton, backLayoutParams);
		setContentView(rootLayout, new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT));
	}

	@Override
	public void loadUrl(String url) {
		mainWebView.loadUrl(url);
	}

	@Override
	public void onAdShown(String adId) {
	}

	/**
	 * Called from page JavaScript on the WebView's bridge thread, not the main thread, so view
	 * work is posted to messageHandler as codes.
	 */
	@Override
	@JavascriptInterface
	public synchronized void callBack(String paramData) {
		String type = ResponseParser.getValue(paramData, "type");
		String data = ResponseParser.getValue(paramData, "data");
		if (type.equals("page")) {
			currentPage = data;
			messageHandler.sendEmptyMessage(10000);
		} else if (type.equals("pageItem")) {
			itemData = data;
			messageHandler.sendEmptyMessage(10001);
		} else if (type.equals("download")) {
			currentAd = ResponseParser.parseAd(data, this);
			// Open type "2" skips the click report; for that type an activation is reported
			// instead, once the installed app has been launched.
			if (!"2".equals(currentAd.getOpenType())) {
				AdReporter.report(this, data, ActionType.CLICK
						.getValue(), currentAd, messageHandler);
			}
			// Type 8 is an app: launch it if installed, otherwise download it. result stays false
			// when there is no launch intent or startActivity throws, and that falls through to
			// the download.
			if (currentAd.getType() == 8) {
				Intent intent = getPackageManager()
						.getLaunchIntentForPackage(currentAd.getPackageName());

				boolean result = false;
				if (intent != null) {
					try {
						result = false;
						startActivity(intent);
						if ("2".equals(currentAd.getOpenType())) {
							AdReporter.report(this, data,
									ActionType.ACTIVATE.getValue(), currentAd,
									messageHandler);
						}
						result = true;
					} catch (Exception e) {
					}
				}

				if (!result) {
					// One download per ad id: a repeat tap while DownloadTask reports it running
					// shows the "downloading" toast through 10005 instead.
					if (!DownloadTask.isDownloading(currentAd.getAdId())) {
						DownloadTask downloadTask = new DownloadTask(this,
								currentAd);
						downloadTask.setCallback(this);
						downloadTask.execute(new String[] { currentAd.getUrl() });
					} else {
						messageHandler
								.sendEmptyMessage(10005);
					}
				}

			} else {
				// Type 1 opens the in-app banner dialog and type 7 the web view launcher; other
				// types do nothing here.
				if (currentAd.getType() == 1) {
					messageHandler.sendEmptyMessage(10004);
				} else if (currentAd.getType() == 7) {
					messageHandler.sendEmptyMessage(7);
				}
			}
		} else if (type.equals("closed")) {
			finish();
		} else if (type.equals("loadingfinsh")) {
			messageHandler.sendEmptyMessage(10002);
		} else if (type.equals("closedItem")) {
			messageHandler.sendEmptyMessage(10003);
		} else if (type.equals("showids")) {
			// A SHOW report is sent unless data2 is already a key of shownAds; the report carries
			// the ids from data on an otherwise empty AdInfo.
			if (!shownAds.containsKey(ResponseParser.getValue(paramData, "data2"))) {
				AdInfo fakeAd = new AdInfo();
				fakeAd.setIds(data);
				AdReporter.report(this, "",
						ActionType.SHOW.getValue(), fakeAd,
						messageHandler);
			}
			// Example: onAdResult gave "a9" while currentPage is "p2", so shownAds gets p2→a9, and
			// a later showAdPage("p2") reuses a9 without a new request.
			if (pendingAdId != null) {
				shownAds.put(currentPage, pendingAdId);
			}
			pendingAdId = null;
		}
	}

	String pendingAdId;

	void showItem(String id) {
		itemWebView.loadUrl("javascript:showUrl('" + escapeJsString(id) + "')");
		offersDialog.show();
	}

	private static String escapeJsString(String value) {
		String text = String.valueOf(value);
		StringBuilder sb = new StringBuilder(text.length());
		for (int i = 0; i < text.length(); i++) {
			char c = text.charAt(i);
			boolean plain = (c >= 'a' && c <= 'z') || (c >= 'A' && c <= 'Z')
					|| (c >= '0' && c <= '9') || (c >= 128 && c != '\u2028' && c != '\u2029');
			if (plain) {
				sb.append(c);
			} else {
				sb.append(String.format("\\u%04x", (int) c));
			}
		}
		return sb.toString();
	}

	synchronized void showAdPage(String id) {
		try {
			// && binds tighter than ||, so this branch runs when the page has a recorded ad id or
			// when an id is waiting in pendingAdId.
			if (shownAds.size() > 0 && shownAds.containsKey(id)
					|| AdUtils.isNotEmpty(pendingAdId)) {
				String showId = (String) shownAds.get(id);
				// The recorded id wins; pendingAdId is used only when the page has none.
				if (AdUtils.isEmpty(showId)) {
					showId = pendingAdId;
				}
				// URL encoding leaves only letters, digits, '.', '-', '*', '_', '+' and '%', so
				// the values cannot end the quoted JavaScript argument.
				String adId = URLEncoder.encode(showId, "UTF-8");
				mainWebView.setVisibility(View.VISIBLE);
				String data = PrefsUtil.updateRecords(this, null);
				data = URLEncoder.encode(data, "UTF-8");

				mainWebView.loadUrl("javascript:getad('" + adId + "','" + data
						+ "')");

				String allScore = PrefsUtil.getString(this, "allScore");
				String visible = PrefsUtil.getString(this, "visibale");
				String unit = PrefsUtil.getString(this, "unit");
				// Score data goes to the page as JSON under the keys c, ret and unit, URL-encoded
				// like the ad id.
				HashMap jf = new HashMap();
				jf.clear();
				jf.put("c", allScore);
				jf.put("ret", visible);
				jf.put("unit", unit);

				JSONObject jo = new JSONObject(jf);
				String jifen = jo.toString();
				jifen = URLEncoder.encode(jifen, "UTF-8");
				mainWebView.loadUrl("javascript:rigthjf('" + jifen + "')");
			} else {
				// With no id yet, one is requested from the server, and this activity is
				// registered as the task's callback.
				AdRequestTask adRequestTask = new AdRequestTask(
						OffersActivity.this, null,
						ServerConfig.baseUrl + "adreq/a/r/swh5.action",
						openType);
				if (adRequestTask != null) {
					adRequestTask.setCallback(this);
					adRequestTask.execute();
				}
			}
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
	}

	@Override
	@JavascriptInterface
	public String getParm(String var) {
		return null;
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onRestart() {
		super.onRestart();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Dismissing the item dialog here keeps it from outliving the activity's window.
		if (offersDialog != null) {
			offersDialog.dismiss();
		}
		try {
			// The location client is stopped and the static helper state reset, so the next
			// onCreate can start it again; any exception is ignored.
			if (LocationHelper.locationClient != null) {
				LocationHelper.locationClient.stop();
				LocationHelper.locationClient = null;
				LocationHelper.started = false;
			}
		} catch (Exception e) {
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		return super.onKeyDown(keyCode, event);
	}
}
