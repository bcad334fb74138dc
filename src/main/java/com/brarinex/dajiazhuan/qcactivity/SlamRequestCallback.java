package com.brarinex.dajiazhuan.qcactivity;

import android.content.Context;

import com.jalvatia.v4.result.a_2;

class SlamRequestCallback extends a_2 {
	final SlamFragment slamFragment;

	public SlamRequestCallback(SlamFragment slamFragment, Context context) {
		super(context);
		this.slamFragment = slamFragment;
	}

	@Override
	public void onFail() {
		super.onFail();
		slamFragment.loadingDialog.hide();
		slamFragment.submitButton.setEnabled(true);
		slamFragment.gridLayout.setEnabled(true);
	}

	@Override
	public void onSuccess(String result) {
		super.onSuccess(result);
		slamFragment.loadingDialog.hide();
	}
}
