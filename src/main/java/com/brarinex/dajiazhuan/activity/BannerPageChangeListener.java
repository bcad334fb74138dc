package com.brarinex.dajiazhuan.activity;

import android.support.v4.view.ViewPager;

/**
 * Keeps the fragment's banner index in step with the page shown, so the timer goes on from the
 * page after it, also when the user has swiped.
 */
class BannerPageChangeListener implements ViewPager.OnPageChangeListener {

	final HomeFragment fragment;

	BannerPageChangeListener(HomeFragment fragment) {
		this.fragment = fragment;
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
		fragment.bannerIndex = position + 1;
	}
}
