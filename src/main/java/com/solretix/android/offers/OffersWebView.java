package com.solretix.android.offers;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/** A WebView for the offer pages, which call their owner through window.solretix. */
class OffersWebView extends WebView {

	@SuppressLint({ "SetJavaScriptEnabled", "JavascriptInterface" })
	OffersWebView(Context context, final PageCallback callback) {
		super(context);
		getSettings().setJavaScriptEnabled(true);
		addJavascriptInterface(callback, "solretix");
		setWebViewClient(new WebViewClient() {
			@Override
			public void onPageStarted(WebView view, String url, Bitmap favicon) {
				callback.onLoadStart();
			}

			@Override
			public void onReceivedError(WebView view, int errorCode,
					String description, String failingUrl) {
				callback.onLoadError(description);
			}
		});
	}
}
