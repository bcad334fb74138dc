/*
 * Handles the local "pointReceive" broadcasts registered by JFQManager.init and applies them to
 * PointManager. onReceive accepts only intents whose package equals the one given at construction.
 * It reads the offer_id, type and pointvalue extras and uses claimOffer so that each non-empty
 * offer id is applied only once per receiver instance. A repeated id is not applied; instead a
 * device report JSON is queued through SstSender.scheduleInsert.
 */
package com.brarinex.xiaomai.jfq.manager;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.brarinex.xiaomai.jfq.device.DeviceInfo;
import com.brarinex.xiaomai.jfq.util.DateFormatter;

import java.util.Date;
import java.util.HashSet;
import java.util.Set;

import org.json.JSONObject;

/**
 * @note 广播接收者，拉取到积分会发送广播，这里在Receiver里收到广播后对内部积分表进行增减操作
 * 
 */
public final class PointReceiver extends BroadcastReceiver {
	private PointManager pointManager;
	/**
	 * Holds the offer ids already applied. It lives in memory only, so every new receiver starts
	 * with it empty.
	 */
	private Set handledOfferIds = new HashSet();
	private String packageName;

	public PointReceiver(PointManager pointManager, String packageName) {
		this.pointManager = pointManager;
		this.packageName = packageName;
	}

	/**
	 * Combines DeviceInfo fields with fixed values. Any exception returns null, and the caller
	 * then skips the report.
	 */
	private static String buildReportJson(DeviceInfo deviceinfo) {
		JSONObject object = new JSONObject();
		try {
			object.put("dv", "01");
			object.put("te", "0");
			object.put("aid", "1000");
			object.put("re", "400*320");
			object.put("lac", "0");
			object.put("de", deviceinfo.deviceModel);
			object.put("di", "0");
			object.put("fi", "");

			object.put("ve", "1");

			object.put("sv", deviceinfo.systemVersion);

			object.put("pac", deviceinfo.appPackage);
			object.put("os", deviceinfo.osName);

			object.put("sn", "{sn}");
			object.put("at", DateFormatter.format(new Date()));
			object.put("did", "");
			object.put("se", "");
			object.put("cid", "");
			object.put("si", "");
			object.put("ty", deviceinfo.deviceType);
			object.put("co", "cn");
			object.put("ap", deviceinfo.appName);

			object.put("mfr", deviceinfo.manufacturer);
			object.put("ne", deviceinfo.networkType);
			object.put("ac", "5");
			object.put("la", "");
			object.put("ad", "");

			object.put("bsd", deviceinfo.baseSdkDate);

			object.put("ch", deviceinfo.channel);

			object.put("po", "");
			object.put("ph", "");
		} catch (Exception e) {
			return null;
		}

		return object.toString();
	}

	/**
	 * synchronized makes the check and the add one step, so two broadcasts with the same id cannot
	 * both pass. Returns true only the first time an id is seen.
	 */
	private synchronized boolean claimOffer(String offerId) {
		if (this.handledOfferIds.contains(offerId)) {
			DeviceInfo deviceinfo = DeviceInfo.getInstance();
			if (deviceinfo != null) {
				String json = buildReportJson(deviceinfo);
				if (json != null)
					SstSender.scheduleInsert(json);
			}
			return false;
		}
		this.handledOfferIds.add(offerId);
		return true;
	}

	@Override
	public final void onReceive(Context context, Intent intent) {
		boolean doContinue = false;
		String packageName = intent.getPackage();
		// An intent without a package never matches, because equals(null) is false.
		doContinue = this.packageName.equals(packageName);

		if (doContinue && intent.getExtras() != null) {
			Bundle data = intent.getExtras();
			String offerId = data.getString("offer_id");
			String type = data.getString("type");
			// getInt gives 0 when the extra is missing.
			int value = data.getInt("pointvalue");
			try {
				// An empty offer id skips the once-only check. A missing id throws here and is
				// caught below, so no points change.
				boolean claimSuccess = offerId.equals("") ? true
						: claimOffer(offerId);
				if (claimSuccess) {
					String logInfo = "in onReceive method,type is:" + type
							+ ",value is:" + value;
					Log.i("JFQ_JS_" + getClass().getSimpleName(),
							logInfo);
					// A type that is null or unknown throws here and is caught, after the offer id
					// has already been claimed.
					PointAction action = PointAction.valueOf(type);
					switch (action) {
					case add:
						pointManager.addPoints(value);
						break;
					case reduce:
						pointManager.reducePoints(value);
						break;
					case update:
						pointManager.updatePoints(value);
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
}
