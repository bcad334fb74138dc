/*
 * Handles the reply to LogonActivity's request. Failure hides the loading dialog and turns the
 * submit button back on so the user can try again. Success parses the response with Gson using the
 * given date pattern, stores the returned user through UserStore and finishes the activity,
 * launching MainActivity first when logonMode is set.
 */
package com.brarinex.dajiazhuan.activity;

import android.content.Context;
import android.content.Intent;

import com.brarinex.dajiazhuan.MainActivity;
import com.brarinex.http.UserResponse;
import com.brarinex.util.UserStore;

class LogonCallback extends com.jalvatia.v4.result.ToastResultHandler {

	private final LogonActivity logonActivity;

	public LogonCallback(LogonActivity logonActivity, Context context) {
		super(context);
		this.logonActivity = logonActivity;
	}

	@Override
	public void onFail() {
		super.onFail();
		this.logonActivity.loadingDialog.hide();
		this.logonActivity.submitButton.setEnabled(true);
	}

	@Override
	public void onSuccess(String response) {
		super.onSuccess(response);
		this.logonActivity.loadingDialog.hide();
		// In logon mode the main screen starts before the user is saved; the save still runs later
		// in this same call.
		if (this.logonActivity.logonMode) {
			Intent intent = new Intent(getContext(), MainActivity.class);
			getContext().startActivity(intent);
			this.logonActivity.finish();
		}
		UserResponse userResponse = new com.google.gson.GsonBuilder().setDateFormat("yyyy-MM-dd HH:mm:ss")
				.create().fromJson(response, UserResponse.class);
		UserStore.saveUser(userResponse.getParam().getUser(),
				getContext());
		this.logonActivity.finish();
	}
}
