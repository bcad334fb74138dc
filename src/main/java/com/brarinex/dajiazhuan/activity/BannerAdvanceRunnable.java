/*
 * Advances the home fragment's banner pager one page each time it runs.
 */
package com.brarinex.dajiazhuan.activity;

class BannerAdvanceRunnable implements Runnable {
	
	final HomeFragment fragment;
	BannerAdvanceRunnable(HomeFragment fragment){
		this.fragment =fragment;
	}
	@Override
	public void run() {
		if(fragment.bannerIndex == 3){
			fragment.bannerIndex = 0;
		}
		// The post-increment shows the old index: at 3 the index resets, page 0 is shown and the
		// index becomes 1.
		fragment.bannerPager.setCurrentItem(fragment.bannerIndex++, true);
	}
}
