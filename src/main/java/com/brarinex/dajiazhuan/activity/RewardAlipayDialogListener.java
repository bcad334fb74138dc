/*
 * Maps the chosen row of the amount dialog to an amount together with that row's index: row 0
 * gives 10, row 1 gives 20, row 2 gives 30. Any other row changes nothing.
 */
package com.brarinex.dajiazhuan.activity;

import android.content.DialogInterface;

class RewardAlipayDialogListener implements DialogInterface.OnClickListener {

	final RewardAlipayActivity activity;

	RewardAlipayDialogListener(RewardAlipayActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		switch (which) {
		case 0:
			activity.setAmount(10, 0);
			break;
		case 1:
			activity.setAmount(20, 1);
			break;
		case 2:
			activity.setAmount(30, 2);
			break;
		default:
			break;
		}
	}

}
