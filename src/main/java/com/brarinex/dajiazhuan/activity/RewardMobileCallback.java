/*
 * Puts the mobile number of the user in the reply into the mobile field and hides the progress
 * dialog. On failure the base handler's failure handling runs first and the dialog is hidden after
 * it.
 */
package com.brarinex.dajiazhuan.activity;

import android.content.Context;

import com.brarinex.http.UserResponse;

class RewardMobileCallback extends com.jalvatia.v4.result.ToastResultHandler {
	final RewardMobileActivity activity;

	public RewardMobileCallback(RewardMobileActivity activity, Context context) {
		super(context);
		this.activity = activity;
	}

	@Override
	public void onSuccess(String result) {
		UserResponse response = new com.google.gson.GsonBuilder().setDateFormat("yyyy-MM-dd HH:mm:ss").create()
				.fromJson(result, UserResponse.class);
		activity.mobileEdit.setText(response.getParam().getUser().getMobile());
		activity.progressDialog.hide();
	}

	@Override
	public void onFail() {
		super.onFail();
		activity.progressDialog.hide();
	}
}
