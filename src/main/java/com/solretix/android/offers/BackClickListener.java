package com.solretix.android.offers;

import android.view.View;

class BackClickListener implements View.OnClickListener {
	final OffersActivity owner;
	BackClickListener(OffersActivity owner) {
		this.owner = owner;
	}
	@Override
	public void onClick(View v) {
		owner.finish();
	}
}
