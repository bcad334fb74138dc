package com.jalvatia.v4.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * SDK保存的appkey、token和release的token
 */
public class Prefs {

	public static final String NAME = "jalvatia_sdk";
	private static final String APP_KEY = "appkey";
	private static final String TOKEN = "token";
	private static final String RELEASED_TOKEN = "released_token";

	private static SharedPreferences get(Context context) {
		return context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
	}

	private static void put(Context context, String key, String value) {
		get(context).edit().putString(key, value).commit();
	}

	public static void setAppKey(Context context, String appkey) { put(context, APP_KEY, appkey); }
	public static void setToken(Context context, String token) { put(context, TOKEN, token); }
	public static void setReleasedToken(Context context, String token) { put(context, RELEASED_TOKEN, token); }
	public static String getAppKey(Context context) { return get(context).getString(APP_KEY, null); }
	public static String getToken(Context context) { return get(context).getString(TOKEN, null); }
	public static String getReleasedToken(Context context) { return get(context).getString(RELEASED_TOKEN, null); }
}
