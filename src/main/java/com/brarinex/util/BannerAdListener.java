package com.brarinex.util;

import android.util.Log;

import com.qq.e.ads.AdListener;

/**
 * Listens to the banner ad that AdHelper shows; its events are only logged.
 */
public class BannerAdListener implements AdListener {
	private static final String TAG = "BannerAd";

	@Override
	public void onNoAd() {
		Log.i(TAG, "no banner ad");
	}
}
