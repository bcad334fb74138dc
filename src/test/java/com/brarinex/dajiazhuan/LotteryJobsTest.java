/*
 * Covers the activity list tab, an activity's info screen and LotteryActivity, with the server
 * reset and a user signed in before every test. The lottery helper opens the screen and waits in
 * countdown until the countdown text is non-empty, so each test starts with a round loaded.
 * countdown advances both real time and the main looper, because the countdown follows network
 * time while queued UI work follows the looper's clock. number maps a lottery number to its grid
 * cell, and webViews gathers the pager's pages so the tab test can see which URL each page last
 * loaded.
 */
package com.brarinex.dajiazhuan;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ListView;

import com.brarinex.dajiazhuan.activity.CpaListFragment;
import com.brarinex.dajiazhuan.activity.SignActivity;
import com.brarinex.dajiazhuan.domain.User;
import com.brarinex.dajiazhuan.qcactivity.LotteryActivity;
import com.brarinex.dajiazhuan.qcactivity.QCActivityBaseActivity;
import com.brarinex.stub.AppServer;
import com.google.gson.JsonObject;
import com.jalvatia.v4.config.ApiUrls;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Scanner;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LotteryJobsTest {
	private Context context;
	private User user;

	@Before
	public void signIn() throws Exception {
		AppServer.start().reset();
		user = AppRunner.signIn();
		context = RuntimeEnvironment.getApplication();
	}

	private static int drawn(ImageView image) {
		// Compares images by the drawable resource they were created from, not by pixels.
		return shadowOf(image.getDrawable()).getCreatedFromResId();
	}

	@Test
	public void activityListShowsRowsAndOpensDetailsAndTheNamedScreen() throws Exception {
		MainActivity main = AppRunner.tab(1).get();
		assertEquals(Arrays.asList("分类", "全部活动"), AppRunner.texts(main.findViewById(R.id.indicator)));
		// Clicking the second indicator tab must move the view pager to item 1.
		AppRunner.pageTab(main, 1).performClick();
		AppRunner.settle();
		assertEquals(1, ((ViewPager) main.findViewById(R.id.viewpager)).getCurrentItem());
		ListView list = (ListView) main.findViewById(R.id.activityList);
		// populateItems makes the ListView create its row views, so their texts and children can
		// be read.
		shadowOf(list).populateItems();
		// Four activities, each showing its duration followed by a details label, in catalog
		// order.
		assertEquals(Arrays.asList("每5分钟一期", "活动详情", "每天一次", "活动详情", "长期有效", "活动详情", "随时兑换", "活动详情"),
				AppRunner.texts(list));
		assertEquals(R.drawable.banner_sign, drawn((ImageView) list.getChildAt(1).findViewById(R.id.event_banner_image)));

		// The duration text on row 0 opens the info screen with the activity's qid "1"; an item
		// click on row 1 opens SignActivity instead.
		list.getChildAt(0).findViewById(R.id.event_duration_text).performClick();
		Intent next = shadowOf(main).getNextStartedActivity();
		assertEquals(QCActivityBaseActivity.class.getName(), next.getComponent().getClassName());
		assertEquals("1", next.getStringExtra(CpaListFragment.KEY_ACT_QID));
		shadowOf(list).performItemClick(1);
		assertEquals(SignActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void activityInfoShowsTheLotteryAndOpensIt() throws Exception {
		Intent intent = new Intent(context, QCActivityBaseActivity.class).putExtra(CpaListFragment.KEY_ACT_QID, "1");
		Activity info = AppRunner.start(QCActivityBaseActivity.class, intent);
		assertEquals("幸运抽奖", AppRunner.text(info, R.id.titleText));
		assertEquals("幸运抽奖", AppRunner.text(info, R.id.statusTextView));
		assertEquals("开奖后查看结果", AppRunner.text(info, R.id.subtitleText));
		assertEquals("从1到80中选8个号码，每期开出20个。", AppRunner.text(info, R.id.extraText));
		assertEquals(R.drawable.banner_lottery, drawn((ImageView) info.findViewById(R.id.imageView)));
		assertEquals("去抽奖", AppRunner.text(info, R.id.lotteryButton));

		info.findViewById(R.id.lotteryButton).performClick();
		assertEquals(LotteryActivity.class.getName(), shadowOf(info).getNextStartedActivity().getComponent().getClassName());
		info.findViewById(R.id.backButton).performClick();
		assertTrue(info.isFinishing());

		// a banner the app does not carry yet
		JsonObject act = ((JsonObject) ReflectionHelpers.getField(AppServer.start(), "catalog")).getAsJsonArray("activities")
				.get(0).getAsJsonObject();
		// The private catalog field is read through ReflectionHelpers and edited in place; the
		// finally clause restores the icon even if the screen fails to start, so later tests see
		// the usual banner.
		act.addProperty("icon", "banner_autumn");
		try {
			info = AppRunner.start(QCActivityBaseActivity.class, intent);
		} finally {
			act.addProperty("icon", "banner_lottery");
		}
		// Despite the unknown icon, the screen still fills its title and shows the lottery button.
		assertEquals("幸运抽奖", AppRunner.text(info, R.id.titleText));
		assertEquals(View.VISIBLE, info.findViewById(R.id.lotteryButton).getVisibility());
	}

	private Activity lottery() throws Exception {
		Activity lottery = AppRunner.start(LotteryActivity.class, new Intent(context, LotteryActivity.class));
		countdown(lottery, ".+");
		return lottery;
	}

	/** The countdown runs on network time, the looper's clock kept along: waits for it to show the pattern, the screen never held up. */
	private static String countdown(Activity lottery, String pattern) throws Exception {
		// At most 150 rounds of 100 ms of real sleep, about 15 s, stopping as soon as the text
		// matches.
		for (int i = 0; i < 150 && !AppRunner.text(lottery, R.id.countdownText).matches(pattern); i++) {
			Thread.sleep(100);
			long start = System.currentTimeMillis();
			// Each round idles 100 ms of looper time, then settles; a round taking 2 s or more
			// fails the test, so the screen must never block the main thread.
			ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
			AppRunner.settle();
			assertTrue(System.currentTimeMillis() - start < 2000);
		}
		// Returns the text even when it never matched, so the caller's assertion can show what was
		// there.
		return AppRunner.text(lottery, R.id.countdownText);
	}

	private static List<WebView> webViews(View view, List<WebView> found) {
		if (view instanceof WebView)
			found.add((WebView) view);
		// Depth-first, so pages are collected in child order.
		for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++)
			webViews(((ViewGroup) view).getChildAt(i), found);
		return found;
	}

	private static String loaded(WebView view) {
		return shadowOf(view).getLastLoadedUrl();
	}

	@Test
	public void lotteryTabsLoadTheUsersPagesAndReloadThemWhenTurnedTo() throws Exception {
		Activity lottery = lottery();
		assertEquals(Arrays.asList("全部活动", "投注", "开奖结果"), AppRunner.texts(lottery.findViewById(R.id.indicator)));
		// The lottery screen opens on its middle tab, item 1, with that tab selected.
		assertEquals(1, ((ViewPager) lottery.findViewById(R.id.pager)).getCurrentItem());
		assertTrue(AppRunner.pageTab(lottery, 1).isSelected());
		String query = "?user-id=" + user.getQid() + "&user-token=" + user.getToken();
		String list = ApiUrls.LOTTERY_LIST_PAGE_URL + query, result = ApiUrls.LOTTERY_RESULT_PAGE_URL + query;
		List<WebView> pages = webViews(lottery.findViewById(R.id.pager), new ArrayList<WebView>());
		// Both pages load with the user's qid and token; the URLs are compared as sets because
		// which page comes first among the pager's children is not fixed.
		assertEquals(new HashSet<String>(Arrays.asList(list, result)),
				new HashSet<String>(Arrays.asList(loaded(pages.get(0)), loaded(pages.get(1)))));
		// Reads the list page straight from the server to check its content.
		assertTrue(new Scanner(new URL(list).openStream(), "UTF-8").useDelimiter("\\A").next().contains("我的投注"));

		for (int tab : new int[] { 0, 2 }) {
			// from the lottery tab both pages are live; each is blanked, then turned to
			AppRunner.pageTab(lottery, 1).performClick();
			// With both pages live on the middle tab, both are blanked; turning to tab 0 or 2 must
			// reload only that tab's page, leaving the other at about:blank.
			pages = webViews(lottery.findViewById(R.id.pager), new ArrayList<WebView>());
			for (WebView page : pages)
				page.loadUrl("about:blank");
			AppRunner.pageTab(lottery, tab).performClick();
			List<String> now = Arrays.asList(loaded(pages.get(0)), loaded(pages.get(1)));
			assertTrue(now.contains(tab == 0 ? list : result) && now.contains("about:blank"));
		}
		lottery.findViewById(R.id.backButton).performClick();
		assertTrue(lottery.isFinishing());
	}

	private static View number(Activity lottery, int n) {
		// Eight numbers per row: for n = 9, (9 - 1) / 8 = 1 picks row 1 and (9 - 1) % 8 = 0 picks
		// column 0.
		return ((ViewGroup) ((ViewGroup) lottery.findViewById(R.id.gridLayout)).getChildAt((n - 1) / 8)).getChildAt((n - 1) % 8);
	}

	@Test
	public void slamTakesEightNumbersForTheOpenRoundAndShowsThemAgain() throws Exception {
		Activity lottery = lottery();
		// The countdown text is also the failure message, so a mismatch shows what the screen
		// displayed.
		assertTrue(AppRunner.text(lottery, R.id.countdownText), AppRunner.text(lottery, R.id.countdownText).matches("第1期 距截止还有4分\\d+秒"));
		View submit = lottery.findViewById(R.id.submitButton);
		// Seven picks are refused at submit with the same hint the ninth pick gets below.
		for (int n = 1; n <= 7; n++)
			number(lottery, n).performClick();
		submit.performClick();
		assertEquals("请选择8个号码", ShadowToast.getTextOfLatestToast());
		number(lottery, 8).performClick();
		ShadowToast.reset();
		// A ninth pick is refused and stays unselected, so exactly numbers 1 to 8 are chosen.
		number(lottery, 9).performClick();
		assertEquals("请选择8个号码", ShadowToast.getTextOfLatestToast());
		assertFalse(number(lottery, 9).isSelected());
		submit.performClick();
		AppRunner.settle();
		// A successful bet disables submit for this round.
		assertEquals("操作成功", ShadowToast.getTextOfLatestToast());
		assertFalse(submit.isEnabled());

		// A new screen reloads the bet: submit stays disabled and exactly numbers 1 to 8 show as
		// selected.
		Activity again = lottery();
		assertFalse(again.findViewById(R.id.submitButton).isEnabled());
		for (int n = 1; n <= 9; n++)
			assertEquals(n <= 8, number(again, n).isSelected());
	}

	@Test
	public void roundClosesWhenItsTimePassesAndTheFinishedLotteryShowsItsEnd() throws Exception {
		// The lottery is set with openLottery(1, 5) before the screen opens, so the countdown must
		// reach its closed text within countdown's wait.
		AppServer.start().openLottery(1, 5);
		Activity lottery = lottery();
		assertEquals("本期已结束", countdown(lottery, "本期已结束"));
		// only the countdown's close disables it
		assertFalse(lottery.findViewById(R.id.submitButton).isEnabled());
	}
}
