/*
 * Initialises the Universal Image Loader singleton once per process with a default configuration
 * built from the application context, so later ImageLoader.getInstance() calls can load images.
 */
package com.brarinex.dajiazhuan.app;

import android.app.Application;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

public class QiancangApplication extends Application {

	
	@Override
	public void onCreate() {
		super.onCreate();
		ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(getApplicationContext()).build();
		ImageLoader.getInstance().init(config);

	}
}
