package com.solretix.android.offers;

import android.content.Context;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

class RequestBuilder {

	/** A request to the offer server: the client's info with the given params. */
	static String build(Context context, HashMap params) throws JSONException {
		JSONObject json = new JSONObject(PrefsUtil.getClientInfo(context));
		for (Object key : params.keySet()) {
			json.put((String) key, params.get(key));
		}
		return json.toString();
	}
}
