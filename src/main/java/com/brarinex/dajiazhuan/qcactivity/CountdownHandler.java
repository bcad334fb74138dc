/*
 * Runs on the handler's thread, taking each tick's time and asking SlamFragment to redraw its
 * countdown. Once the countdown goes negative, it stops the timer, disables submitting and
 * refetches the slam two seconds later.
 */
package com.brarinex.dajiazhuan.qcactivity;

import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;
import java.util.Date;

class CountdownHandler extends Handler {
	/**
	 * Held weakly so a queued tick does not keep a closed fragment alive.
	 */
	private final WeakReference<SlamFragment> fragmentRef;
	public CountdownHandler(SlamFragment fragment)
	{
		fragmentRef= new WeakReference<SlamFragment>(fragment);
	}
    public void handleMessage(Message msg) {
        final SlamFragment fragment = fragmentRef.get();
        if(fragment != null) {
        	Date date=new Date( msg.getData().getLong(SlamFragment.nowKey));
        	int countdown=fragment.updateCountdown(date);
        	if(countdown<0)
        	{
        		fragment.timer.cancel();
        		fragment.submitButton.setEnabled(false);
        		
        		postDelayed(new Runnable() {
					public void run() {
						fragment.fetchSlam();
					}
				}, 2000);
        	}
        }
    }
}
