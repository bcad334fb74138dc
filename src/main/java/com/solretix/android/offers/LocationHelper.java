package com.solretix.android.offers;

import android.content.Context;

import com.baidu.location.LocationClient;

/** Starts Baidu location once, where the host app carries that SDK. */
class LocationHelper {
	static LocationClient locationClient;
	static boolean started;

	static void start(Context context) {
		if (!started) {
			locationClient = new LocationClient(context.getApplicationContext());
			locationClient.start();
			started = true;
		}
	}
}
