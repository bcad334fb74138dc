/*
 * Toasts the "message" string of each incoming Message in PackageCheckingService, and drops the
 * message if the service has been collected. The weak reference stops queued messages from holding
 * the service.
 */
package com.brarinex.dajiazhuan.service;

import android.os.Handler;
import android.os.Message;

import com.brarinex.util.AppUtils;

import java.lang.ref.WeakReference;

class ServiceMessageHandler extends Handler {
	private final WeakReference<PackageCheckingService> serviceRef;
	public ServiceMessageHandler(PackageCheckingService service)
	{
		serviceRef= new WeakReference<PackageCheckingService>(service);
	}
    public void handleMessage(Message msg) {
        PackageCheckingService service = serviceRef.get();
        if(service != null) {
        	AppUtils.showToast(msg.getData().getString("message"),service);
        }
    }
}
