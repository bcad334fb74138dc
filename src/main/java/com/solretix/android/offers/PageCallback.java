package com.solretix.android.offers;

/** The owner of an OffersWebView: the page's calls and its loading. */
public interface PageCallback extends JsCameCall {
	void onLoadStart();

	void onLoadError(String description);

	void loadUrl(String url);
}
