/*
 * Handles the reply to the app detail request for AppDetailActivity. On success it parses the JSON
 * with Gson, stores the detail on the activity and writes its fields straight into the activity's
 * views and dialog, so those must exist before the request returns. On failure it runs the base
 * toast handling and hides the loading dialog. The launch-interval check is the last step, after
 * the dialog is hidden, and it runs only when an open date has been recorded for the device.
 */
package com.brarinex.dajiazhuan.activity;

import android.content.Context;
import android.view.View;

import com.brarinex.dajiazhuan.R;
import com.brarinex.http.AppDetailResponse;
import com.brarinex.util.AppUtils;
import com.brarinex.util.DeviceInfo;

class AppDetailCallback extends com.jalvatia.v4.result.ToastResultHandler {

	final AppDetailActivity activity;

	public AppDetailCallback(AppDetailActivity activity, Context context) {
		super(context);
		this.activity = activity;
	}

	@Override
	public void onFail() {
		super.onFail();
		activity.loadingDialog.hide();
	}

	@Override
	public void onSuccess(String result) {
		AppDetailResponse response = new com.google.gson.GsonBuilder().setDateFormat("yyyy-MM-dd HH:mm:ss")
				.create().fromJson(result, AppDetailResponse.class);
		// The detail is kept on the activity before any view is filled, because later steps such
		// as checkLaunchInterval read it from there.
		activity.appDetail = response.getParam().getAppDetail();
		com.nostra13.universalimageloader.core.ImageLoader.getInstance().displayImage(activity.appDetail.getAppIconURL(),
				activity.appIcon);
		com.nostra13.universalimageloader.core.ImageLoader.getInstance().displayImage(activity.appDetail.getAppDetailURL(),
				activity.statusIcon);
		activity.titleText.setText(activity.appDetail.getAppName());
		activity.descriptionText
				.setText(activity.appDetail.getAppDesc());
		activity.hintText.setText(String.format("%sM", activity.appDetail
				.getAppSize()));
		activity.versionText.setText(String.format(getContext()
				.getResources().getString(R.string.rebate_points), activity
				.appDetail.getFirstPoints()));
		// Sign points arrive as a decimal string, and the sign section is shown only when they are
		// above zero. The per-sign reward is an integer division of points by times, so 100 points
		// over 3 times shows 33 per time and drops the remainder.
		if (Integer.parseInt(activity.appDetail.getSignPoints()) > 0) {
			activity.contentLayout.setVisibility(View.VISIBLE);
			activity.rewardText.setText(String.format(getContext()
					.getResources().getString(R.string.reward_hint),
					(Integer.parseInt(activity.appDetail.getSignPoints()) / Integer
							.parseInt(activity.appDetail.getSignTimes())),
					activity.appDetail.getSignTimes()));
			activity.priceText.setText(String.format(getContext().getResources()
					.getString(R.string.app_download_price), activity.appDetail
					.getSignedTimes()));
			activity.timesText.setText(String.format(getContext().getResources()
					.getString(R.string.app_download_rebate), activity.appDetail
					.getSignTimes()));
		}
		activity.statusText.setText(activity.appDetail.getCriteria());
		if (activity.appDetail.isActivated()) {
			activity.sizeText.setText(R.string.described_by_user);
		} else {
			activity.sizeText
					.setText(R.string.described_by_not_activated_user);
		}
		// An installed package turns the button into an open action; whether it is enabled is
		// still decided by the status check below.
		if (AppUtils.isPackageInstalled(
				activity.appDetail.getAppPackageName(), activity)) {
			activity.actionButton.setText(R.string.action_open);
		}

		// A status equal to defaultValue20 or defaultValue50 disables the button and
		// defaultValue30 enables it; any other status leaves the button's enabled state as it was.
		if (activity.appDetail.getStatus().equals(
				AppDetailActivity.defaultValue20)
				|| activity.appDetail.getStatus().equals(
						AppDetailActivity.defaultValue50)) {
			activity.actionButton.setEnabled(false);
		} else if (activity.appDetail.getStatus().equals(
				AppDetailActivity.defaultValue30)) {
			activity.actionButton.setEnabled(true);
		}

		activity.loadingDialog.hide();

		// getOpenDate above zero means an open date is stored, and only then is the launch
		// interval checked.
		if (DeviceInfo.getOpenDate(getContext()) > 0
				&& activity.appDetail != null) {
			activity.checkLaunchInterval();
		}
	}
}
