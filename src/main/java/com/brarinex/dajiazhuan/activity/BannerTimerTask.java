/*
 * Scheduled by HomeFragment's timer for each banner advance; it only forwards the shared advance
 * runnable to the fragment's handler.
 */
package com.brarinex.dajiazhuan.activity;

import java.util.TimerTask;

class BannerTimerTask extends TimerTask {

	final Runnable advanceRunnable;
	final HomeFragment fragment;

	BannerTimerTask( HomeFragment fragment,Runnable advanceRunnable) {
		this.fragment = fragment;
		this.advanceRunnable = advanceRunnable;
		
	}
	// runs on the timer thread, so hand the page change to the UI handler
	@Override
	public void run() {
		fragment.handler.post(advanceRunnable);
		 

	}

}
