package com.solretix.android.offers;

import android.view.View;

class ExitClickListener implements View.OnClickListener {
	final AdBannerDialog owner;
	ExitClickListener(AdBannerDialog owner) {
		this.owner = owner;
	}
	@Override
	public void onClick(View v) {
		owner.handler.sendEmptyMessage(5);
	}
}
