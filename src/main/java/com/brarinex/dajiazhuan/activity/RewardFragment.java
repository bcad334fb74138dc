/*
 * Reward tab that shows the user's qid and CPA balance and links to the detail pages. onCreateView
 * finds the views and then calls loadUserInfo right away. loadUserInfo shows the loading dialog,
 * flips the refresh control to its second child and sends a user info request. RewardInfoCallback
 * fills qidText and balanceText and undoes the dialog and the flip. Tapping a detail row opens
 * RewardDetailActivity with a type code and a title resource id, but only when a user is stored.
 */
package com.brarinex.dajiazhuan.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.SpannableString;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brarinex.dajiazhuan.R;
import com.brarinex.http.BaseJsonRequest;
import com.brarinex.http.BasicHttpTask;
import com.brarinex.util.AppUtils;
import com.brarinex.util.UserStore;
import com.brarinex.view.LoadingDialog;
import com.brarinex.view.RefreshButton;

public class RewardFragment extends Fragment implements
		View.OnClickListener {
	Dialog loadingDialog;

	TextView qidText;
	TextView balanceText;
	/**
	 * These type codes travel as the EXTRA_TYPE extra and are matched in
	 * RewardDetailActivity.buildUrl, so both sides have to stay in step.
	 */
	public static int TYPE_FEE_DETAIL = 100, TYPE_POINTS_DETAIL = 101, TYPE_THIRD_DETAIL = 103,
			TYPE_REWARD_DETAIL = 104;
	/**
	 * These key strings are the same as RewardDetailActivity.EXTRA_TYPE and EXTRA_TITLE, which is
	 * what lets that activity read the extras sent from here.
	 */
	public static String EXTRA_TYPE = "type";
	public static String EXTRA_TITLE = "title";

	private RelativeLayout feeDetailLayout;
	private RelativeLayout pointsDetailLayout;

	private RelativeLayout rewardDetailLayout;

	RefreshButton refreshButton;

	public void loadUserInfo() {
		loadingDialog.show();
		refreshButton.setDisplayedChild(1);
		BaseJsonRequest req = new BaseJsonRequest(getActivity());
		req.setUrl(com.jalvatia.v4.config.ApiUrls.USER_INFO_URL);
		req.addUserId(getActivity());
		BasicHttpTask task = new BasicHttpTask();
		task.setTaskContextHandler(new RewardInfoCallback(this,
				getActivity()));
		task.execute(req);
	}

	public void initViews(View rootView) {
		qidText = (TextView) rootView.findViewById(R.id.userInfoQid);
		balanceText = (TextView) rootView.findViewById(R.id.userRewardAmountText);
		loadingDialog = new LoadingDialog(getActivity());
		SpannableString ruleString = new SpannableString(
				getString(R.string.reward_rule_text));

		refreshButton = (RefreshButton) rootView
				.findViewById(R.id.refreshViewFlipper);
		refreshButton.setOnClickListener(this);

		feeDetailLayout = (RelativeLayout) rootView
				.findViewById(R.id.firstRewardLayout);
		// Field names differ from layout ids: pointsDetailLayout is thirdRewardLayout and rewardDetailLayout
		// is fifthRewardLayout.
		pointsDetailLayout = (RelativeLayout) rootView
				.findViewById(R.id.thirdRewardLayout);
		rewardDetailLayout = (RelativeLayout) rootView
				.findViewById(R.id.fifthRewardLayout);

		feeDetailLayout.setOnClickListener(this);
		pointsDetailLayout.setOnClickListener(this);
		rewardDetailLayout.setOnClickListener(this);
	}

	@Override
	public void onClick(View view) {
		// The refresh check comes first, so a reload works even when no user is stored.
		if (view == refreshButton.getChildAt(0)) {
			loadUserInfo();
		} else if (UserStore.getUser(getActivity()) == null) {
			AppUtils.showToast(R.string.error_user_not_found, getActivity());
		} else {
			Intent intent;
			Bundle bundle;
			// Each row sends its own type code and title id. For example, the fee row sends 100
			// with title_detail_fee.
			if (view == rewardDetailLayout) {
				intent = new Intent(getActivity(), RewardDetailActivity.class);
				bundle = new Bundle();
				bundle.putInt(EXTRA_TYPE, TYPE_REWARD_DETAIL);
				bundle.putInt(EXTRA_TITLE, R.string.title_activity_reward);
				intent.putExtras(bundle);
				startActivity(intent);
			} else if (view == feeDetailLayout) {
				intent = new Intent(getActivity(), RewardDetailActivity.class);
				bundle = new Bundle();
				bundle.putInt(EXTRA_TYPE, TYPE_FEE_DETAIL);
				bundle.putInt(EXTRA_TITLE, R.string.title_detail_fee);
				intent.putExtras(bundle);
				startActivity(intent);
			} else if (view == pointsDetailLayout) {
				intent = new Intent(getActivity(), RewardDetailActivity.class);
				bundle = new Bundle();
				bundle.putInt(EXTRA_TYPE, TYPE_POINTS_DETAIL);
				bundle.putInt(EXTRA_TITLE, R.string.title_detail_points);
				intent.putExtras(bundle);
				startActivity(intent);
			}
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.main_reward, container, false);
		initViews(rootView);
		// Runs every time the view is created, so the info is fetched again whenever the view is
		// rebuilt.
		loadUserInfo();
		return rootView;
	}

}
