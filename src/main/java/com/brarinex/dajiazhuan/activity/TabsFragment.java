/*
 * Builds a two-page tab pager for the main screen. It pairs ChannelListFragment and
 * CpaListFragment with a title string at the same index, hands both lists to TabsPagerAdapter
 * through the child fragment manager, and attaches the TabPageIndicator only after the adapter is
 * set, because the indicator builds its tabs from the pager's adapter.
 */
package com.brarinex.dajiazhuan.activity;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.viewpagerindicator.TabPageIndicator;
import com.brarinex.dajiazhuan.R;
import com.brarinex.view.LoadingDialog;

import java.util.ArrayList;

/**
 * Hosts the tab pager: the category tab and the activity list.
 */
public class TabsFragment extends Fragment {

	private ArrayList<Fragment> fragments;
	private ArrayList<String> titles;
	private Dialog loadingDialog;
	private ViewPager viewPager;
	private TabPageIndicator tabIndicator;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_tabs, container, false);
		this.loadingDialog = new LoadingDialog(getActivity());
		this.viewPager = (ViewPager) view.findViewById(R.id.viewpager);

		this.fragments = new ArrayList<Fragment>();
		this.titles = new ArrayList<String>();
		this.titles.add(getString(R.string.title_category));
		this.titles.add(getString(R.string.all_activity_list));
		this.tabIndicator = (TabPageIndicator) view.findViewById(R.id.indicator);
		// The fragments list must follow the same order as titles: index 0 is the category page,
		// index 1 the activity list.
		fragments.add(new ChannelListFragment());
		fragments.add(new CpaListFragment());
		// getChildFragmentManager nests the pages inside this fragment, so their lifecycle follows
		// it rather than the activity.
		TabsPagerAdapter adapter = new TabsPagerAdapter(this,
				getChildFragmentManager(), fragments, titles);
		viewPager.setAdapter(adapter);
		tabIndicator.setViewPager(viewPager);
		return view;
	}

	@Override
	public void onStart() {
		super.onStart();
	}

}
