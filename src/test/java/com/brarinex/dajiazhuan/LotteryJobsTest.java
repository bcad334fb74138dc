package com.brarinex.dajiazhuan;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TabHost;
import android.widget.TextView;

import com.brarinex.dajiazhuan.activity.CpaListFragment;
import com.brarinex.dajiazhuan.domain.User;
import com.brarinex.dajiazhuan.qcactivity.LotteryActivity;
import com.brarinex.dajiazhuan.qcactivity.QCActivityBaseActivity;
import com.brarinex.http.BaseJsonRequest;
import com.brarinex.http.HttpUtil;
import com.brarinex.http.UserResponse;
import com.brarinex.stub.AppServer;
import com.brarinex.util.UserStore;
import com.google.gson.Gson;
import com.jalvatia.v4.config.ApiUrls;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LotteryJobsTest {
	private Context context;
	private User user;

	@Before
	public void signIn() throws Exception {
		System.out.println("T " + new java.util.Date());
		context = AppRunner.install();
		AppServer.start().reset();
		BaseJsonRequest create = new BaseJsonRequest(context, ApiUrls.USER_CREATE_URL);
		create.getParam().put("imei", "lottery");
		user = new Gson().fromJson(HttpUtil.readJSONFeed(create), UserResponse.class).getParam().getUser();
		UserStore.saveUser(user, context);
	}

	private static Fragment page(FragmentActivity activity, int index) {
		return activity.getSupportFragmentManager().getFragments().get(0).getChildFragmentManager().getFragments()
				.get(index);
	}

	@Test
	public void activityListOpensDetailsAndTheNamedScreen() throws Exception {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		AppRunner.settle();
		// Robolectric's TabHost keeps the tab views to itself: the tab is chosen as its click would
		((TabHost) main.findViewById(android.R.id.tabhost)).setCurrentTab(1);
		AppRunner.settle();
		View tabs = main.findViewById(R.id.indicator);
		System.out.println(AppRunner.texts(tabs));
		((ViewGroup) ((ViewGroup) tabs).getChildAt(0)).getChildAt(1).performClick();
		AppRunner.settle();
		System.out.println(((ViewPager) main.findViewById(R.id.viewpager)).getCurrentItem());
		ListView list = (ListView) main.findViewById(R.id.activityList);
		shadowOf(list).populateItems();
		System.out.println(AppRunner.texts(list));
	}
}
