package com.jalvatia.v4.net;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import org.apache.http.HttpHost;
import org.apache.http.client.HttpClient;

public class NetworkUtils {
	
	public static String getApnName(Context context) {
		try {
			ConnectivityManager cv = (ConnectivityManager) context
					.getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo ni = cv.getActiveNetworkInfo();
			if ((ni != null) && (ni.getExtraInfo() != null)) {
				return ni.getExtraInfo();
			}
		} catch (Exception e) {
		}

		return null;
	}


	public static void applyProxy(Context context, HttpClient client) {

		String apn = getApnName(context);

		if (apn != null) {
			HttpHost proxy = null;

			if (apn.equalsIgnoreCase("ctwap")) {
				proxy = new HttpHost("10.0.0.200", 80);
			} else if (apn.equalsIgnoreCase("cmwap")) {
				proxy = new HttpHost("10.0.0.172", 80);
			} else if (apn.equalsIgnoreCase("uniwap")) {
				proxy = new HttpHost("10.0.0.172", 80);
			} else if (apn.equalsIgnoreCase("3gwap")) {
				proxy = new HttpHost("10.0.0.172", 80);
			}
			if (proxy != null) {
				client.getParams().setParameter("http.route.default-proxy", proxy);
			}

		}

	}
	
	public static boolean isNetworkAvailable(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = cm.getActiveNetworkInfo();
		if (info != null) {
			return info.isAvailable();
		}
		return false;
	}
}
