/*
 * Leaves every navigation to the WebView: the default shouldOverrideUrlLoading returns false, so
 * the WebView loads each URL itself. The offer argument is ignored.
 */
package com.brarinex.xiaomai.jfq;

import android.webkit.WebView;
import android.webkit.WebViewClient;

final class PassThroughWebViewClient extends WebViewClient
{
	PassThroughWebViewClient(ShowOffer offer)
  {
  }

  @Override
  public final boolean shouldOverrideUrlLoading(WebView webview, String url) {
    return super.shouldOverrideUrlLoading(webview, url);
  }
}
