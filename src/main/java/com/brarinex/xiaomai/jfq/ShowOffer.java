/*
 * Builds the offer wall screen and installs it as the activity's content. It creates the JFQ
 * bridge, the key, device info, the offer web view with the bridge attached, a wait dialog, a
 * 10-second load watchdog and a zero-size second web view, then starts loading. The context must
 * be an Activity, since it is cast and given this view as content.
 */
package com.brarinex.xiaomai.jfq;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.RelativeLayout;

import com.brarinex.xiaomai.jfq.device.DeviceInfo;
import com.brarinex.xiaomai.jfq.manager.SstSender;
import com.brarinex.xiaomai.jfq.ui.WaitDialog;
import com.brarinex.xiaomai.jfq.util.DebugHelper;
import com.brarinex.xiaomai.jfq.util.GzipUtil;
import com.brarinex.xiaomai.jfq.util.LogUtil;

public class ShowOffer extends RelativeLayout {

	public JFQ getJfq() {
		return jfq;
	}

	public WebView getWebView() {
		return offerWebView;
	}

	private WaitDialog waitDialog;
	private WebView urlWeb;
	private String key;

	OfferWebView offerWebView;
	Context context;
	Activity activity;
	JFQ jfq;

	String url;

	public OfferWebView getOfferWebView() {
		return offerWebView;
	}

	public String getKey() {
		return key;
	}

	public void setKey(String key) {
		this.key = key;
	}

	public WebView getUrlWeb() {
		return urlWeb;
	}

	public void setUrlWeb(WebView urlWeb) {
		this.urlWeb = urlWeb;
	}

	public ShowOffer(Context context) {
		super(context);
		new Handler();
		this.context = context;
		activity = (Activity) this.context;
		// JFQ and its ApiController receive this object while offerWebView and url are still null.
		jfq = new JFQ(context, this);
		key = GzipUtil.buildKey(context);
		DeviceInfo.getInstance(context).init(context, key);
		offerWebView = new OfferWebView(this.context);
		offerWebView.addJavascriptInterface(this.jfq, "JFQ");
		// The suffix is a random whole number from 0 to 999; for example, a random value of 0.4567
		// gives "?-r=456".
		url = DebugHelper.htmlurl+"?-r=" + (int) (Math.random() * 1000);
		showWait();
		// The watchdog starts before the page load is requested, so its 10 seconds include the
		// remaining setup.
		new Thread(new LoadTimeoutTask(this)).start();
		offerWebView.setWebViewClient(new OfferWebViewClient(this));
		urlWeb = new WebView(this.context);
		LayoutParams params = new LayoutParams(0, 0);
		urlWeb.setLayoutParams(params);
		urlWeb.setBackgroundColor(Color.GREEN);
		WebSettings setting = urlWeb.getSettings();
		setting.setJavaScriptEnabled(true);
		setting.setBuiltInZoomControls(true);
		urlWeb.setVerticalScrollBarEnabled(false);
		urlWeb.setHorizontalScrollbarOverlay(false);
		urlWeb.setWebViewClient(new PassThroughWebViewClient(this));
		// Added first, so offerWebView, added last, is drawn above it; its 0 by 0 layout params
		// keep it out of sight.
		this.addView(urlWeb);
		this.addView(offerWebView);

		offerWebView.loadUrl(url);
		log("htmlurl:" + url);
		((Activity) this.context).setContentView(this);
	}

	final void log(String message) {
		LogUtil.info(getClass().getSimpleName(), message);
	}

	public static void release(Context context) {
		 if (context != null)
		    SstSender.scheduleSend(context, 0); 
	}

	public void canelWait() {
		// Requires showWait to have run first, which the constructor does.
		waitDialog.cancel();
	}

	public void showWait() {
		waitDialog = new WaitDialog(context, this.jfq);
		waitDialog.show();
	}
}
