/*
 * Moves the banner's web view back one history entry when the previous button is clicked.
 */
package com.solretix.android.offers;

import android.view.View;

class BackButtonListener implements View.OnClickListener {
	final AdBannerDialog owner;
	BackButtonListener(AdBannerDialog owner) {
		this.owner = owner;
	}
	@Override
	public void onClick(View v) {
		this.owner.webView.goBack();
	}
}
