/*
 * Runs share results for ShareActivity on this handler's thread. It holds the activity only
 * through a weak reference, so a pending message does not keep a closed activity alive. A message
 * that carries a "message" string shows that string as a toast and re-enables the share item.
 * Otherwise a positive what value is recorded as a share.
 */
package com.brarinex.dajiazhuan.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.brarinex.util.AppUtils;

import java.lang.ref.WeakReference;

class ShareHandler extends Handler {

	private final WeakReference<ShareActivity> activityRef;

	public ShareHandler(ShareActivity activity) {
		this.activityRef = new WeakReference<ShareActivity>(activity);
	}

	@Override
	public void handleMessage(Message msg) {
		ShareActivity activity = this.activityRef.get();
		if (activity != null) {
			Bundle bundle = msg.getData();
			String errorMessage = bundle.getString("message");
			if (errorMessage != null) {
				AppUtils.showToast(errorMessage, activity);
				activity.enableShareItem(activity.sharePlatform);
			} else {
				// A what of 0 or below is ignored; SharePlatformListener sends its platform number
				// as what.
				if (msg.what > 0) {
					activity.recordShare(msg.what);
				}
			}

		}

	}

}
