package com.brarinex.dajiazhuan;

import android.content.Context;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;

import com.google.gson.GsonBuilder;
import com.jalvatia.v4.result.ToastResultHandler;
import com.brarinex.http.UserResponse;
import com.brarinex.util.UserStore;

class UserCreateCallback extends ToastResultHandler {

	final MainActivity activity;

	public UserCreateCallback(MainActivity activity, Context context) {
		super(context);
		this.activity = activity;
	}

	@Override
	public void onFail() {
		activity.loadingDialog.dismiss();
	}

	@Override
	public void onSuccess(String resp) {
		UserResponse response = new GsonBuilder().setDateFormat("yyyy-MM-dd HH:mm:ss").create().fromJson(resp,
				UserResponse.class);
		UserStore.saveUser(response.getParam().getUser(), getContext());
		Intent intent = new Intent(MainActivity.userCreatedAction);
		LocalBroadcastManager.getInstance(activity).sendBroadcast(intent);
		activity.loadingDialog.dismiss();
		activity.checkVersion();
		
	}

}
