/*
 * Handles the reply to InviteActivity's referral submission. On either outcome it closes the
 * activity's loading dialog and hides the soft keyboard attached to the referral input. On success
 * it also sets the stored user's refer flag, saves the user back through UserStore and hides the
 * activity's content layout.
 */
package com.brarinex.dajiazhuan.activity;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.brarinex.dajiazhuan.domain.User;
import com.brarinex.util.UserStore;

class InviteCallback extends com.jalvatia.v4.result.ToastResultHandler {

	private final InviteActivity inviteActivity;

	public InviteCallback(InviteActivity inviteActivity, Context context) {
		super(context);
		this.inviteActivity = inviteActivity;
	}

	@Override
	public void onFail() {
		super.onFail();
		inviteActivity.loadingDialog.dismiss();
		((InputMethodManager) inviteActivity.getSystemService(
				Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(
				inviteActivity.referralInput.getWindowToken(), 0);
	}

	@Override
	public void onSuccess(String response) {
		inviteActivity.loadingDialog.dismiss();
		((InputMethodManager) inviteActivity.getSystemService(
				Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(
				inviteActivity.referralInput.getWindowToken(), 0);

		// Read, change and write back, so the refer flag lands in the stored copy and not only in
		// a local object.
		User user = UserStore.getUser(inviteActivity);
		user.setHasRefer(true);
		UserStore.saveUser(user, inviteActivity);
		inviteActivity.contentLayout.setVisibility(View.GONE);
	}
}
