/*
 * Serves TabsFragment's pages to the ViewPager from two parallel lists, fragments and titles,
 * matched by index. Both lists are stored by reference, not copied.
 */
package com.brarinex.dajiazhuan.activity;

import android.support.v4.app.Fragment;

import java.util.List;

class TabsPagerAdapter extends android.support.v4.app.FragmentPagerAdapter {

	final TabsFragment tabsFragment;
	private final List<Fragment> fragments;
	private final List<String> titles;

	public TabsPagerAdapter(TabsFragment tabsFragment, android.support.v4.app.FragmentManager fm,
			List fragments, List titles) {
		super(fm);
		this.tabsFragment = tabsFragment;
		this.fragments = fragments;
		this.titles = titles;
	}

	@Override
	public int getCount() {
		// A null fragments list counts as zero pages.
		return this.fragments == null ? 0 : this.fragments.size();
	}

	@Override
	public Fragment getItem(int position) {
		return this.fragments == null || this.fragments.size() == 0 ? null
				: this.fragments.get(position);
	}

	@Override
	public CharSequence getPageTitle(int position) {
		// A position past the end of titles yields an empty title, so any page without a title
		// gets a blank tab.
		return this.titles.size() > position ? this.titles.get(position) : "";
	}
}
