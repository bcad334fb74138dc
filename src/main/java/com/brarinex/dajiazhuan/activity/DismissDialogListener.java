/*
 * Dialog button handler that closes the QR code dialog it is attached to.
 */
package com.brarinex.dajiazhuan.activity;

import android.content.DialogInterface;

class DismissDialogListener implements DialogInterface.OnClickListener {
	final QrCodeDialogFragment fragment;

	DismissDialogListener(QrCodeDialogFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
