/*
 * On a package-added broadcast, matches the new package against ads downloaded through the offer
 * wall, then reports the install, launches the app and reports an activation.
 */
package com.solretix.android.offers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;

import com.solretix.android.util.ActionType;

public class ReceiverData extends BroadcastReceiver {
	public static final String ACTION = "android.intent.action.BOOT_COMPLETED";;
	
	private String packageName = "";
	AdInfo adInfo = null;
	Handler installHandler = new InstallHandler(ReceiverData.this);
	
	 AdInfo pendingAd = null;
	static Context appContext;
	
	@Override
	public void onReceive(Context context, Intent intent) {
		if (intent.getAction().equals(Intent.ACTION_PACKAGE_ADDED)) {
			appContext = context;
			packageName = intent.getDataString();
			// The data string has the form "package:a.b"; the part after the first colon is the
			// package name, so this yields a.b.
			int index = packageName.indexOf(":");
			if(index > 0){
				packageName = packageName.substring(index+1);
			}
			launchInstalledApp(context);
		 }
	}
	
	private void launchInstalledApp(Context context){
		// Only packages still in the static pendingDownloads map count. The entry is removed, so a
		// repeat broadcast finds nothing and does not report twice.
		if(OffersActivity.pendingDownloads.containsKey(packageName)){
			AdInfo ad = (AdInfo)OffersActivity.pendingDownloads.get(packageName);
			OffersActivity.pendingDownloads.remove(packageName);
			PrefsUtil.removeRecord(context, packageName);
			PrefsUtil.updateRecords(context, packageName);
			// 其次，向服务器报道安装成功
			AdReporter.report(context, packageName, ActionType.INSTALL.getValue(), ad, installHandler);
			
			Intent intent = context.getPackageManager().getLaunchIntentForPackage(packageName);
			if (intent != null) {
				try {
					// The activation is reported only if startActivity did not throw.
					context.startActivity(intent);
					AdReporter.report(context, packageName, ActionType.ACTIVATE.getValue(), ad, installHandler);
				} catch (Exception e) {
				}
			}
		}
	}
}
