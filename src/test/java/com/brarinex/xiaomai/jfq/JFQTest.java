package com.brarinex.xiaomai.jfq;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.support.v4.content.LocalBroadcastManager;
import android.webkit.WebViewClient;

import com.brarinex.xiaomai.jfq.api.ApiController;
import com.brarinex.xiaomai.jfq.db.EventDatabase;
import com.brarinex.xiaomai.jfq.manager.JFQManager;
import com.brarinex.xiaomai.jfq.manager.PointListen;
import com.brarinex.xiaomai.jfq.manager.PointManager;
import com.brarinex.xiaomai.jfq.ui.WaitDialog;
import com.brarinex.xiaomai.jfq.util.DebugHelper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;
import org.robolectric.util.ReflectionHelpers;

import xiaomai.XiaomaiServer;

@RunWith(RobolectricTestRunner.class)
public class JFQTest {
	private static final String HOST = "http://xiaomai.example:8081";
	private Activity host;

	@Before
	public void setUp() throws Exception {
		XiaomaiServer.start();
		XiaomaiServer.posts.clear();
		// the library keeps one PointManager for the process; each test is a new process here
		ReflectionHelpers.setStaticField(PointManager.class, "instance", null);
		host = Robolectric.buildActivity(Activity.class).setup().get();
	}

	@After
	public void tearDown() {
		JFQManager.release();
	}

	private static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void showOfferOpensTheWallOnlyAfterInit() throws Exception {
		JFQManager.showXiaomaiOffer(host);
		assertNull(shadowOf(host).getNextStartedActivity());
		JFQManager.init(host);
		JFQManager.showXiaomaiOffer(host);
		Intent intent = shadowOf(host).getNextStartedActivity();
		assertEquals(JFQActivity.class.getName(), intent.getComponent().getClassName());
		JFQActivity wall = Robolectric.buildActivity(JFQActivity.class, intent).setup().get();
		ShadowWebView web = shadowOf(wall.offer.getWebView());
		assertTrue(web.getLastLoadedUrl().startsWith(DebugHelper.htmlurl + "?-r="));
		assertSame(wall.offer.getJfq(), web.getJavascriptInterface("JFQ"));
		assertTrue(ShadowDialog.getLatestDialog() instanceof WaitDialog);
		assertTrue(ShadowDialog.getLatestDialog().isShowing());
		// a link to the wall's own server opens in the wall, any other in the browser
		WebViewClient client = web.getWebViewClient();
		client.shouldOverrideUrlLoading(wall.offer.getWebView(), HOST + "/jfq/list.html");
		assertEquals(HOST + "/jfq/list.html", web.getLastLoadedUrl());
		client.shouldOverrideUrlLoading(wall.offer.getWebView(), "http://other.example/");
		assertEquals(HOST + "/jfq/list.html", web.getLastLoadedUrl());
		assertEquals("http://other.example/", shadowOf(wall).getNextStartedActivity().getDataString());
		// the page never asked for its data: after the timeout the wall offers to reload it
		Thread.sleep(10500);
		idle();
		AlertDialog retry = ShadowAlertDialog.getLatestAlertDialog();
		assertFalse(retry instanceof WaitDialog);
		wall.offer.getWebView().loadUrl("about:blank");
		retry.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		idle();
		assertEquals(wall.offer.url, web.getLastLoadedUrl());
		wall.finish();
		assertEquals("file:///android_asset/a.html", web.getLastLoadedUrl());
		assertNull(web.getJavascriptInterface("JFQ"));
	}

	@Test
	public void bridgeAnswersThePage() throws Exception {
		JFQManager.init(host);
		JFQActivity wall = Robolectric.buildActivity(JFQActivity.class).setup().get();
		JFQ jfq = wall.offer.getJfq();
		String pkg = host.getPackageName();
		assertEquals(pkg, new JSONObject(jfq.getOfferData()).getString("pac"));
		idle();
		assertTrue(ApiController.pageLoaded);
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
		assertEquals(pkg, jfq.getJsonData("pac"));

		PackageInfo demo = new PackageInfo();
		demo.packageName = "com.example.demo";
		demo.versionCode = 3;
		shadowOf(host.getPackageManager()).installPackage(demo);
		assertTrue(jfq.getInstalledList().contains("\"com.example.demo\""));
		assertTrue(jfq.isDownload("3", "com.example.demo", "1.0", "1"));
		assertFalse(jfq.isDownload("4", "com.example.demo", "1.1", "1"));
		assertFalse(jfq.isDownload("1", "com.example.none", "1.0", "2"));
		ActivityManager.RunningAppProcessInfo process = new ActivityManager.RunningAppProcessInfo();
		process.processName = "com.example.demo";
		shadowOf((ActivityManager) host.getSystemService(Context.ACTIVITY_SERVICE)).setProcesses(
				Collections.singletonList(process));
		assertTrue(jfq.isOpen("com.example.demo"));
		assertFalse(jfq.isOpen(pkg));
		assertFalse(jfq.open("com.example.none"));
		assertTrue(jfq.open(pkg));
		assertEquals(pkg, shadowOf(wall).getNextStartedActivity().getComponent().getPackageName());

		JSONObject echo = new JSONObject(jfq.request(HOST + "/api/task?id=7"));
		assertEquals("/api/task", echo.getString("path"));
		assertEquals("id=7", echo.getString("query"));
		assertEquals("com.example.puzzle", new JSONObject(jfq.getOfferList(HOST + "/offers"))
				.getJSONArray("offers").getJSONObject(0).getString("pac"));
		assertEquals("{\"code\":0}", jfq.sendApiLog("{\"log\":1}"));
		assertEquals("{\"log\":1}", XiaomaiServer.posts.get(0));
		jfq.reportEvent(3);
		awaitStored(1);
		JSONObject event = EventDatabase.getInstance().fetchBatch(10).getContent().getJSONObject(0);
		assertEquals("3", event.getString("ac"));
		assertEquals(pkg, event.getString("pac"));

		jfq.showToast("已领取");
		idle();
		assertEquals("已领取", ShadowToast.getTextOfLatestToast());
		jfq.closeOffer();
		idle();
		assertTrue(wall.isFinishing());
		awaitStored(0);
	}

