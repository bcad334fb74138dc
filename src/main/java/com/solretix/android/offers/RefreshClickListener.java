package com.solretix.android.offers;

import android.view.View;

class RefreshClickListener implements View.OnClickListener {
	final AdBannerDialog owner;
	RefreshClickListener(AdBannerDialog owner) {
		this.owner = owner;
	}
	@Override
	public void onClick(View v) {
		owner.webView.reload();
	}
}
