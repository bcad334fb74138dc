/*
 * Polling task like FirstPointsTask but awarding getSignPoints. Once the app's process is found,
 * it cancels its timer first so the award is requested once.
 */
package com.brarinex.dajiazhuan.service;

import android.util.Log;

import java.util.Timer;
import java.util.TimerTask;

class SignPointsTask extends TimerTask{

	final PackageCheckingService service;
	final Timer timer;
	SignPointsTask(PackageCheckingService service, Timer timer)
	{
		super();
		this.service=service;
		this.timer=timer;
	}
	@Override
	
	public void run() {
			Log.d("MyService", "aaa1");
			if(service.isProcessRunning(service.appDetail.getAppPackageName()))
			{
				timer.cancel();
				service.awardPoints(service,Double.valueOf(service.appDetail.getSignPoints()));
			}
			
		}

		
	}
