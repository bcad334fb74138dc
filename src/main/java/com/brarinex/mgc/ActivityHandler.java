/*
 * Shows a toast over MGCAppListActivity for each message whose data bundle carries a "message"
 * string; messages without one are ignored.
 */
package com.brarinex.mgc;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.brarinex.util.AppUtils;

import java.lang.ref.WeakReference;

class ActivityHandler extends Handler {
	/**
	 * Held weakly so queued messages cannot keep a destroyed activity alive; once it is collected,
	 * messages are dropped.
	 */
	private final WeakReference<MGCAppListActivity> activityRef;

	public ActivityHandler(MGCAppListActivity activity) {
		activityRef = new WeakReference<MGCAppListActivity>(activity);
	}

	@Override
	public void handleMessage(Message msg) {
		MGCAppListActivity activity = activityRef.get();
		if (activity != null) {
			Bundle b = msg.getData();
			String message = b.getString("message");

			if (message != null) {
				AppUtils.showToast(message, activity);
			}
		}
	}
}
