package com.solretix.android.offers.webView;

/** Told what an AdWebView loads. */
public interface WebViewListener {
	void onProgress(String progress);

	void onPageFinished(boolean isClosed, String url);

	void loadUrl(String adUrl);

	void onPageStarted(String url);
}
