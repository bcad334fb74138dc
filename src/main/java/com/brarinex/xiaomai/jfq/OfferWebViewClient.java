package com.brarinex.xiaomai.jfq;

import android.app.AlertDialog;
import android.net.http.SslError;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;

final class OfferWebViewClient extends WebViewClient
{
  final ShowOffer offer;

  OfferWebViewClient(ShowOffer offerDialog)
  {
    super();
    this.offer = offerDialog;
  }

  @Override
  public final void onReceivedError(WebView webview, int code, String message, String url) {
    this.offer.jfq.closeOffer();
    this.offer.offerWebView.loadUrl("file:///android_asset/a.html");
    new AlertDialog.Builder(this.offer.context).setTitle("网络错误").setMessage("我们已尽力尝试，但还是无法成功获取到你要的内容。请检查你的网络状况是否正常并重试。").setPositiveButton("关闭", new FinishDialogListener(this)).show();
  }

  @Override
  public final boolean shouldOverrideUrlLoading(WebView webview, String url)
  {
    this.offer.offerWebView.loadUrl(url);
    return true;
  }

  @Override
  public final void onReceivedSslError(WebView webview, SslErrorHandler sslErrorHandler, SslError sslError)
  {
    // Refuse pages whose certificate cannot be verified
    sslErrorHandler.cancel();
  }
}
