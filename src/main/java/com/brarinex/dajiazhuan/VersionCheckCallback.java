/*
 * Handles the version-check reply. On success it parses the JSON into a MapResponse, compares the
 * server's version string with this app's versionName and shows the update dialog when they
 * differ. Every outcome dismisses the loading dialog. A transport error also shows the
 * network-check dialog, and onFail runs ToastResultHandler's handling first.
 */
package com.brarinex.dajiazhuan;

import android.content.Context;
import android.content.pm.PackageManager;

import com.google.gson.GsonBuilder;
import com.jalvatia.v4.result.ToastResultHandler;
import com.brarinex.http.MapResponse;
import com.brarinex.util.AppUtils;

class VersionCheckCallback extends ToastResultHandler {
	final MainActivity activity;

	public VersionCheckCallback(MainActivity activity, Context context) {
		super(context);
		this.activity = activity;
	}

	@Override
	public void onError(Exception e) {
		activity.loadingDialog.dismiss();
		AppUtils.showDialog(activity, R.string.need_check_network);
	}

	@Override
	public void onFail() {
		super.onFail();
		activity.loadingDialog.dismiss();
	}

	@Override
	public void onSuccess(String resp) {
		MapResponse baseResponse = new GsonBuilder().setDateFormat("yyyy-MM-dd HH:mm:ss").create().fromJson(resp,
				MapResponse.class);
		String versionName = "";
		try {
			versionName = getContext().getPackageManager().getPackageInfo(getContext().getPackageName(), 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		String version = (String) baseResponse.getParam().get("version");
		String versionInfo = (String) baseResponse.getParam().get("version_info");
		// Any inequality triggers the prompt, including a server version older than the installed
		// one.
		if (!versionName.equals(version)) {
			activity.showUpdateDialog(version, versionInfo);
		}
		activity.loadingDialog.dismiss();

	}
}
