/*
 * Cancel button of the exit dialog that SettingsFragment builds; it only dismisses the dialog, so
 * the app stays open.
 */
package com.brarinex.dajiazhuan.activity;

import android.content.DialogInterface;

class NegativeDismissListener implements DialogInterface.OnClickListener {

	final SettingsFragment fragment;

	NegativeDismissListener(SettingsFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
