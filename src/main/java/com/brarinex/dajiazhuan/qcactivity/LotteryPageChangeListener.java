/*
 * Reloads a web page each time its tab is selected; all other page events are ignored.
 */
package com.brarinex.dajiazhuan.qcactivity;

import android.support.v4.view.ViewPager;

class LotteryPageChangeListener implements ViewPager.OnPageChangeListener {

	final LotteryActivity activity;

	LotteryPageChangeListener(LotteryActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}

	@Override
	public void onPageScrolled(int position, float positionOffset,
			int positionOffsetPixels) {

	}

	@Override
	public void onPageSelected(int position) {
		// Only the two WebViewFragment pages reload, and selecting SlamFragment does nothing here.
		// reload itself skips a fragment whose view is not yet created.
		if (activity.fragments.get(position) instanceof WebViewFragment) {
			((WebViewFragment) activity.fragments.get(position)).reload();
		}
	}
}
