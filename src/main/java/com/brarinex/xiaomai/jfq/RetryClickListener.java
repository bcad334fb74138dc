/*
 * Reloads the offer page's original URL, same query string included, when Yes is pressed. It
 * starts no new LoadTimeoutTask, so this reload brings no further prompt.
 */
package com.brarinex.xiaomai.jfq;

import android.content.DialogInterface;

final class RetryClickListener
  implements DialogInterface.OnClickListener
{
  private RetryDialogTask retryTask;

  RetryClickListener(RetryDialogTask retryTask)
  {
    this.retryTask = retryTask;
  }

  @Override
  public final void onClick(DialogInterface dialog, int whichButton) {
    this.retryTask.timeoutTask.offer.offerWebView.loadUrl(this.retryTask.timeoutTask.offer.url);
  }
}
