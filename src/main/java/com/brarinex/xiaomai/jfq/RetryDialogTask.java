/*
 * Shows the reload prompt. LoadTimeoutTask posts it with runOnUiThread because a dialog must be
 * built on the UI thread. Yes reloads through RetryClickListener, and No does nothing.
 */
package com.brarinex.xiaomai.jfq;

import android.app.AlertDialog;

final class RetryDialogTask
  implements Runnable
{
  final LoadTimeoutTask timeoutTask;

  RetryDialogTask(LoadTimeoutTask loadTimeoutTask)
  {
    this.timeoutTask = loadTimeoutTask;
  }

  @Override
  public final void run() {
    new AlertDialog.Builder(this.timeoutTask.offer.context).setTitle("是否重新加载").setMessage("网络延迟较高，是否重新加载该网页?\n确定重新加载？").setPositiveButton("是", new RetryClickListener(this)).setNegativeButton("否", new CancelClickListener(this)).show();
  }
}
