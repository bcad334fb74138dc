/*
 * Shows a fixed toast in the callback's context when the request sent by awardPoints succeeds;
 * onFail is left to ToastResultHandler.
 */
package com.brarinex.dajiazhuan.service;

import android.content.Context;

import com.brarinex.util.AppUtils;

class AwardToastCallback extends com.jalvatia.v4.result.ToastResultHandler {
	final PackageCheckingService service;
	public AwardToastCallback(PackageCheckingService service,Context context)
	{
		super(context);
		this.service=service;
	}
	@Override
	public void onSuccess(String result) {
			AppUtils.showToast("\u5df2\u7ecf\u83b7\u5f97\u5956\u52b1",getContext());
	}
}
