// Stand-in for the GDT ad SDK's interstitial listener.
package com.qq.e.ads;

public interface InterstitialAdListener {
	void onAdReceive();

	void onBack();

	void onFail();
}
