package com.brarinex.dajiazhuan.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brarinex.dajiazhuan.R;
import com.brarinex.util.UserStore;
import com.brarinex.view.LoadingDialog;

/**
 * Reward tab with two choices. Both lead to the logon screen until the stored user has an e-mail.
 */
public class RewardExchangeFragment extends Fragment implements View.OnClickListener {

	private RelativeLayout qqButton;
	private RelativeLayout alipayButton;
	private TextView hintText;
	private Dialog loadingDialog;
	private LinearLayout tipLayout;

	/**
	 * Always shows the tip with the same summary text. Called on create and again on every resume.
	 */
	private void refreshViews() {
		tipLayout.setVisibility(View.VISIBLE);
		hintText.setText(R.string.reward_future_summary);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_reward2, container,
				false);
		loadingDialog = new LoadingDialog(getActivity());
		tipLayout = (LinearLayout) view.findViewById(R.id.my_gift_reward_tip);
		qqButton = (RelativeLayout) view.findViewById(R.id.mobiles_button);
		qqButton.setOnClickListener(this);
		alipayButton = (RelativeLayout) view.findViewById(R.id.alipay_button);
		alipayButton.setOnClickListener(this);
		hintText = (TextView) view
				.findViewById(R.id.my_gift_reward_summary_text);
		refreshViews();
		return view;
	}

	@Override
	public void onClick(View v) {

		// Only the two reward buttons are handled; clicks on other views are ignored.
		if (v == this.qqButton || v == this.alipayButton) {
			openRewardPage(v, getActivity());
		}
	}

	// Opens the chosen reward page, or the logon page while no user or no e-mail is stored
	private void openRewardPage(View view, Context context) {
		if (UserStore.getUser(context) == null || UserStore.getUser(context).getEmail() == null) {
			Intent intent = new Intent(getActivity(), LogonActivity.class);
			getActivity().startActivity(intent);
		} else {
			if (view == this.qqButton) {
				startActivity(new Intent(getActivity(), RewardQQActivity.class));
			} else if (view == this.alipayButton) {
				startActivity(new Intent(getActivity(),
						RewardAlipayActivity.class));
			}
		}
	}

	/**
	 * Runs again on resume so the hint is set anew after returning from another screen.
	 */
	@Override
	public void onResume() {
		super.onResume();
		refreshViews();
	}

}
