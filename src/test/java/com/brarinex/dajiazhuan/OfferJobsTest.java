package com.brarinex.dajiazhuan;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TabHost;

import com.brarinex.dajiazhuan.cpa.DianleActivity;
import com.brarinex.dajiazhuan.cpa.ImmobileActivity;
import com.brarinex.dajiazhuan.cpa.MGCActivity;
import com.brarinex.dajiazhuan.cpa.TouchActivity;
import com.brarinex.dajiazhuan.cpa.YoumiActivity;
import com.brarinex.dajiazhuan.domain.User;
import com.brarinex.http.BaseJsonRequest;
import com.brarinex.http.HttpUtil;
import com.brarinex.http.UserResponse;
import com.brarinex.mgc.MGCAppListActivity;
import com.brarinex.stub.AppServer;
import com.brarinex.util.UserStore;
import com.google.gson.Gson;
import com.jalvatia.v4.config.ApiUrls;

import a.b.c.os.OffersManager;
import a.b.c.os.PointsManager;
import cn.immob.sdk.AdUtility;
import cn.immob.sdk.ImmobView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class OfferJobsTest {
	private Context context;
	private User user;

	@Before
	public void signIn() throws Exception {
		context = AppRunner.install();
		AppServer.start().reset();
		user = call(ApiUrls.USER_CREATE_URL);
		UserStore.saveUser(user, context);
	}

	private User call(String url) throws Exception {
		BaseJsonRequest request = new BaseJsonRequest(context, url);
		request.getParam().put("imei", "offers");
		return new Gson().fromJson(HttpUtil.readJSONFeed(request), UserResponse.class).getParam().getUser();
	}

	private int points() throws Exception {
		return Integer.parseInt(call(ApiUrls.USER_INFO_URL).getPoints());
	}

	private static List<String> texts(Activity activity) {
		return AppRunner.texts(activity.getWindow().getDecorView());
	}

	@Test
	public void channelsTabListsTheProvidersAndOpensTheNamedScreen() throws Exception {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		AppRunner.settle();
		// Robolectric's TabHost keeps the tab views outside the TabWidget: choose the tab as its click does
		((TabHost) main.findViewById(android.R.id.tabhost)).setCurrentTab(1);
		AppRunner.settle();
		AppRunner.screenshot(main, "channels");
		List<String> shown = texts(main);
		System.out.println(shown);
		assertTrue(shown.containsAll(java.util.Arrays.asList("有米", "下载应用赚积分", "米迪")));
		ListView list = (ListView) main.findViewById(R.id.list_view);
		list.performItemClick(null, 2, 0);
		Intent next = shadowOf(main).getNextStartedActivity();
		assertEquals(TouchActivity.class.getName(), next.getComponent().getClassName());
		assertEquals("3", next.getStringExtra("app_qid"));
	}

	private ActivityController<? extends Activity> open(Class<? extends Activity> type, String appQid) throws Exception {
		Intent intent = new Intent(context, type).putExtra("app_qid", appQid);
		ActivityController<? extends Activity> screen = Robolectric.buildActivity(type, intent).setup();
		AppRunner.settle();
		return screen;
	}

	@Test
	public void providerScreensShowTheOfferAndSyncThePointsOnResume() throws Exception {
		ActivityController<? extends Activity> youmi = open(YoumiActivity.class, "1");
		System.out.println(texts(youmi.get()));
		youmi.get().findViewById(R.id.app_list).performClick();
		assertTrue(OffersManager.getInstance(context).isOffersWallShown());
		PointsManager.getInstance(context).setPoints(30);
		youmi.pause().resume();
		AppRunner.settle();
		assertEquals(0, PointsManager.getInstance(context).queryPoints());
		assertEquals(30, points());
		youmi.get().findViewById(R.id.back).performClick();
		assertTrue(youmi.get().isFinishing());

		com.dajiazhua.e.setPoints(20);
		ActivityController<? extends Activity> dianle = open(DianleActivity.class, "2");
		System.out.println(texts(dianle.get()));
		dianle.get().findViewById(R.id.app_list).performClick();
		assertTrue(com.dajiazhua.e.isOffersShown());
		assertEquals(50, points());

		com.jalvatia.ads.OfferWallAd.setPoints(5);
		ActivityController<? extends Activity> touch = open(TouchActivity.class, "3");
		System.out.println(texts(touch.get()));
		touch.get().findViewById(R.id.app_list).performClick();
		java.lang.reflect.Field ad = TouchActivity.class.getDeclaredField("ad");
		ad.setAccessible(true);
		assertTrue(((com.jalvatia.ads.OfferWallAd) ad.get(touch.get())).isFloatViewShown());
		assertEquals(55, points());
		com.jalvatia.ads.OfferWallAd.setPoints(0);

		Activity mgc = open(MGCActivity.class, "4").get();
		mgc.findViewById(R.id.app_list).performClick();
		assertEquals(MGCAppListActivity.class.getName(), shadowOf(mgc).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void limeiWallSyncsItsScoreOnLeaving() throws Exception {
		AdUtility.setScore(40);
		ActivityController<ImmobileActivity> limei = Robolectric.buildActivity(ImmobileActivity.class).setup();
		assertTrue(((android.view.ViewGroup) limei.get().findViewById(android.R.id.content)).getChildAt(0) instanceof ImmobView);
		limei.pause().stop().destroy();
		AppRunner.settle();
		assertEquals(40, points());
	}
}
