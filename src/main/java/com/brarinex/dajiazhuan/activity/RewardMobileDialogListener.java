/*
 * Turns the chosen row of the amount dialog into an amount for the mobile reward: rows 0 to 3 give
 * 10, 20, 30 and 50 in that order. Any other row leaves the amount unchanged.
 */
package com.brarinex.dajiazhuan.activity;

import android.content.DialogInterface;

class RewardMobileDialogListener implements DialogInterface.OnClickListener {

	final RewardMobileActivity activity;

	RewardMobileDialogListener(RewardMobileActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		switch (which) {
		case 0:
			activity.setAmount(10);
			break;
		case 1:
			activity.setAmount(20);
			break;
		case 2:
			activity.setAmount(30);
			break;
		case 3:
			activity.setAmount(50);
			break;
		default:
			break;
		}
	}

}
