/*
 * Home tab fragment with four tappable rows that open HelpActivity, SignActivity or
 * InviteActivity, plus an auto-advancing banner. A Timer fires a BannerTimerTask every five
 * seconds, and the task posts BannerAdvanceRunnable to this fragment's handler. That runnable
 * reads and updates bannerIndex and bannerPager, which is why those fields are package-visible.
 * The timer is cancelled in onPause and rebuilt in onResume.
 */
package com.brarinex.dajiazhuan.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.brarinex.dajiazhuan.R;

import java.util.Timer;

public class HomeFragment extends Fragment implements View.OnClickListener {
	private LinearLayout signLayout;
	private LinearLayout guideLayout;
	private LinearLayout inviteLayout;
	private Timer bannerTimer;
	ViewPager bannerPager;	
	/**
	 * The next banner page to show; BannerAdvanceRunnable advances it on each tick.
	 */
	int bannerIndex;
	private LinearLayout helpLayout;


	/**
	 * Created along with the fragment, so it posts to the looper of the thread that built the
	 * fragment.
	 */
	final Handler handler = new Handler();	

	public void startBannerTimer(View view) {
		Runnable advanceRunnable = new BannerAdvanceRunnable(this);
		bannerTimer = new Timer();
		// The first advance comes after 100 ms, then one every 5000 ms.
		bannerTimer.schedule(new BannerTimerTask(this,advanceRunnable), 100, 5000);
	}

	@Override
	public void onClick(View view) {
		if (view == helpLayout) {			
			// The help and guide rows both open HelpActivity and differ only in the title resource
			// and the file name passed in the extras.
			Intent intent = new Intent(getActivity(),HelpActivity.class);
			Bundle bundle = new Bundle();
			bundle.putInt(SettingsFragment.TITLE_KEY,R.string.help_center);
			bundle.putString(SettingsFragment.FILE_NAME_KEY, SettingsFragment.HELP_FILE);
			intent.putExtras(bundle);
			getActivity().startActivity(intent);			
		}else if (view == signLayout) {
			Intent intent = new Intent(getActivity(),SignActivity.class);
			getActivity().startActivity(intent);
		}else if (view == inviteLayout) {
			Intent intent = new Intent(getActivity(),InviteActivity.class);
			getActivity().startActivity(intent);
		}else if (view == guideLayout) {			
			Intent intent = new Intent(getActivity(),HelpActivity.class);
			Bundle bundle = new Bundle();
			bundle.putInt(SettingsFragment.TITLE_KEY,R.string.promotion_guide);
			bundle.putString(SettingsFragment.FILE_NAME_KEY, SettingsFragment.PROMOTION_FILE);
			intent.putExtras(bundle);
			getActivity().startActivity(intent);			
		}		
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.home_fragment, container, false);
		
		helpLayout = (LinearLayout) view.findViewById(R.id.help_center);
		helpLayout.setOnClickListener(this);
		
		signLayout = (LinearLayout) view.findViewById(R.id.sign);
		signLayout.setOnClickListener(this);

		guideLayout = (LinearLayout) view.findViewById(R.id.promotion_guide);
		guideLayout.setOnClickListener(this);

		inviteLayout = (LinearLayout) view.findViewById(R.id.invite);
		inviteLayout.setOnClickListener(this);

		

		bannerPager = (ViewPager)view.findViewById(R.id.banner_layout);
		bannerPager.setAdapter(new BannerPagerAdapter(getActivity()));
		bannerPager.setOnPageChangeListener(new BannerPageChangeListener(this));
		// The timer starts here on first creation; onResume then finds it non-null and does not
		// start a second one.
		startBannerTimer(view);

		return view;
	}

	@Override
	public void onPause() {
		super.onPause();
		bannerTimer.cancel();
		// Nulling the cancelled timer tells onResume to start a new one, because a cancelled Timer
		// cannot be scheduled again.
		bannerTimer = null;
	}

	@Override
	public void onResume() {
		super.onResume();
		if (bannerTimer == null) {
			startBannerTimer(getView());
		}
	}

}
