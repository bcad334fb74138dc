package com.solretix.android.offers;

/** Told of what happens to one ad item (DownloadTask). */
public interface ItemCallback {
	void startDownload(String downloadUrl, AdInfo ad);

	void onAdShown(String adId);
}
