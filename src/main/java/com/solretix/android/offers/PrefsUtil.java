package com.solretix.android.offers;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.provider.Settings;

import java.util.HashMap;

import org.json.JSONObject;

import com.solretix.android.util.AdUtils;

class PrefsUtil {
	static final String encryptKey = "solretix";

	private static final String RECORDS = "records";

	static boolean isNetworkAvailable(Context context) {
		NetworkInfo info = ((ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE))
				.getActiveNetworkInfo();
		return info != null && info.isConnected();
	}

	private static SharedPreferences prefs(Context context) {
		return context.getSharedPreferences("solretix_offers",
				Context.MODE_PRIVATE);
	}

	static String getString(Context context, String key) {
		return prefs(context).getString(key, "");
	}

	static void putString(Context context, String key, String value) {
		prefs(context).edit().putString(key, value).commit();
	}

	/** Adds an installed package to the records (if one is given); returns them, comma-separated. */
	static String updateRecords(Context context, String packageName) {
		String records = getString(context, RECORDS);
		if (AdUtils.isNotEmpty(packageName)) {
			records = records.length() == 0 ? packageName : records + ","
					+ packageName;
			putString(context, RECORDS, records);
		}
		return records;
	}

	static void removeRecord(Context context, String packageName) {
		String records = ("," + getString(context, RECORDS) + ",").replace(","
				+ packageName + ",", ",");
		putString(context, RECORDS,
				records.substring(1, Math.max(1, records.length() - 1)));
	}

	/** The device and app, as the offer server knows a client. */
	static String getClientInfo(Context context) {
		HashMap info = new HashMap();
		info.put("pkg", context.getPackageName());
		info.put("did", Settings.Secure.getString(
				context.getContentResolver(), Settings.Secure.ANDROID_ID));
		info.put("model", Build.MODEL);
		info.put("os", Build.VERSION.RELEASE);
		return new JSONObject(info).toString();
	}
}
