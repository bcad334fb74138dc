// Stand-in for the GDT ad SDK's banner listener.
package com.qq.e.ads;

public interface AdListener {
	void onNoAd();
}
