/*
 * Applies the user info reply to RewardFragment. On success it parses the JSON with Gson and
 * writes the qid and a formatted CPA balance into the fragment's text views. It then hides the
 * dialog and flips the refresh control back to its first child; on failure it only does that
 * reset.
 */
package com.brarinex.dajiazhuan.activity;

import android.content.Context;

import com.brarinex.dajiazhuan.R;
import com.brarinex.dajiazhuan.domain.User;
import com.brarinex.http.UserResponse;

class RewardInfoCallback extends com.jalvatia.v4.result.ToastResultHandler {

	private final RewardFragment rewardFragment;

	public RewardInfoCallback(RewardFragment rewardFragment, Context context) {
		super(context);
		this.rewardFragment = rewardFragment;
	}

	@Override
	public void onFail() {
		rewardFragment.loadingDialog.hide();
		rewardFragment.refreshButton.setDisplayedChild(0);
	}

	@Override
	public void onSuccess(String result) {
		UserResponse userResponse = new com.google.gson.GsonBuilder()
				.setDateFormat("yyyy-MM-dd HH:mm:ss").create()
				.fromJson(result, UserResponse.class);
		User user = userResponse.getParam().getUser();
		rewardFragment.qidText.setText(user.getQid());
		// The balance is placed into the reward_example string with String.format, so that string
		// needs a matching format placeholder.
		rewardFragment.balanceText.setText(String.format(getContext().getString(R.string.reward_example), user.getCPABalance()));
		rewardFragment.loadingDialog.hide();
		rewardFragment.refreshButton.setDisplayedChild(0);
	}
}
