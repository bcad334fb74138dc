package com.brarinex.dajiazhuan.activity;

import android.content.Context;

class ActivationCallback extends com.jalvatia.v4.result.ToastResultHandler {
	final AppDetailActivity activity;

	public ActivationCallback(AppDetailActivity activity, Context context) {
		super(context);
		this.activity = activity;
	}

	@Override
	public void onFail() {
		super.onFail();
		activity.actionButton.setEnabled(true);
		activity.loadingDialog.hide();
	}

	@Override
	public void onSuccess(String response) {
		super.onSuccess(response);
		activity.actionButton.setEnabled(false);
		activity.loadingDialog.hide();
	}
}
