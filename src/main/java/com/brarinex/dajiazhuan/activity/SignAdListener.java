/*
 * Drives the interstitial ad on the sign screen. When an ad arrives it is shown and the sign
 * status is loaded; when the ad fails the status is loaded anyway, so the status load happens
 * either way.
 */
package com.brarinex.dajiazhuan.activity;

import com.qq.e.ads.InterstitialAd;
import com.qq.e.ads.InterstitialAdListener;

public class SignAdListener implements InterstitialAdListener {

	final SignActivity activity;
	private final InterstitialAd ad;

	public SignAdListener(SignActivity activity, InterstitialAd ad) {
		this.activity = activity;
		this.ad = ad;
	}

	@Override
	public void onAdReceive() {
		this.ad.show();
		this.activity.loadSignStatus();
	}

	@Override
	public void onBack() {
	}

	@Override
	public void onFail() {
		this.activity.loadSignStatus();
	}

}
