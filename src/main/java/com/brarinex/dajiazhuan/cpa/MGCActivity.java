/*
 * Shows the CPA detail screen and then registers itself with ActivityLauncher once the base
 * onCreate has run.
 */
package com.brarinex.dajiazhuan.cpa;

import android.os.Bundle;

import com.brarinex.mgc.ActivityLauncher;

public class MGCActivity extends CPABaseActivity {
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ActivityLauncher.setActivity(this);
	}

}
