/*
 * Handles the reply to a sign request. Success shows a congratulation toast and disables the sign
 * button so the user cannot sign twice; failure runs the base failure handling and re-enables the
 * button for a retry.
 */
package com.brarinex.dajiazhuan.activity;

import android.content.Context;

import com.brarinex.dajiazhuan.R;
import com.brarinex.util.AppUtils;

class SignCallback extends com.jalvatia.v4.result.ToastResultHandler {
	final SignActivity activity;

	public SignCallback(SignActivity activity, Context context) {
		super(context);
		this.activity = activity;
	}

	@Override
	public void onSuccess(String result) {
		AppUtils.showToast(R.string.congratulations_for_sign, getContext());
		this.activity.signButton.setEnabled(false);
	}

	@Override
	public void onFail() {
		super.onFail();
		this.activity.signButton.setEnabled(true);
	}
}
