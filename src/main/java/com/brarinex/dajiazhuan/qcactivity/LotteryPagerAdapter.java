/*
 * Serves the activity's fragment and title lists to the pager, tolerating a null or short list
 * instead of throwing.
 */
package com.brarinex.dajiazhuan.qcactivity;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

class LotteryPagerAdapter extends FragmentPagerAdapter {
	final LotteryActivity activity;

	private final List<Fragment> fragments;
	private final List<String> titles;

	public LotteryPagerAdapter(LotteryActivity activity,
			FragmentManager fm, List<Fragment> fragments, List<String> titles) {
		super(fm);
		this.activity = activity;
		this.fragments = fragments;
		this.titles = titles;
	}

	@Override
	public int getCount() {
		return fragments == null ? 0 : fragments.size();
	}

	@Override
	public Fragment getItem(int position) {
		// A null or empty list yields null; otherwise position must lie within the list.
		return (fragments != null) && (fragments.size() != 0) ? fragments
				.get(position) : null;
	}

	@Override
	public CharSequence getPageTitle(int position) {
		// A missing title gives an empty string: with three titles, position 3 shows "".
		return titles.size() > position ? titles.get(position) : "";
	}
}
