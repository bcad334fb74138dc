/*
 * Handles the reply to fetchAppDetail. It parses the app detail, stores it on the activity and
 * passes it to PackageCheckingService through the activity's service intent. It then either starts
 * the APK download or starts sign polling on the bound service.
 */
package com.brarinex.mgc;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.brarinex.http.AppDetailResponse;

class AppDetailCallback extends com.jalvatia.v4.result.ToastResultHandler {

	final MGCAppListActivity activity;
	private String url;
	private boolean installAfterDownload;

	public AppDetailCallback(MGCAppListActivity activity, Context context,
			String url, boolean installAfterDownload) {
		super(context);
		this.activity = activity;
		this.url = url;
		this.installAfterDownload = installAfterDownload;
	}

	@Override
	public void onSuccess(String content) {
		// Date fields in the reply must use this pattern, e.g. "2000-01-31 13:05:00", or parsing
		// fails.
		Gson gson = new GsonBuilder()
				.setDateFormat("yyyy-MM-dd HH:mm:ss").create();
		AppDetailResponse response = gson.fromJson(content, AppDetailResponse.class);
		activity.appDetail =  response.getParam().getAppDetail();
		activity.serviceIntent.putExtra("appDetail",
				activity.appDetail);
		getContext().startService(activity.serviceIntent);

		if (installAfterDownload) {
			// The substring keeps the leading slash, so ".../foo.apk" yields "/foo.apk".
			String apkName = url.substring(url.lastIndexOf("/"));

			new ApkDownloadTask(activity, activity, apkName).execute(url);
		} else {
			// activity.service is set only once ActivityServiceConnection has connected, and it is
			// null before that.
			activity.service.getService().startSignPolling();
		}
	}
}
