/*
 * Fills a QCActivityBaseActivity from a JSON reply: the reply is parsed into QCActivityResponse,
 * and its QCActivity supplies the banner icon, texts and points. The loading dialog is dismissed
 * on both success and failure, so it does not stay open. The lottery button is shown only after a
 * successful parse.
 */
package com.brarinex.dajiazhuan.qcactivity;

import android.content.Context;
import android.text.Html;
import android.view.View;

import com.google.gson.GsonBuilder;
import com.brarinex.dajiazhuan.domain.QCActivity;
import com.brarinex.http.QCActivityResponse;

class ChannelInfoCallback extends com.jalvatia.v4.result.ToastResultHandler {
    /**
     * Screen whose views and loadingDialog this callback writes into; they must be set up before
     * the request completes.
     */
    final QCActivityBaseActivity activity;

    public ChannelInfoCallback(QCActivityBaseActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    public void onFail() {
        this.activity.loadingDialog.dismiss();
    }

    @Override
    public void onSuccess(String result) {
        QCActivityResponse response = new GsonBuilder().setDateFormat("yyyy-MM-dd HH:mm:ss").create().fromJson(result, QCActivityResponse.class);
        QCActivity qcActivity = response.getParam().getQcActivity();

        // The icon string is used as a drawable resource name in this app's package. getIdentifier
        // returns 0 when no such drawable exists, and the banner then keeps its current image.
        int resID = getContext().getResources().getIdentifier(
                qcActivity.getIcon(), "drawable", getContext().getPackageName());
        if (resID != 0)
            this.activity.bannerImage.setImageDrawable(getContext().getResources().getDrawable(resID));
        this.activity.titleText.setText(qcActivity.getName());
        this.activity.statusText.setText(qcActivity.getName());
        this.activity.extraText.setText(Html.fromHtml(qcActivity.getQcDesc()));
        this.activity.subtitleText.setText(qcActivity.getPoints());

        this.activity.lotteryButton.setVisibility(View.VISIBLE);
        this.activity.loadingDialog.dismiss();
    }
}
