package com.brarinex.dajiazhuan.cpa.processor;

import android.app.Activity;

import com.brarinex.mgc.ActivityLauncher;

/**
 * MGCActivity hands itself to ActivityLauncher, which opens the MGC app list; points come through
 * PackageCheckingService.
 */
public class MGCProcessor extends Processor {

	public MGCProcessor() {
		super(MGC);
	}

	@Override
	public void showOffer(Activity activity) {
		new ActivityLauncher().launchActivity();
	}
}
