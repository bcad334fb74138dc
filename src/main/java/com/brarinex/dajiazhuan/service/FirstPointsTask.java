/*
 * Timer task that checks on each run whether the app in service.appDetail has a running process.
 * Once it does, the task cancels its own timer before requesting the getFirstPoints award, so the
 * award is asked for once.
 */
package com.brarinex.dajiazhuan.service;

import android.util.Log;

import java.util.Timer;
import java.util.TimerTask;

class FirstPointsTask extends TimerTask {
	final PackageCheckingService service;
	final Timer timer;
	FirstPointsTask(PackageCheckingService service, Timer timer)
	{
		super();
		this.service=service;
		this.timer=timer;
	}
	@Override
	public void run() {
		
		Log.d("MyService", service.appDetail.getAppPackageName());
		if(service.isProcessRunning(service.appDetail.getAppPackageName())) 
		{
			timer.cancel();
			
			service.awardPoints(service,Double.valueOf(service.appDetail.getFirstPoints()));
			
		}


	}

}
