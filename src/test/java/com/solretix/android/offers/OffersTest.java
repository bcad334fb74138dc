/*
 * Drives OffersActivity under Robolectric through its JavaScript bridge, its network checks, its
 * download and banner-dialog paths and the package-added receiver, then checks what it starts,
 * shows and reports. Before every test, setUp starts OfferServer, empties its reports and installs
 * a new AdReporter score listener that writes into the score array. Work the activity finishes off
 * the main thread is awaited with waitFor, which drains the main looper between polls. js and
 * packageAdded drain the looper once after their call, so the assertions after them see any UI
 * work that was posted. Reports are matched as "type:adId" strings built from ActionType values.
 */
package com.solretix.android.offers;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ResolveInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import java.net.URLDecoder;
import java.util.Collections;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import com.solretix.android.util.ActionType;

import solretix.OfferServer;

@RunWith(RobolectricTestRunner.class)
public class OffersTest {
	static final String BASE = OfferServer.BASE;
	Application app;
	/**
	 * score[0] holds "allPoints/raisePoints" from the last success and score[1] the reason for the
	 * last failure; both stay null until the listener is called, and the waits in
	 * downloadOpensDownloadsOrBrowses poll for exactly that.
	 */
	final String[] score = new String[2];

	@Before
	public void setUp() throws Exception {
		OfferServer.start();
		// reports is static, so without this line entries from an earlier test would stay, and the
		// exact count in pageShowsAdsAndItemsThroughTheBridge or the absence checks could fail.
		OfferServer.reports.clear();
		app = RuntimeEnvironment.getApplication();
		// scoreListener is a static field, so each test replaces the listener set by the test
		// before it.
		AdReporter.scoreListener = new AdReporter.ScoreListener() {
			public void addScoreSucceed(int allPoints, int raisePoints, String times) {
				score[0] = allPoints + "/" + raisePoints;
			}

			public void addScoreFaild(String reason) {
				score[1] = reason;
			}
		};
	}

	interface Condition {
		boolean met() throws Exception;
	}

