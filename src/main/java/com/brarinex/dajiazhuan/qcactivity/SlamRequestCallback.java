/*
 * Handles the bet submission result: both outcomes first run the base handler and then hide the
 * loading dialog.
 */
package com.brarinex.dajiazhuan.qcactivity;

import android.content.Context;

import com.jalvatia.v4.result.ToastResultHandler;

class SlamRequestCallback extends ToastResultHandler {
	final SlamFragment slamFragment;

	public SlamRequestCallback(SlamFragment slamFragment, Context context) {
		super(context);
		this.slamFragment = slamFragment;
	}

	@Override
	public void onFail() {
		super.onFail();
		slamFragment.loadingDialog.hide();
		// Re-enabling submit also unfreezes the grid through NumberClickListener; after a success
		// the button stays disabled.
		slamFragment.submitButton.setEnabled(true);
		slamFragment.gridLayout.setEnabled(true);
	}

	@Override
	public void onSuccess(String result) {
		super.onSuccess(result);
		slamFragment.loadingDialog.hide();
	}
}
