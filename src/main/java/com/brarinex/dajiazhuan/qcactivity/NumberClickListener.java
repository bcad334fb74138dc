/*
 * Toggles one grid number in and out of SlamFragment's selected set, capped at eight, and ignores
 * taps while the submit button is disabled.
 */
package com.brarinex.dajiazhuan.qcactivity;

import android.view.View;
import android.view.View.OnClickListener;
import android.widget.TextView;

import com.brarinex.dajiazhuan.R;
import com.brarinex.util.AppUtils;

class NumberClickListener implements OnClickListener {
	final SlamFragment slamFragment;

	NumberClickListener(SlamFragment slamFragment) {
		this.slamFragment = slamFragment;
	}

	@Override
	public void onClick(View v) {
		// Submitting disables the button, so taps are ignored until something enables it again.
		if (slamFragment.submitButton.isEnabled()) {
			String number = ((TextView) v).getText().toString();
			if (!v.isSelected()) {
				if (slamFragment.selectedNumbers.size() == 8) {
					AppUtils.showToast(R.string.select_eight_numbers,
							v.getContext());
					return;
				}
				slamFragment.selectedNumbers.add(Integer.valueOf(number));
			} else {
				slamFragment.selectedNumbers.remove(Integer.valueOf(number));
			}
			// Flipped after the set is updated, so the view state and the set stay in step. A
			// rejected ninth pick returns before this and stays unselected.
			v.setSelected(!v.isSelected());
		}
	}
}
