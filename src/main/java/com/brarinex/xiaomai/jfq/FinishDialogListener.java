/*
 * Closes the offer activity when the network error dialog's button is pressed, reaching the
 * activity through the client's ShowOffer.
 */
package com.brarinex.xiaomai.jfq;

import android.content.DialogInterface;

final class FinishDialogListener
  implements DialogInterface.OnClickListener
{
  private OfferWebViewClient client;

  FinishDialogListener(OfferWebViewClient offerWebViewClient)
  {
    this.client = offerWebViewClient;
  }

  @Override
  public final void onClick(DialogInterface dialog, int which) {
    this.client.offer.activity.finish();
  }
}
