/*
 * Handles navigation and failures for the offer web view. Same-host links stay in it, other links
 * go to an external viewer, certificate errors cancel the load, and any load error closes the
 * offer and shows a dialog whose button finishes the activity.
 */
package com.brarinex.xiaomai.jfq;

import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.net.http.SslError;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.brarinex.xiaomai.jfq.util.DebugHelper;

final class OfferWebViewClient extends WebViewClient
{
  final ShowOffer offer;

  OfferWebViewClient(ShowOffer offer)
  {
    super();
    this.offer = offer;
  }

  @Override
  public final void onReceivedError(WebView webview, int code, String message, String url) {
    // Closing the offer and loading the blank asset page first replaces the failed page before the
    // dialog appears.
    this.offer.jfq.closeOffer();
    this.offer.offerWebView.loadUrl("file:///android_asset/a.html");
    new AlertDialog.Builder(this.offer.context).setTitle("网络错误").setMessage("我们已尽力尝试，但还是无法成功获取到你要的内容。请检查你的网络状况是否正常并重试。").setPositiveButton("关闭", new FinishDialogListener(this)).show();
  }

  @Override
  public final boolean shouldOverrideUrlLoading(WebView webview, String url)
  {
    // only the offer wall's own pages may reach the JFQ bridge; other links open in the browser
    if (Uri.parse(DebugHelper.htmlurl).getHost().equals(Uri.parse(url).getHost()))
      this.offer.offerWebView.loadUrl(url);
    else
      this.offer.context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    // Returning true in both branches tells the WebView not to load the URL itself.
    return true;
  }

  @Override
  public final void onReceivedSslError(WebView webview, SslErrorHandler sslErrorHandler, SslError sslError)
  {
    // Refuse pages whose certificate cannot be verified
    sslErrorHandler.cancel();
  }
}
