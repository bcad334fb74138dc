/*
 * Returned by PackageCheckingService.onBind so same-process clients can reach the service through
 * getService.
 */
package com.brarinex.dajiazhuan.service;

import android.os.Binder;

public class LocalBinder extends Binder {
	final PackageCheckingService service;
	public LocalBinder(PackageCheckingService service)
	{
		super();
		this.service=service;
	}
	public PackageCheckingService getService() {
		 return service;
     }
}
