/*
 * Fills the Alipay reward form with the account name and id of the user in the reply, then hides
 * the progress dialog. On failure the base handler's failure handling runs before the dialog is
 * hidden.
 */
package com.brarinex.dajiazhuan.activity;

import android.content.Context;

import com.brarinex.http.UserResponse;

class RewardAlipayCallback extends com.jalvatia.v4.result.ToastResultHandler {
	final RewardAlipayActivity activity;

	public RewardAlipayCallback(RewardAlipayActivity activity, Context context) {
		super(context);
		this.activity = activity;
	}

	@Override
	public void onSuccess(String result) {
		UserResponse response = new com.google.gson.GsonBuilder().setDateFormat("yyyy-MM-dd HH:mm:ss").create()
				.fromJson(result, UserResponse.class);
		activity.accountNameEdit.setText(response.getParam().getUser()
				.getAliUserName());
		activity.accountIdEdit.setText(response.getParam().getUser().getAliId());
		activity.progressDialog.hide();
	}

	@Override
	public void onFail() {
		super.onFail();
		activity.progressDialog.hide();
	}
}
