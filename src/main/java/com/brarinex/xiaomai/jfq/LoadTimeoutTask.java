/*
 * Runs on its own thread and waits 10 seconds. It then shows a reload prompt on the UI thread if
 * ApiController.pageLoaded is still false and the activity is not finishing. An interrupted sleep
 * is logged, and the check runs at once.
 */
package com.brarinex.xiaomai.jfq;

import android.app.Activity;

import com.brarinex.xiaomai.jfq.api.ApiController;
import com.brarinex.xiaomai.jfq.util.LogUtil;

final class LoadTimeoutTask
  implements Runnable
{
  final ShowOffer offer;

  LoadTimeoutTask(ShowOffer offer)
  {
    this.offer = offer;
  }

  @Override
  public final void run() {
    try {
      Thread.sleep(10000L);
    }
    catch (InterruptedException e) {
      LogUtil.error(this.offer.getClass().getSimpleName(), e.getMessage());
    }
    Activity activity = (Activity)this.offer.context;
    if (!ApiController.pageLoaded && !activity.isFinishing()) {
      activity.runOnUiThread(new RetryDialogTask(this));
      this.offer.log("End thread for loadurl listen ");
    }
  }
}
