package com.solretix.android.offers.webView;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/** A WebView showing an ad's site, passing its loading on to a WebViewListener. */
public class AdWebView extends WebView {

	@SuppressLint("SetJavaScriptEnabled")
	public AdWebView(Context context, final WebViewListener listener) {
		super(context);
		getSettings().setJavaScriptEnabled(true);
		setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				listener.loadUrl(url);
				return true;
			}

			@Override
			public void onPageStarted(WebView view, String url, Bitmap favicon) {
				listener.onPageStarted(url);
			}

			@Override
			public void onPageFinished(WebView view, String url) {
				listener.onPageFinished(false, url);
			}
		});
	}
}
