/*
 * Tests the offer channels, each provider screen and how provider points reach the user's balance
 * at the server. It also covers the MGC app list with PackageCheckingService, the app detail
 * screen, the points receiver and the multipart upload. Before each test the server is reset and a
 * user signed in. points() reads that user's balance, and points(int) waits for it when the award
 * is sent off the main thread. awards reads the server's detail page so provider codes can be
 * checked. install fakes an installed, optionally running app, and PostingWebView captures what
 * the app posts.
 */
package com.brarinex.dajiazhuan;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.ActivityManager.RunningAppProcessInfo;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.view.View;
import android.view.View.MeasureSpec;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ListView;

import com.brarinex.dajiazhuan.activity.AppDetailActivity;
import com.brarinex.dajiazhuan.cpa.DianleActivity;
import com.brarinex.dajiazhuan.cpa.ImmobileActivity;
import com.brarinex.dajiazhuan.cpa.MGCActivity;
import com.brarinex.dajiazhuan.cpa.TouchActivity;
import com.brarinex.dajiazhuan.cpa.YoumiActivity;
import com.brarinex.dajiazhuan.domain.User;
import com.brarinex.dajiazhuan.service.PackageCheckingService;
import com.brarinex.http.BaseUploadRequest;
import com.brarinex.http.FileUploadHttpTask;
import com.brarinex.mgc.MGCAppListActivity;
import com.brarinex.stub.AppServer;
import com.brarinex.util.DeviceInfo;
import com.jalvatia.ads.OfferWallAd;
import com.jalvatia.v4.config.ApiUrls;
import com.jalvatia.v4.result.ToastResultHandler;

import a.b.c.os.EarnPointsOrderList;
import a.b.c.os.OffersManager;
import a.b.c.os.PointsManager;
import a.b.c.os.PointsReceiver;
import cn.immob.sdk.AdUtility;
import cn.immob.sdk.ImmobView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.net.URL;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The offer channels, the provider screens and their points, the MGC list, app detail, upload. */
@RunWith(RobolectricTestRunner.class)
public class OfferJobsTest {
	private Context context;
	private User user;

	@Before
	public void signIn() throws Exception {
		AppServer.start().reset();
		user = AppRunner.signIn();
		context = RuntimeEnvironment.getApplication();
	}

	/** The user's balance at the server. */
	private int points() {
		// The server holds points as a string, so it is parsed before comparing.
		return Integer.parseInt((String) AppServer.start().info(user.getQid()).get("points"));
	}

	/** The balance once the award sent off the main thread (a worker or a timer) has been answered. */
	private int points(int expected) throws Exception {
		// Polls at most 100 times at 20 ms, about 2 s, then settles and returns the balance as it
		// stands, so a wrong total still reaches the caller's assertion.
		for (int i = 0; i < 100 && points() != expected; i++) {
			Thread.sleep(20);
		}
		AppRunner.settle();
		return points();
	}

	/** The server's page of the user's awards, each with its provider's code. */
	private String awards() throws Exception {
		// The page is read whole as UTF-8, so the test can match it with a regex spanning lines.
		return new String(new URL(ApiUrls.THIRD_DETAIL_PAGE_URL + "?user-id=" + user.getQid()).openStream().readAllBytes(),
				"UTF-8");
	}

