// Stand-in for the Baidu location SDK's client: start and stop do nothing; no location is looked
// up.
package com.baidu.location;

import android.content.Context;

public class LocationClient {

	public LocationClient(Context context) {
	}

	public void start() {
	}

	public void stop() {
	}
}
