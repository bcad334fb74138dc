package com.brarinex.dajiazhuan.activity;

import android.content.Context;

class AppDetailCallback2 extends com.jalvatia.v4.result.ToastResultHandler {
	final AppDetailActivity activity;

	public AppDetailCallback2(AppDetailActivity activity, Context context) {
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
