package com.brarinex.dajiazhuan.activity;

import android.content.Context;

import com.brarinex.dajiazhuan.R;
import com.brarinex.http.ChannelResponse;
import com.brarinex.util.AppUtils;

class ExchangeCallback extends com.jalvatia.v4.result.ToastResultHandler {
	final BaseActivity activity;

	public ExchangeCallback(BaseActivity activity, Context context) {
		super(context);
		this.activity = activity;
	}

	@Override
	public void onFail() {
		super.onFail();
		activity.exchangeButton.setEnabled(true);
		activity.progressDialog.hide();
	}

	@Override
	public void onSuccess(String response) {
		ChannelResponse channelResponse = new com.google.gson.GsonBuilder().setDateFormat("yyyy-MM-dd HH:mm:ss").create().fromJson(response,
				ChannelResponse.class);
		AppUtils.showToast(R.string.signed_up, getContext());
		activity.progressDialog.hide();	
	}
}