	/**
	 * Polls up to 250 times with 20 ms sleeps, about 5 seconds in all, and idles the main looper
	 * each round so callbacks posted by background work can run; the final assert fails the test
	 * on timeout rather than letting it go on.
	 */
	static void waitFor(Condition condition) throws Exception {
		for (int i = 0; i < 250 && !condition.met(); i++) {
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertTrue(condition.met());
	}

	/**
	 * Matches the server's report entries, for example type "x" and adId "101,102" match the entry
	 * "x:101,102".
	 */
	static Condition reported(final String type, final String adId) {
		return new Condition() {
			public boolean met() {
				return OfferServer.reports.contains(type + ":" + adId);
			}
		};
	}

	static String code(ActionType type) {
		return type.getValue();
	}

	/**
	 * Sends the message in the JSON shape the page's bridge uses. org.json's put with a null value
	 * removes the key, so a null data or data2 leaves that key out of the message.
	 */
	static void js(OffersActivity activity, String type, String data, String data2) throws Exception {
		activity.callBack(new JSONObject().put("type", type).put("data", data).put("data2", data2).toString());
		shadowOf(Looper.getMainLooper()).idle();
	}

	/**
	 * Registers packageName + ".Main" with a MAIN/LAUNCHER filter, so the package manager can
	 * resolve a launch intent for the package; tests expect that exact component to be started.
	 */
	void installLauncher(String packageName) {
		ComponentName component = new ComponentName(packageName, packageName + ".Main");
		IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
		filter.addCategory(Intent.CATEGORY_LAUNCHER);
		shadowOf(app.getPackageManager()).addActivityIfNotPresent(component);
		shadowOf(app.getPackageManager()).addIntentFilterForActivity(component, filter);
	}

	/** The system's broadcast, to each receiver the manifest declares for it (Robolectric registers those by action alone: a broadcast with data misses them). */
	void packageAdded(String packageName) throws Exception {
		// Carries the package: URI that the system's broadcast carries, so receivers that read the
		// package name from the data get it.
		Intent intent = new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:" + packageName));
		// Each receiver class is made through its no-argument constructor and called directly, on
		// the test thread.
		for (ResolveInfo receiver : app.getPackageManager().queryBroadcastReceivers(intent, 0)) {
			((BroadcastReceiver) Class.forName(receiver.activityInfo.name).newInstance()).onReceive(app, intent);
		}
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void withoutNetworkShowsSettingsAndBack() throws Exception {
		// With no active network, the activity is expected to show its offline view instead of
		// building the page.
		shadowOf((ConnectivityManager) app.getSystemService(Application.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		OffersActivity activity = Robolectric.buildActivity(OffersActivity.class).setup().get();
		// In the offline view, child 0 is the message, child 1 opens the wireless settings and
		// child 2 leaves the activity.
		ViewGroup root = (ViewGroup) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
		assertEquals("亲~您的网络未连接！", ((TextView) root.getChildAt(0)).getText().toString());
		root.getChildAt(1).performClick();
		assertEquals(Settings.ACTION_WIRELESS_SETTINGS, shadowOf(activity).getNextStartedActivity().getAction());
		root.getChildAt(2).performClick();
		assertTrue(activity.isFinishing());
		assertNull(activity.mainWebView);
	}

	@Test
	public void pageComesBackWhenNetworkReturnsWhilePaused() throws Exception {
		ActivityController<OffersActivity> controller = Robolectric.buildActivity(OffersActivity.class).setup();
		ViewGroup content = (ViewGroup) controller.get().findViewById(android.R.id.content);
		ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Application.CONNECTIVITY_SERVICE);
		NetworkInfo network = cm.getActiveNetworkInfo();
		shadowOf(cm).setActiveNetworkInfo(null);
		// The pause and resume with the network gone must swap the page for the offline view.
		controller.pause().resume();
		assertTrue(((ViewGroup) content.getChildAt(0)).getChildAt(0) instanceof TextView);
		shadowOf(cm).setActiveNetworkInfo(network);
		controller.pause().resume();
		// assertSame requires the same rootLayout instance to come back, so the page is restored
		// rather than rebuilt.
		assertSame(controller.get().rootLayout, content.getChildAt(0));
	}

	@Test
	public void pageShowsAdsAndItemsThroughTheBridge() throws Exception {
		final OffersActivity activity = Robolectric.buildActivity(OffersActivity.class).setup().get();
		assertEquals(BASE + "swadr/index.html", shadowOf(activity.mainWebView).getLastLoadedUrl());
		assertEquals(BASE + "swadr/item.html", shadowOf(activity.itemWebView).getLastLoadedUrl());
		assertSame(activity, shadowOf(activity.mainWebView).getJavascriptInterface("solretix"));
		// The answer to "page" arrives as a javascript: URL that calls rigthjf; that URL is
		// URL-encoded, so it is decoded before the unit field is searched for.
		js(activity, "page", "1", null);
		waitFor(new Condition() {
			public boolean met() {
				return shadowOf(activity.mainWebView).getLastLoadedUrl().startsWith("javascript:rigthjf(");
			}
		});
		assertTrue(URLDecoder.decode(shadowOf(activity.mainWebView).getLastLoadedUrl(), "UTF-8").contains("\"unit\":\"金币\""));
		js(activity, "showids", "101,102", "1");
		// The same showids request is sent twice, and exactly one SHOW report is expected for it.
		js(activity, "showids", "101,102", "1");
		waitFor(reported(code(ActionType.SHOW), "101,102"));
		// waitFor returns at the first report, so this pause gives a duplicate report time to
		// arrive before the count is taken.
		Thread.sleep(200);
		assertEquals(1, Collections.frequency(OfferServer.reports, code(ActionType.SHOW) + ":101,102"));

		js(activity, "pageItem", "101", null);
		assertEquals("javascript:showUrl('101')", shadowOf(activity.itemWebView).getLastLoadedUrl());
		assertTrue(activity.offersDialog.isShowing());
		js(activity, "closedItem", null, null);
		assertFalse(activity.offersDialog.isShowing());
		js(activity, "loadingfinsh", null, null);
		// "loadingfinsh" is expected to hide rootLayout's second child.
		assertEquals(View.GONE, activity.rootLayout.getChildAt(1).getVisibility());
		js(activity, "closed", null, null);
		assertTrue(activity.isFinishing());
	}

	@Test
	public void downloadOpensDownloadsOrBrowses() throws Exception {
		OffersActivity activity = Robolectric.buildActivity(OffersActivity.class).setup().get();
		// The package of ad 1 (id 102) is made launchable, so its download is expected to open the
		// game, report ACTIVATE and grant 80 points without a CLICK report.
		installLauncher("com.example.game");
		js(activity, "download", OfferServer.ad(1), null);
		assertEquals(new ComponentName("com.example.game", "com.example.game.Main"),
				shadowOf(app).getNextStartedActivity().getComponent());
		waitFor(reported(code(ActionType.ACTIVATE), "102"));
		waitFor(new Condition() {
			public boolean met() {
				return score[0] != null && "获得80金币".equals(ShadowToast.getTextOfLatestToast());
			}
		});
		// The success string is expected to carry the total stored under "allScore" in prefs and a
		// raise of 80.
		assertEquals(PrefsUtil.getString(activity, "allScore") + "/80", score[0]);
		assertFalse(OfferServer.reports.contains(code(ActionType.CLICK) + ":102"));
		// A second tap still opens the game, but the score request is expected to fail with the
		// already-activated reason.
		js(activity, "download", OfferServer.ad(1), null);
		assertEquals("com.example.game", shadowOf(app).getNextStartedActivity().getComponent().getPackageName());
		waitFor(new Condition() {
			public boolean met() {
				return score[1] != null;
			}
		});
		assertEquals("已经激活过了", score[1]);

		String tap = new JSONObject().put("type", "download").put("data", OfferServer.ad(0)).toString();
		// Both taps are sent before the looper is drained, so the second arrives while the first
		// download is still running.
		activity.callBack(tap);
		activity.callBack(tap);
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(ShadowToast.showedToast("示例应用正在下载中..."));
		waitFor(new Condition() {
			public boolean met() {
				return shadowOf(app).peekNextStartedActivity() != null;
			}
		});
		waitFor(reported(code(ActionType.DOWNLOAD), "101"));
		waitFor(reported(code(ActionType.CLICK), "101"));
		Intent install = shadowOf(app).getNextStartedActivity();
		assertEquals("application/vnd.android.package-archive", install.getType());
		assertTrue(install.getData().getPath().endsWith("com.example.offer.apk"));
		// Only one install intent is expected for the two taps, so the second tap must not start a
		// second download.
		assertNull(shadowOf(app).getNextStartedActivity());

		// Ad 3 is expected to open the site in an outside viewer, and ad 2 is expected to open the
		// static bannerDialog instead.
		js(activity, "download", OfferServer.ad(3), null);
		assertEquals(Uri.parse(BASE + "site/index.html"), shadowOf(app).getNextStartedActivity().getData());
		js(activity, "download", OfferServer.ad(2), null);
		assertTrue(OffersActivity.bannerDialog.isShowing());
	}

	@Test
	public void bannerDialogButtonsAndActivation() throws Exception {
		OffersActivity activity = Robolectric.buildActivity(OffersActivity.class).setup().get();
		js(activity, "download", OfferServer.ad(2), null);
		ViewGroup container = (ViewGroup) ((ViewGroup) OffersActivity.bannerDialog.findViewById(android.R.id.content)).getChildAt(0);
		WebView web = (WebView) container.getChildAt(0);
		assertEquals(BASE + "site/index.html", shadowOf(web).getLastLoadedUrl());
		// After a successful page load, container child 1 is expected to be hidden.
		shadowOf(web).performSuccessfulPageLoadClientCallbacks();
		shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, BASE + "site/a.html");
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(View.GONE, container.getChildAt(1).getVisibility());
		// Gives any ACTIVATE report for a.html time to arrive, so its absence is a real result.
		Thread.sleep(200);
		assertFalse(OfferServer.reports.contains(code(ActionType.ACTIVATE) + ":103"));
		// Only the load of site/done is expected to report activation for ad 103 and grant 50
		// points.
		shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, BASE + "site/done");
		shadowOf(Looper.getMainLooper()).idle();
		waitFor(new Condition() {
			public boolean met() {
				return "获得50金币".equals(ShadowToast.getTextOfLatestToast());
			}
		});
		ViewGroup banner = (ViewGroup) container.getChildAt(2);
		// With no history yet, the first banner button is expected to be disabled.
		assertFalse(((ViewGroup) banner.getChildAt(0)).getChildAt(0).isEnabled());
		shadowOf(web).pushEntryToHistory(BASE + "site/a.html");
		shadowOf(web).pushEntryToHistory(BASE + "site/done");
		// With a back and a forward entry pushed, clicking all five buttons is expected to go back
		// once, go forward once, reload once, open the site outside the app, then close the dialog
		// and destroy the web view.
		for (int i = 0; i < 5; i++) {
			((ViewGroup) banner.getChildAt(i)).getChildAt(0).performClick();
		}
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(1, shadowOf(web).getGoBackInvocations());
		assertEquals(1, shadowOf(web).getGoForwardInvocations());
		assertEquals(1, shadowOf(web).getReloadInvocations());
		assertEquals(Uri.parse(BASE + "site/index.html"), shadowOf(app).getNextStartedActivity().getData());
		assertFalse(OffersActivity.bannerDialog.isShowing());
		assertTrue(shadowOf(web).wasDestroyCalled());
	}

	@Test
	public void receiverLaunchesAndReportsOnlyDownloadedPackages() throws Exception {
		OffersActivity activity = Robolectric.buildActivity(OffersActivity.class).setup().get();
		js(activity, "download", OfferServer.ad(0), null);
		waitFor(reported(code(ActionType.DOWNLOAD), "101"));
		waitFor(new Condition() {
			public boolean met() {
				return shadowOf(app).peekNextStartedActivity() != null;
			}
		});
		// Takes the install intent off the queue, so the next check sees only what the receiver
		// starts.
		shadowOf(app).getNextStartedActivity();
		installLauncher("com.example.offer");
		installLauncher("com.example.other");
		// com.example.other was never downloaded here, so its install is expected to start
		// nothing.
		packageAdded("com.example.other");
		assertNull(shadowOf(app).getNextStartedActivity());
		packageAdded("com.example.offer");
		assertEquals("com.example.offer", shadowOf(app).getNextStartedActivity().getComponent().getPackageName());
		waitFor(reported(code(ActionType.INSTALL), "101"));
		waitFor(reported(code(ActionType.ACTIVATE), "101"));
		// updateRecords is expected to return the package whose install was handled.
		assertEquals("com.example.offer", PrefsUtil.updateRecords(activity, null));
	}
}
