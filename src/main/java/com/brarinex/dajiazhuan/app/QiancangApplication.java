package com.brarinex.dajiazhuan.app;

import android.app.Application;

import com.jalvatia.v4.be.g;
import com.jalvatia.v4.be.h;
import com.jalvatia.v4.be.j;

/**
 * Runs once per process, before any activity of the app is created.
 */
public class QiancangApplication extends Application {

	
	@Override
	public void onCreate() {
		super.onCreate();
		h config = new j(getApplicationContext()).a();
		g.a().a(config);

	}
}
