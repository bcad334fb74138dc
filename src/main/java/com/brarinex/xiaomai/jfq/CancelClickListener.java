/*
 * Handles the No button of the reload prompt by doing nothing, so the current load is left
 * running.
 */
package com.brarinex.xiaomai.jfq;

import android.content.DialogInterface;

final class CancelClickListener
  implements DialogInterface.OnClickListener
{
  CancelClickListener(RetryDialogTask retryTask)
  {
  }

  @Override
  public final void onClick(DialogInterface dialog, int which)
  {
  }
}
