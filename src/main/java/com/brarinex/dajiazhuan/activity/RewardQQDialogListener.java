/*
 * Turns the chosen row of the amount dialog into an amount and passes that row's index with it:
 * row 0 gives 5, row 1 gives 10, row 2 gives 20. Other rows change nothing.
 */
package com.brarinex.dajiazhuan.activity;

import android.content.DialogInterface;

class RewardQQDialogListener implements DialogInterface.OnClickListener {

	final RewardQQActivity activity;

	RewardQQDialogListener(RewardQQActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		switch (which) {
		case 0:
			activity.setAmount(5, 0);
			break;
		case 1:
			activity.setAmount(10, 1);
			break;
		case 2:
			activity.setAmount(20, 2);
			break;
		default:
			break;
		}
	}

}
