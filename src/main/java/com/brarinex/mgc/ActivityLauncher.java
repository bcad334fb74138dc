/*
 * Starts MGCAppListActivity from a statically stored Activity; setActivity must run first, or
 * launchActivity throws NullPointerException.
 */
package com.brarinex.mgc;

import android.app.Activity;
import android.content.Intent;

public class ActivityLauncher {

	private static Activity activity;

	public void launchActivity() {
		Intent in = new Intent(activity, MGCAppListActivity.class);
		activity.startActivity(in);
	}

	public static void setActivity(final Activity activity) {
		ActivityLauncher.activity = activity;
	}
}
