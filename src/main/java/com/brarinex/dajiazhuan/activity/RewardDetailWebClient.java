/*
 * When a page finishes loading, this dismisses the loading dialog if it is still showing and
 * switches the refresh button back to its first child view.
 */
package com.brarinex.dajiazhuan.activity;

import android.webkit.WebView;
import android.webkit.WebViewClient;

class RewardDetailWebClient extends WebViewClient {

	final RewardDetailActivity activity;

	RewardDetailWebClient(RewardDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPageFinished(WebView view, String url) {
		if (activity.loadingDialog.isShowing()) {
			activity.loadingDialog.dismiss();
		}
		activity.refreshButton.setDisplayedChild(0);
	}
}
