package com.solretix.android.offers;

/** Told what the offer server answers an AdRequestTask. */
public interface OffersCallback {
	void onAdResult(String adId, boolean activation, int openType,
			String noAdInfo);

	void setLastCallback(boolean isLastCallback, String callbackJson);
}
