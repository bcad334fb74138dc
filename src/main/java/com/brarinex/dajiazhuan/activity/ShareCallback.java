/*
 * Hides ShareActivity's loading dialog when the share-record request returns. On failure it also
 * re-enables the share item of the platform last set on the activity, so the user can share again.
 */
package com.brarinex.dajiazhuan.activity;

import android.content.Context;

class ShareCallback extends com.jalvatia.v4.result.ToastResultHandler {

	final ShareActivity activity;

	public ShareCallback(ShareActivity activity, Context context) {
		super(context);
		this.activity = activity;
	}

	@Override
	public void onSuccess(String result) {
		super.onSuccess(result);
		activity.loadingDialog.hide();
	}

	@Override
	public void onFail() {
		activity.loadingDialog.hide();
		activity.enableShareItem(activity.sharePlatform);
	}

}
