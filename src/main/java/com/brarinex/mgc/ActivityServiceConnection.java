/*
 * Hands the bound service's LocalBinder to MGCAppListActivity by writing its package-private
 * service field, and sets it back to null on disconnect, so readers must expect null.
 */
package com.brarinex.mgc;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.brarinex.dajiazhuan.service.LocalBinder;

class ActivityServiceConnection implements ServiceConnection {

	final MGCAppListActivity activity;

	ActivityServiceConnection(MGCAppListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onServiceConnected(ComponentName name, IBinder service) {
		// The cast assumes the bound service returns a LocalBinder; any other binder throws
		// ClassCastException.
		activity.service = (LocalBinder) service;
	}

	@Override
	public void onServiceDisconnected(ComponentName name) {
		activity.service = null;
	}

}
