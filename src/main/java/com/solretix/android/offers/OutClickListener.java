package com.solretix.android.offers;

import android.view.View;

import com.solretix.android.offers.webView.WebViewLauncher;

class OutClickListener implements View.OnClickListener {
	final AdBannerDialog owner;
	OutClickListener(AdBannerDialog owner) {
		this.owner = owner;
	}
	@Override
	public void onClick(View v) {
		WebViewLauncher.launch(owner.context, owner.adUrl);
	}
}
