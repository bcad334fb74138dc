package com.solretix.android.offers;

import android.content.Context;
import android.os.AsyncTask;

import java.util.HashMap;

/** Asks the offer server which ads a page shows. */
class AdRequestTask extends AsyncTask<Void, Void, String> {
	private final Context context;
	private final String url;
	private final int openType;
	private OffersCallback callback;

	AdRequestTask(Context context, HashMap params, String url, int openType) {
		this.context = context;
		this.url = url;
		this.openType = openType;
	}

	void setCallback(OffersCallback callback) {
		this.callback = callback;
	}

	@Override
	protected String doInBackground(Void... unused) {
		try {
			HashMap request = new HashMap();
			request.put("opentype", "" + openType);
			return HttpPoster.post(context, url, CryptoUtil.encrypt(
					RequestBuilder.build(context, request), PrefsUtil.encryptKey));
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	@Override
	protected void onPostExecute(String result) {
		if (result == null) {
			callback.onAdResult(null, false, openType, "网络异常，请稍后再试");
		} else if (!"100000".equals(ResponseParser.getValue(result, "a"))) {
			callback.onAdResult(null, false, openType,
					ResponseParser.getValue(result, "c"));
		} else {
			PrefsUtil.putString(context, "allScore", ResponseParser.getValue(result, "d"));
			PrefsUtil.putString(context, "visibale", ResponseParser.getValue(result, "v"));
			PrefsUtil.putString(context, "unit", ResponseParser.getValue(result, "u"));
			int type = Integer.parseInt(ResponseParser.getValue(result, "o"));
			callback.onAdResult(ResponseParser.getValue(result, "b"),
					"1".equals(ResponseParser.getValue(result, "e")), type, "right");
		}
	}
}
