/*
 * Fills the QQ field with the QQ number of the user in the reply and hides the progress dialog. On
 * failure the base handler's failure handling runs before the dialog is hidden.
 */
package com.brarinex.dajiazhuan.activity;

import android.content.Context;

import com.brarinex.http.UserResponse;

class RewardQQCallback extends com.jalvatia.v4.result.ToastResultHandler {
	final RewardQQActivity activity;

	public RewardQQCallback(RewardQQActivity activity, Context context) {
		super(context);
		this.activity = activity;
	}

	@Override
	public void onSuccess(String result) {
		UserResponse response = new com.google.gson.GsonBuilder().setDateFormat("yyyy-MM-dd HH:mm:ss").create()
				.fromJson(result, UserResponse.class);
		activity.qqEdit.setText(response.getParam().getUser().getQq());
		activity.progressDialog.hide();
	}

	@Override
	public void onFail() {
		super.onFail();
		activity.progressDialog.hide();
	}
}
