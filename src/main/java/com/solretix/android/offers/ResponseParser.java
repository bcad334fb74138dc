package com.solretix.android.offers;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

class ResponseParser {

	/** The value under key in a JSON object, "" when it has none. */
	static String getValue(String json, String key) {
		try {
			return new JSONObject(json).optString(key);
		} catch (JSONException e) {
			return "";
		}
	}

	static AdInfo parseAd(String data, Context context) {
		AdInfo ad = new AdInfo();
		try {
			JSONObject json = new JSONObject(data);
			ad.adId = json.optString("id");
			ad.name = json.optString("name");
			ad.packageName = json.optString("packageName");
			ad.url = json.optString("url");
			ad.parentUrl = json.optString("parentUrl");
			ad.openType = json.optString("openType");
			ad.type = json.optInt("type");
		} catch (JSONException e) {
		}
		return ad;
	}
}
