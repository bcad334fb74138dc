package com.brarinex.dajiazhuan.activity;

import android.content.DialogInterface;

/**
 * Confirm button of the exit dialog. It closes the app, as the back key's exit does.
 */
class PositiveDismissListener implements DialogInterface.OnClickListener {

	final SettingsFragment fragment;

	PositiveDismissListener(SettingsFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		fragment.getActivity().finish();
	}
}
