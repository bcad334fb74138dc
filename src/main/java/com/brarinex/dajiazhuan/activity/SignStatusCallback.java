/*
 * Checks whether the user has already signed. The loading dialog is dismissed first, then the
 * reply is parsed as a map and the value under SignActivity.SIGNED_KEY is read as a string. Only
 * "true", in any letter case, disables the sign button; any other value, including a missing key,
 * leaves the button as it was.
 */
package com.brarinex.dajiazhuan.activity;

import android.content.Context;

import com.brarinex.http.MapResponse;

class SignStatusCallback extends com.jalvatia.v4.result.ToastResultHandler {
	final SignActivity activity;

	public SignStatusCallback(SignActivity activity, Context context) {
		super(context);
		this.activity = activity;
	}

	@Override
	public void onSuccess(String result) {
		this.activity.loadingDialog.dismiss();
		MapResponse response = new com.google.gson.GsonBuilder().setDateFormat("yyyy-MM-dd HH:mm:ss").create()
				.fromJson(result, MapResponse.class);
		Boolean isSigned = Boolean.parseBoolean((String) response.getParam()
				.get(SignActivity.SIGNED_KEY));
		if (isSigned) {
			this.activity.signButton.setEnabled(false);
		}

	}

	@Override
	public void onFail() {
		super.onFail();
		this.activity.loadingDialog.dismiss();
	}
}
