/*
 * Cancels the download task by calling cancel(true) whenever the dialog it is attached to is
 * cancelled, for example with the back key.
 */
package com.brarinex.dajiazhuan.activity;

import android.content.DialogInterface;

class AppDetailCancelListener implements DialogInterface.OnCancelListener {

	final AppDetailActivity activity;

	final DownloadApkTask task;

	AppDetailCancelListener(AppDetailActivity activity, DownloadApkTask task) {
		this.activity = activity;
		this.task = task;
	}

	@Override
	public void onCancel(DialogInterface dialog) {
		this.task.cancel(true);
	}

}