	private static List<String> texts(Activity activity) {
		View root = activity.getWindow().getDecorView();
		// Measuring and laying out the decor view at a fixed 480×1600 makes list views create
		// their rows, so their texts are collected too.
		root.measure(MeasureSpec.makeMeasureSpec(480, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(1600, MeasureSpec.EXACTLY));
		root.layout(0, 0, 480, 1600);
		return AppRunner.texts(root);
	}

	private static String opened(Activity activity) {
		// Returns only the package, which fits launch intents aimed at other apps.
		return shadowOf(activity).getNextStartedActivity().getComponent().getPackageName();
	}

	@Test
	public void channelsTabListsTheProvidersAndOpensTheNamedScreen() throws Exception {
		MainActivity main = AppRunner.tab(1).get();
		assertTrue(texts(main).containsAll(Arrays.asList("有米", "下载应用赚积分", "触控", "玩游戏赚积分", "米迪")));
		((ListView) main.findViewById(R.id.list_view)).performItemClick(null, 2, 0);
		// Position 2 of the channel list opens TouchActivity with app_qid "3".
		Intent next = shadowOf(main).getNextStartedActivity();
		assertEquals(TouchActivity.class.getName(), next.getComponent().getClassName());
		assertEquals("3", next.getStringExtra("app_qid"));
	}

	private ActivityController<? extends Activity> open(Class<? extends Activity> type, String appQid, String name,
			String desc) throws Exception {
		// Each provider screen finds its offer through app_qid; after settling, the offer's name,
		// description and icon must all be shown.
		Intent intent = new Intent(context, type).putExtra("app_qid", appQid);
		ActivityController<? extends Activity> screen = Robolectric.buildActivity(type, intent).setup();
		AppRunner.settle();
		assertTrue(texts(screen.get()).containsAll(Arrays.asList(name, desc)));
		assertNotNull(((ImageView) screen.get().findViewById(R.id.icon)).getDrawable());
		return screen;
	}

	@Test
	public void providerScreensShowTheOfferAndSyncItsPointsOnResume() throws Exception {
		ActivityController<? extends Activity> youmi = open(YoumiActivity.class, "1", "有米", "安装并试用应用");
		youmi.get().findViewById(R.id.app_list).performClick();
		assertTrue(OffersManager.getInstance(context).isOffersWallShown());
		// 30 points placed in PointsManager are moved to the server on resume: the local count
		// drops to 0 and the balance becomes 30.
		PointsManager.getInstance(context).setPoints(30);
		youmi.pause().resume();
		AppRunner.settle();
		assertEquals(0, PointsManager.getInstance(context).queryPoints());
		assertEquals(30, points());
		youmi.get().findViewById(R.id.back).performClick();
		assertTrue(youmi.get().isFinishing());

		// 20 points are set before DianleActivity opens; after its resume the balance is 30 + 20 =
		// 50.
		com.dajiazhua.e.setPoints(20);
		ActivityController<? extends Activity> dianle = open(DianleActivity.class, "2", "点乐", "完成任务领积分");
		dianle.get().findViewById(R.id.app_list).performClick();
		assertTrue(com.dajiazhua.e.isOffersShown());
		dianle.pause().resume();
		AppRunner.settle();
		assertEquals(50, points());

		// The 5 points from the offer wall are awarded off the main thread, so points(55) waits
		// for 50 + 5 = 55.
		OfferWallAd.setPoints(5);
		Activity touch = open(TouchActivity.class, "3", "触控", "试玩即送积分").get();
		touch.findViewById(R.id.app_list).performClick();
		assertTrue(((OfferWallAd) ReflectionHelpers.getField(touch, "ad")).isFloatViewShown());
		assertEquals(55, points(55));
		// The awards page must list the three in order with provider codes 200, 260 and 270 and
		// amounts +30, +20 and +5.
		assertTrue(awards().matches("(?s).*渠道 200.*\\+30.*渠道 260.*\\+20.*渠道 270.*\\+5.*"));

		Activity mgc = open(MGCActivity.class, "4", "MGC", "安装签到双奖励").get();
		mgc.findViewById(R.id.app_list).performClick();
		// The MGC screen's list button opens MGCAppListActivity rather than an offer wall.
		assertEquals(MGCAppListActivity.class.getName(), shadowOf(mgc).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void providerScreenOfAnUnknownOfferClosesItsDialogAndSyncsNothing() throws Exception {
		PointsManager.getInstance(context).setPoints(7);
		ActivityController<? extends Activity> youmi = Robolectric.buildActivity(YoumiActivity.class,
				new Intent(context, YoumiActivity.class).putExtra("app_qid", "99")).setup();
		AppRunner.settle();
		// With the unknown app_qid "99", the screen's loading dialog must end up closed.
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
		youmi.get().findViewById(R.id.app_list).performClick();
		youmi.pause().resume().pause().stop().destroy();
		AppRunner.settle();
		// The 7 points never leave PointsManager, even through a full resume-to-destroy cycle, and
		// the server balance stays 0.
		assertEquals(7, PointsManager.getInstance(context).queryPoints());
		PointsManager.getInstance(context).setPoints(0);
		assertEquals(0, points());
	}

	@Test
	public void limeiWallReducesAndSyncsItsScoreOnLeaving() throws Exception {
		// A score of 40 is set once; two open-and-close passes must award it only once, 40 in
		// total, recorded under provider code 230.
		AdUtility.setScore(40);
		for (int i = 0; i < 2; i++) {
			ActivityController<ImmobileActivity> limei = Robolectric.buildActivity(ImmobileActivity.class).setup();
			assertTrue(((android.view.ViewGroup) limei.get().findViewById(android.R.id.content)).getChildAt(0) instanceof ImmobView);
			limei.pause().stop().destroy();
			AppRunner.settle();
		}
		assertEquals(40, points());
		assertTrue(awards().contains("渠道 230"));
	}

	/** Robolectric's WebView loads nothing: this one keeps what the app posts. */
	@Implements(WebView.class)
	public static class PostingWebView extends ShadowWebView {
		/**
		 * Static, so it holds the last post from any WebView; it is read once the MGC list has
		 * opened.
		 */
		static String posted;

		@Implementation
		protected void postUrl(String url, byte[] data) {
			// Joining url, "?" and the body turns the POST into one string whose start and end the
			// test can match.
			posted = url + "?" + new String(data);
		}
	}

	/** Installs a package with a launcher screen; its process runs or not. */
	private void install(String pkg, boolean running) {
		// Registering pkg + ".Main" with a launcher filter makes the package look installed and
		// launchable.
		ComponentName main = new ComponentName(pkg, pkg + ".Main");
		IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
		launcher.addCategory(Intent.CATEGORY_LAUNCHER);
		shadowOf(context.getPackageManager()).addActivityIfNotPresent(main);
		shadowOf(context.getPackageManager()).addIntentFilterForActivity(main, launcher);
		RunningAppProcessInfo process = new RunningAppProcessInfo(pkg, 1, null);
		// setProcesses replaces the whole list, so at most the last package passed here counts as
		// running.
		shadowOf((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE)).setProcesses(
				running ? Collections.singletonList(process) : Collections.<RunningAppProcessInfo> emptyList());
	}

	@Test
	@Config(shadows = PostingWebView.class)
	public void mgcListDownloadsAndSignsAppsAndTheServiceAwardsThem() throws Exception {
		// The service is built directly and registered with the shadow application, so the list's
		// bindService reaches this same instance.
		PackageCheckingService service = Robolectric.buildService(PackageCheckingService.class).create().get();
		ShadowApplication app = shadowOf((Application) context);
		app.setComponentNameAndServiceForBindService(new ComponentName(context, PackageCheckingService.class),
				service.onBind(null));
		install("com.example.racing", false);
		// an install before any offer was chosen
		context.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:com.example.racing")));
		// The early install of racing adds nothing: the balance after puzzle is exactly 100.
		AppRunner.settle();
		MGCAppListActivity list = Robolectric.buildActivity(MGCAppListActivity.class).setup().get();
		// The list page is posted with the device's imei and the user's qid.
		assertTrue(PostingWebView.posted.startsWith("http://server.example/mgc/app/list?imei="));
		assertTrue(PostingWebView.posted.endsWith("&user_qid=" + user.getQid()));
		// The activity itself is the page's injectedObject, so download and sign stand in for
		// calls made by the page.
		assertSame(list, shadowOf((WebView) list.findViewById(R.id.webView)).getJavascriptInterface("injectedObject"));
		assertTrue(list.isInstalled("com.example.racing"));
		assertFalse(list.isInstalled("com.example.puzzle"));
		// Downloading an app that is already installed just launches it.
		list.download("12", "http://server.example/apk/racing.apk", "com.example.racing");
		assertEquals("com.example.racing", opened(list));

		// A download URL on another host starts no service.
		app.clearStartedServices();
		list.download("11", "http://elsewhere.example/apk/puzzle.apk", "com.example.puzzle");
		AppRunner.settle();
		assertNull(app.getNextStartedService());
		// From the server's host the service is started; running its command by hand makes it hand
		// an APK to the installer.
		list.download("11", "http://server.example/apk/puzzle.apk", "com.example.puzzle");
		AppRunner.settle();
		service.onStartCommand(app.getNextStartedService(), 0, 1);
		AppRunner.settle();
		assertEquals("application/vnd.android.package-archive", shadowOf(list).getNextStartedActivity().getType());
		// Once the package is added and running, the app is launched and 100 points for the
		// install arrive with the reward toast.
		install("com.example.puzzle", true);
		context.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:com.example.puzzle")));
		AppRunner.settle();
		assertEquals("com.example.puzzle", app.getNextStartedActivity().getPackage());
		assertEquals(100, points(100));
		assertEquals("已经获得奖励", ShadowToast.getTextOfLatestToast());

		// sign on the installed, running racing app launches it, and the service's award brings
		// the balance to 100 + 100 = 200.
		install("com.example.racing", true);
		list.sign("12", "http://server.example/apk/racing.apk", "com.example.racing");
		assertEquals("com.example.racing", opened(list));
		AppRunner.settle();
		service.onStartCommand(app.getNextStartedService(), 0, 1);
		assertEquals(200, points(200));
	}

	@Test
	public void appDetailDownloadsThenActivatesTheAppOnceUsedLongEnough() throws Exception {
		MainActivity main = AppRunner.tab(1).get();
		((ListView) main.findViewById(R.id.list_view)).performItemClick(null, 6, 0);
		// Row 6 of the channel list is an app detail offer.
		Intent intent = shadowOf(main).getNextStartedActivity();
		assertEquals(AppDetailActivity.class.getName(), intent.getComponent().getClassName());
		ActivityController<AppDetailActivity> screen = Robolectric.buildActivity(AppDetailActivity.class, intent).setup();
		AppRunner.settle();
		AppDetailActivity detail = screen.get();
		assertTrue(texts(detail).containsAll(Arrays.asList("拼图乐园", "3M", "首次安装奖励100积分", "每次签到奖励30积分，共3次",
				"已签到0次", "下载安装")));
		View action = detail.findViewById(R.id.action_button);
		action.performClick();
		AppRunner.settle();
		// Before installing, the action button downloads the APK.
		assertEquals("application/vnd.android.package-archive", shadowOf(detail).getNextStartedActivity().getType());

		install("com.example.puzzle", true);
		// Once installed, the button opens the app and disables itself.
		action.performClick();
		assertEquals("com.example.puzzle", opened(detail));
		assertFalse(action.isEnabled());
		// Coming back at once re-enables the button with invite_app_hint and awards nothing.
		screen.pause().resume();
		AppRunner.settle();
		assertEquals(detail.getString(R.string.invite_app_hint), ShadowToast.getTextOfLatestToast());
		assertTrue(action.isEnabled());
		assertEquals(0, points());

		action.performClick();
		screen.pause();
		// the app stays open past the offer's 60 seconds
		DeviceInfo.saveOpenDate(context, DeviceInfo.getOpenDate(context) - 61000);
		// The open date is moved back 61000 ms between pause and resume, so this resume measures
		// more than the offer's 60 s.
		screen.resume();
		AppRunner.settle();
		// Activation toasts operate_success, disables the button and awards 100 points.
		assertEquals(detail.getString(R.string.operate_success), ShadowToast.getTextOfLatestToast());
		assertFalse(action.isEnabled());
		assertEquals(100, points());
		// A later resume shows described_by_user, and the button stays disabled.
		screen.pause().resume();
		AppRunner.settle();
		assertTrue(texts(detail).contains(detail.getString(R.string.described_by_user)));
		assertFalse(action.isEnabled());
	}

	@Test
	public void youmiReceiverLogsEachEarnedOrderAndTurnsTheNoticeOff() throws Exception {
		EarnPointsOrderList orders = new EarnPointsOrderList();
		orders.add(new EarnPointsOrderList.Order(user.getQid(), 30));
		orders.add(new EarnPointsOrderList.Order(user.getQid(), 12));
		context.sendBroadcast(new Intent(PointsReceiver.ACTION_EARN_POINTS).putExtra(PointsReceiver.EXTRA_ORDERS, orders));
		AppRunner.settle();
		List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("YOUMI");
		// The two orders, 30 and 12, are each logged under the YOUMI tag as qid-points, in order.
		assertEquals(Arrays.asList(user.getQid() + "-30", user.getQid() + "-12"), Arrays.asList(logs.get(0).msg, logs.get(1).msg));
		context.sendBroadcast(new Intent(PointsReceiver.ACTION_VIEW_POINTS));
		AppRunner.settle();
		// The view-points broadcast turns the earn-points notification off.
		assertFalse(PointsManager.getInstance(context).isEnableEarnPointsNotification());
	}

	@Test
	public void uploadSendsTheFileAndFieldsAsMultipart() throws Exception {
		File file = new File(context.getFilesDir(), "shot.png");
		// 300 zero bytes, so the reply's size field must read 300.
		Files.write(file.toPath(), new byte[300]);
		Map<String, Object> fields = new HashMap<String, Object>();
		// The note has spaces on both sides; the reply must show it trimmed.
		fields.put("note", " 截图 ");
		// A one-element array lets the anonymous handlers hand a result back to the test.
		final String[] reply = new String[1];
		FileUploadHttpTask task = new FileUploadHttpTask();
		task.setTaskContextHandler(new ToastResultHandler(context) {
			@Override
			public void onSuccess(String response) {
				reply[0] = response;
			}
		});
		task.execute(new BaseUploadRequest(ApiUrls.BASE_URL + "upload", fields, "image", file.getPath()));
		AppRunner.settle();
		// The server echoes the part name, file name, size and fields back as JSON.
		assertTrue(reply[0].contains("\"file\":\"image\",\"fileName\":\"shot.png\",\"size\":300"));
		assertTrue(reply[0].contains("\"fields\":{\"note\":\"截图\"}"));
		// a path the server does not serve answers an error status: the handler hears of the failure
		task = new FileUploadHttpTask();
		task.setTaskContextHandler(new ToastResultHandler(context) {
			@Override
			public void onFail() {
				// onFail clears reply, so a null afterwards shows the failure path ran.
				reply[0] = null;
			}
		});
		task.execute(new BaseUploadRequest(ApiUrls.BASE_URL + "nowhere", fields, "image", file.getPath()));
		AppRunner.settle();
		assertNull(reply[0]);
	}
}
