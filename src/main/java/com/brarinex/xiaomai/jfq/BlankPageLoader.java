/*
 * Replaces the offer page with the bundled blank asset page. JFQActivity posts it to the UI thread
 * when finishing.
 */
package com.brarinex.xiaomai.jfq;

final class BlankPageLoader
  implements Runnable
{
  private JFQActivity activity;

  BlankPageLoader(JFQActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public final void run() {
    this.activity.offer.getWebView().loadUrl("file:///android_asset/a.html"); 
  }
}
