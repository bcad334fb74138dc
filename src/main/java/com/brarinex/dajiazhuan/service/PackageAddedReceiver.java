/*
 * Handles the package-added broadcasts that PackageCheckingService registers for. When the
 * installed package matches the service's appDetail, it launches that app and starts polling for
 * its process.
 */
package com.brarinex.dajiazhuan.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

class PackageAddedReceiver extends BroadcastReceiver {
	final PackageCheckingService service;
	PackageAddedReceiver(PackageCheckingService service)
	{
		super();
		this.service=service;
	}
	
	@Override
	public void onReceive(Context context, Intent intent) {
		// substring(8) strips the "package:" prefix of the data string
		if (service.appDetail != null && intent.getDataString().substring(8).equals(service.appDetail.getAppPackageName())) {
			final PackageManager packageManager = context.getPackageManager();
			final Intent launchIntent = packageManager.getLaunchIntentForPackage(intent.getDataString().substring(8));
			// Launching before polling lets FirstPointsTask find the process soon after the app
			// starts.
			service.startActivity(launchIntent);
			service.startPolling();
		}
	}
}