	@Test
	public void pointsKeepTheirRecord() throws Exception {
		JFQManager.init(host.getApplicationContext(), 20);
		assertEquals(20, JFQManager.selectPoint());
		assertTrue(JFQManager.addPoint(10));
		assertEquals(30, JFQManager.selectPoint());
		JFQManager.reducePoint(5);
		assertEquals(25, JFQManager.selectPoint());
		JFQManager.reducePoint(100);
		assertEquals(0, JFQManager.selectPoint());
		JFQManager.updatePoint(50);
		assertEquals(50, JFQManager.selectPoint());
		// a value changed behind its record reads as 0
		host.getSharedPreferences("point_name", 0).edit().putInt("points_value", 999).commit();
		assertEquals(0, JFQManager.selectPoint());

		JFQManager.updatePoint(50);
		String pkg = host.getPackageName();
		sendPoints(pkg, "o1", "add", 5);
		assertEquals(55, JFQManager.selectPoint());
		sendPoints(pkg, "o1", "add", 5);
		assertEquals(55, JFQManager.selectPoint());
		sendPoints(pkg, "", "reduce", 15);
		assertEquals(40, JFQManager.selectPoint());
		sendPoints("com.example.other", "o2", "add", 5);
		assertEquals(40, JFQManager.selectPoint());
		sendPoints(pkg, "o3", "update", 7);
		assertEquals(7, JFQManager.selectPoint());
		// the same broadcast sent through the system, as any app can, leaves the points alone
		host.sendBroadcast(new Intent("pointReceive").setPackage(pkg).putExtra("offer_id", "o4")
				.putExtra("type", "add").putExtra("pointvalue", 5));
		idle();
		assertEquals(7, JFQManager.selectPoint());

		final List<Integer> taken = new ArrayList<Integer>();
		JFQManager.setPointListen(new PointListen() {
			public boolean doActionAddPoint(int value) {
				return taken.add(value);
			}

			public boolean doActionReducePoint(int value) {
				return taken.add(-value);
			}

			public boolean doActionUpdatePoint(int value) {
				return taken.add(value);
			}
		});
		assertTrue(JFQManager.addPoint(3));
		assertTrue(JFQManager.reducePoint(4));
		assertTrue(JFQManager.updatePoint(100));
		assertEquals(7, JFQManager.selectPoint());
		assertEquals("[3, -4, 100]", taken.toString());
	}

	private void sendPoints(String pkg, String offerId, String type, int value) {
		LocalBroadcastManager.getInstance(host).sendBroadcast(new Intent("pointReceive").setPackage(pkg)
				.putExtra("offer_id", offerId).putExtra("type", type).putExtra("pointvalue", value));
		idle();
	}

	@Test
	public void storedEventsGoToTheProxyInBatchesOfTen() throws Exception {
		JFQManager.init(host);
		JFQActivity wall = Robolectric.buildActivity(JFQActivity.class).setup().get();
		for (int i = 0; i < 12; i++)
			wall.offer.getJfq().sendSstLog("{\"n\":" + i + ",\"at\":\"{at}\"}");
		awaitSent(12);
		assertEquals(0, EventDatabase.getInstance().countSst());
		assertEquals(10, new JSONObject(XiaomaiServer.posts.get(0)).getJSONArray("sst").length());
		// fewer than ten wait in the database until the wall closes
		for (int i = 12; i < 15; i++)
			wall.offer.getJfq().sendSstLog("{\"n\":" + i + ",\"at\":\"{at}\"}");
		awaitStored(3);
		wall.finish();
		awaitSent(15);
		assertEquals(0, EventDatabase.getInstance().countSst());
		Set<Integer> seen = new HashSet<Integer>();
		for (String post : XiaomaiServer.posts) {
			JSONArray sst = new JSONObject(post).getJSONArray("sst");
			assertTrue(sst.length() <= 10);
			for (int i = 0; i < sst.length(); i++) {
				assertTrue(seen.add(sst.getJSONObject(i).getInt("n")));
				assertFalse(sst.getJSONObject(i).getString("at").contains("{"));
			}
		}
		assertEquals(15, seen.size());
		// five minutes after the last send, the next event goes out at once
		ReflectionHelpers.setStaticField(Class.forName("com.brarinex.xiaomai.jfq.manager.SstCheckTask"), "startTime",
				System.currentTimeMillis() - 300001);
		wall.offer.getJfq().sendSstLog("{\"n\":15,\"at\":\"{at}\"}");
		awaitSent(16);
	}

	private static void awaitSent(int events) throws Exception {
		for (int i = 0; i < 100 && sent() < events; i++)
			Thread.sleep(100);
		assertEquals(events, sent());
	}

	private static int sent() throws Exception {
		int count = 0;
		for (String post : new ArrayList<String>(XiaomaiServer.posts))
			count += new JSONObject(post).getJSONArray("sst").length();
		return count;
	}

	private static void awaitStored(int events) throws Exception {
		for (int i = 0; i < 100 && EventDatabase.getInstance().countSst() != events; i++)
			Thread.sleep(100);
		assertEquals(events, EventDatabase.getInstance().countSst());
	}
}
