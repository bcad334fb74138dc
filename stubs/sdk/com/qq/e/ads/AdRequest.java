// Stand-in for the GDT ad SDK's banner request: with no ad network here its settings change nothing.
package com.qq.e.ads;

public class AdRequest {

	public void setTestAd(boolean testAd) {
	}

	public void setRefresh(int seconds) {
	}
}
