/*
 * Hosts a three-tab pager showing a web list page, the SlamFragment betting grid and a web result
 * page, in that order, with tab titles in a parallel list. The fragments and titles are built here
 * and handed to LotteryPagerAdapter. The page change listener reads the fragments list back to
 * reload a web page when its tab is selected.
 */
package com.brarinex.dajiazhuan.qcactivity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;

import com.viewpagerindicator.TabPageIndicator;
import com.brarinex.dajiazhuan.R;

import java.util.ArrayList;
import java.util.List;

public class LotteryActivity extends FragmentActivity implements OnClickListener {
	/**
	 * Package-private so LotteryPageChangeListener can look up the fragment at a selected index;
	 * its order must match titles.
	 */
	List<Fragment> fragments;
	private List<String> titles;
	private ImageView backButton;

	@Override
	public void onClick(View v) {
		if (v == backButton) {
			finish();
		}

	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.lottery_activity);
		ViewPager pager = (ViewPager) findViewById(R.id.pager);
		fragments = new ArrayList<Fragment>();
		titles = new ArrayList<String>();
		titles.add(getString(R.string.all_activity_list));
		titles.add(getString(R.string.lottery));
		titles.add(getString(R.string.lottery_result));
		TabPageIndicator tabs = (TabPageIndicator) findViewById(R.id.indicator);

		// Both web pages are the same class, told apart only by the TYPE_KEY argument: LIST_TYPE
		// here and RESULT_TYPE below.
		Fragment fragment_list = new WebViewFragment();
		Bundle fragment_list_args = new Bundle();
		fragment_list_args.putString(WebViewFragment.TYPE_KEY,
				WebViewFragment.LIST_TYPE);
		fragment_list.setArguments(fragment_list_args);

		Fragment fragment_result = new WebViewFragment();
		Bundle fragment_result_args = new Bundle();
		fragment_result_args.putString(WebViewFragment.TYPE_KEY,
				WebViewFragment.RESULT_TYPE);
		fragment_result.setArguments(fragment_result_args);

		fragments.add(fragment_list);
		fragments.add(new SlamFragment());
		fragments.add(fragment_result);

		backButton = (ImageView) findViewById(R.id.backButton);
		backButton.setOnClickListener(this);

		pager.setAdapter(new LotteryPagerAdapter(this,
				getSupportFragmentManager(), fragments, titles));
		// The indicator is attached after the adapter is set. The page listener is registered
		// through the indicator, which takes the pager's listener slot itself.
		tabs.setViewPager(pager);
		// Opens on index 1, the SlamFragment page.
		tabs.setCurrentItem(1);
		tabs.setOnPageChangeListener(new LotteryPageChangeListener(this));
	}
}
