/*
 * Completes a registration request for RegisterActivity by parsing the user from the reply, saving
 * it through UserStore and closing the activity. In logon mode it also starts the main screen. An
 * exception while parsing or saving routes to onFail, which re-enables the submit button and hides
 * the loading dialog.
 */
package com.brarinex.dajiazhuan.activity;

import android.content.Context;
import android.content.Intent;

import com.brarinex.dajiazhuan.MainActivity;
import com.brarinex.http.UserResponse;
import com.brarinex.util.UserStore;

class RegisterCallback extends com.jalvatia.v4.result.ToastResultHandler {

	final RegisterActivity activity;

	public RegisterCallback(RegisterActivity activity, Context context) {
		super(context);
		this.activity = activity;
	}

	@Override
	public void onSuccess(String result) {
		super.onSuccess(result);
		try {
			UserStore.saveUser(new com.google.gson.GsonBuilder().setDateFormat("yyyy-MM-dd HH:mm:ss").create()
					.fromJson(result, UserResponse.class).getParam().getUser(), getContext());
			// finish() only marks the activity to close, so MainActivity can still be started from
			// it on the next line.
			if (activity.logonMode) {
				activity.finish();
				Intent intent = new Intent(activity, MainActivity.class);
				activity.startActivity(intent);
			}

		} catch (Exception e) {
			// The return keeps the success path below from running. onFail then re-enables submit
			// so the user can retry.
			activity.loadingDialog.hide();
			e.printStackTrace();
			onFail();
			return;
		}
		// Runs once the user is saved; a reply that cannot be saved is handled as a failure above.
		activity.loadingDialog.dismiss();
		activity.finish();
	}

	@Override
	public void onFail() {
		super.onFail();
		activity.submitButton.setEnabled(true);
		activity.loadingDialog.hide();
	}

}
