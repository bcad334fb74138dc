package com.solretix.android.offers;

import android.view.View;

class NextClickListener implements View.OnClickListener {
	final AdBannerDialog owner;
	NextClickListener(AdBannerDialog owner) {
		this.owner = owner;
	}
	@Override
	public void onClick(View v) {
		owner.webView.goForward();
	}
}
