/*
 * Starts the update download when its dialog button is clicked. It builds a non-cancelable
 * horizontal progress dialog on the activity, runs ApkDownloadTask on the APK download URL and
 * closes the prompt. The dialog is assigned before execute because the task shows, updates and
 * dismisses it.
 */
package com.brarinex.dajiazhuan;

import android.app.ProgressDialog;
import android.content.DialogInterface;

import com.jalvatia.v4.config.ApiUrls;

class DownloadStartListener implements DialogInterface.OnClickListener {

	final MainActivity activity;

	DownloadStartListener(MainActivity activity) {
		this.activity = activity;
	}

	public void onClick(DialogInterface dialog, int which) {
		activity.downloadDialog = new ProgressDialog(activity);
		activity.downloadDialog.setMessage(activity.getString(R.string.upgrade_progress_dialog_message));
		activity.downloadDialog.setIndeterminate(true);
		activity.downloadDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
		activity.downloadDialog.setCancelable(false);
		ApkDownloadTask downloadTask = new ApkDownloadTask(activity, activity);
		downloadTask.execute(ApiUrls.APK_DOWNLOAD_URL);
		dialog.dismiss();
	}

}
