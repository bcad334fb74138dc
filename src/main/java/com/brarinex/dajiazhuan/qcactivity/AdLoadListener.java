/*
 * Reacts to an interstitial ad load for SlamFragment. Whether the ad arrives or fails, it asks the
 * fragment to fetch the lottery status, showing the ad first when it arrives; going back does
 * nothing.
 */
package com.brarinex.dajiazhuan.qcactivity;

import com.qq.e.ads.InterstitialAd;
import com.qq.e.ads.InterstitialAdListener;

public class AdLoadListener implements InterstitialAdListener {
	final SlamFragment slamFragment;
	private final InterstitialAd ad;

	public AdLoadListener(SlamFragment slamFragment, InterstitialAd ad) {
		this.slamFragment = slamFragment;
		this.ad = ad;
	}

	@Override
	public void onAdReceive() {
		ad.show();
		slamFragment.fetchSlam();
	}

	@Override
	public void onBack() {
	}

	@Override
	public void onFail() {
		slamFragment.fetchSlam();
	}
}
