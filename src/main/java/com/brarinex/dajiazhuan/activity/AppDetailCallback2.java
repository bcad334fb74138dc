package com.brarinex.dajiazhuan.activity;

import android.content.Context;

class AppDetailCallback2 extends com.jalvatia.v4.bs.a_2 {
	final AppDetailActivity activity;

	public AppDetailCallback2(AppDetailActivity activity, Context context) {
		super(context);
		this.activity = activity;
	}

	@Override
	public void onFail() {
		super.onFail();
		activity.actionButton.setEnabled(true);
		activity.progressDialog.hide();
	}

	@Override
	public void onSuccess(String response) {
		super.onSuccess(response);
		activity.actionButton.setEnabled(false);
		activity.progressDialog.hide();
	}
}
