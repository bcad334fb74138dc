package com.solretix.android.offers;

import android.content.DialogInterface;

class DismissListener implements DialogInterface.OnDismissListener {
	final AdBannerDialog owner;
	DismissListener(AdBannerDialog owner) {
		this.owner = owner;
	}
	@Override
	public void onDismiss(DialogInterface dialog) {
		owner.webView.destroy();
	}
}
