package com.solretix.android.offers;

import android.content.Intent;
import android.provider.Settings;
import android.view.View;

class SettingsClickListener implements View.OnClickListener {
	final OffersActivity owner;
	SettingsClickListener(OffersActivity owner) {
		this.owner = owner;
	}
	@Override
	public void onClick(View v) {
		owner.startActivity(new Intent(Settings.ACTION_WIRELESS_SETTINGS));
	}
}
