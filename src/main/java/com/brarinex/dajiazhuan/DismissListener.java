/*
 * Button handler that only closes its own dialog and leaves the activity open.
 */
package com.brarinex.dajiazhuan;

import android.content.DialogInterface;

class DismissListener implements DialogInterface.OnClickListener {

	final MainActivity activity;

	DismissListener(MainActivity activity) {
		this.activity = activity;
	}

	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}

}
