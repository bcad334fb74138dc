/*
 * Exercises the signed-in user's screens reached from MainActivity's tabs: home links, daily sign,
 * invite and referral, QR code, settings, share rewards and reward detail pages. signIn stores a
 * user made at the server and fills the context and server fields. Later assertions use
 * server.info(qid), a map of the user's record at the server. tab keeps the ActivityController in
 * main so that close can pause, stop and destroy it after each test. click performs a click,
 * settles, then pops the next started intent, so each step can assert where the app went.
 */
package com.brarinex.dajiazhuan;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ViewAnimator;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.tencent.weibo.TencentWeibo;

import com.brarinex.dajiazhuan.activity.*;
import com.brarinex.dajiazhuan.domain.User;
import com.brarinex.stub.AppServer;
import com.brarinex.util.UserStore;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.jalvatia.v4.config.ApiUrls;
import com.qq.e.ads.AdView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.Constructor;
import java.net.URLDecoder;
import java.util.Collections;
import java.util.List;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** The home, sign, invite, QR code, settings, share and reward jobs, each from its start. */
@RunWith(RobolectricTestRunner.class)
public class HomeJobsTest {
	private AppServer server;
	private Context context;
	/**
	 * Set only by tab; close destroys it, so a test that opens several tabs must destroy the
	 * earlier controller itself first.
	 */
	private ActivityController<MainActivity> main;

	/** A user made at the server and saved as the app keeps it; returns its qid and token. */
	private String[] signIn() throws Exception {
		// Must run before the other fields are read: context and server are null until it does.
		User user = AppRunner.signIn();
		context = RuntimeEnvironment.getApplication();
		server = AppServer.start();
		// Index 0 is the qid and index 1 the token; tests feed u[1] into the expected invite,
		// share and QR texts.
		return new String[] {user.getQid(), user.getToken()};
	}

	private MainActivity tab(int index) throws Exception {
		return (main = AppRunner.tab(index)).get();
	}

	@After
	public void close() {
		// Null when the test opened no tab.
		if (main != null)
			main.pause().stop().destroy();
	}

	private static Intent click(Activity activity, View view) throws Exception {
		view.performClick();
		// Settling before reading the next started intent lets a click that waits on the server
		// start its activity first; the result is null when nothing was started.
		AppRunner.settle();
		return shadowOf(activity).getNextStartedActivity();
	}

	private static Intent click(Activity activity, int id) throws Exception {
		return click(activity, activity.findViewById(id));
	}

	private void assertHelp(Intent intent, int title, String file) {
		assertEquals(HelpActivity.class.getName(), intent.getComponent().getClassName());
		// 0 is the default for a missing title extra, and Android resource ids are never 0, so a
		// missing extra fails here.
		assertEquals(title, intent.getIntExtra(SettingsFragment.TITLE_KEY, 0));
		assertEquals(file, intent.getStringExtra(SettingsFragment.FILE_NAME_KEY));
	}

	private static String toast() {
		return ShadowToast.getTextOfLatestToast();
	}

	@Test
	public void homeTabOpensItsScreens() throws Exception {
		signIn();
		MainActivity home = tab(0);
		ViewPager banner = (ViewPager) home.findViewById(R.id.banner_layout);
		// The first page of the banner pager opens CompainActivity.
		assertEquals(CompainActivity.class.getName(), click(home, banner.getChildAt(0)).getComponent().getClassName());
		Intent help = click(home, R.id.help_center);
		assertHelp(help, R.string.help_center, "help.html");
		HelpActivity page = AppRunner.start(HelpActivity.class, help);
		assertEquals(home.getString(R.string.help_center), AppRunner.text(page, R.id.title));
		// The help page is loaded as URL-encoded data, so it is decoded before looking for its
		// heading.
		String data = shadowOf((WebView) page.findViewById(R.id.web_view)).getLastLoadData().data;
		assertTrue(URLDecoder.decode(data, "UTF-8").contains("<h3>如何赚积分</h3>"));
		assertHelp(click(home, R.id.promotion_guide), R.string.promotion_guide, "promotion.html");
		assertEquals(SignActivity.class.getName(), click(home, R.id.sign).getComponent().getClassName());
		assertEquals(InviteActivity.class.getName(), click(home, R.id.invite).getComponent().getClassName());
	}

	@Test
	public void signOncePerDay() throws Exception {
		String[] u = signIn();
		SignActivity sign = AppRunner.start(SignActivity.class, new Intent(context, SignActivity.class));
		View button = sign.findViewById(R.id.signButton);
		assertTrue(button.isEnabled());
		// First sign of the day: the button disables, and the server records one sign day and a
		// balance of "10".
		click(sign, button);
		assertEquals(sign.getString(R.string.congratulations_for_sign), toast());
		assertFalse(button.isEnabled());
		assertEquals(1, ((List<?>) server.info(u[0]).get("signDays")).size());
		assertEquals("10", server.info(u[0]).get("points"));
		// a second sign the same day (performClick reaches the disabled button): refused, the button comes back
		click(sign, button);
		assertEquals(sign.getString(R.string.error_already_signed), toast());
		// The refusal re-enables the button and leaves the balance at "10".
		assertTrue(button.isEnabled());
		assertEquals("10", server.info(u[0]).get("points"));
		// the status tells a new screen that the user signed today
		sign = AppRunner.start(SignActivity.class, new Intent(context, SignActivity.class));
		assertFalse(sign.findViewById(R.id.signButton).isEnabled());
	}

	@Test
	public void inviteSharesAndTakesAReferralOnce() throws Exception {
		// The friend is made before signIn, so signIn's user is the one saved in the app; the
		// friend's qid then serves as the invitation code.
		String friend = AppServer.start().newUser()[0];
		String[] u = signIn();
		InviteActivity invite = AppRunner.start(InviteActivity.class, new Intent(context, InviteActivity.class));
		// The expected text formats invite_desc with an empty first argument and the token; share
		// and copy must both produce it.
		String text = invite.getString(R.string.invite_desc, "", u[1]);
		Intent send = click(invite, R.id.share_link);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		assertEquals(text, send.getStringExtra(Intent.EXTRA_TEXT));
		click(invite, R.id.copy_link);
		ClipboardManager clip = (ClipboardManager) invite.getSystemService(Context.CLIPBOARD_SERVICE);
		assertEquals(text, clip.getPrimaryClip().getItemAt(0).getText().toString());
		assertEquals(invite.getString(R.string.invite_hint), toast());
		EditText code = (EditText) invite.findViewById(R.id.invitation_code);
		code.setText("nobody");
		click(invite, R.id.submit_invitation);
		// An unknown code is refused with error_referral_invalid, and the invitation form stays
		// visible.
		assertEquals(invite.getString(R.string.error_referral_invalid), toast());
		assertEquals(View.VISIBLE, invite.findViewById(R.id.content).getVisibility());
		code.setText(friend);
		click(invite, R.id.submit_invitation);
		// A valid code hides the form, records the friend as refer at the server, credits the
		// friend with "100" referEarnings and marks the stored user as having a referrer.
		assertEquals(View.GONE, invite.findViewById(R.id.content).getVisibility());
		assertEquals(friend, server.info(u[0]).get("refer"));
		assertEquals("100", server.info(friend).get("referEarnings"));
		assertTrue(UserStore.getUser(context).getHasRefer());
		assertHelp(click(invite, R.id.promotion_help), R.string.promotion_help, "promotion.html");
	}

	@Test
	public void withoutAStoredUserSharingSaysSoAndRewardsAskForLogon() throws Exception {
		// install alone stores no user, so each of these actions starts nothing and toasts
		// error_user_not_found.
		context = AppRunner.install();
		InviteActivity invite = AppRunner.start(InviteActivity.class, new Intent(context, InviteActivity.class));
		for (int id : new int[] { R.id.share_link, R.id.copy_link, R.id.show_reward }) {
			// Reset on each round so that a toast from the previous id cannot satisfy the check.
			ShadowToast.reset();
			assertNull(click(invite, id));
			assertEquals(invite.getString(R.string.error_user_not_found), toast());
		}
		// the user could not be made when the app was entered
		AppServer.start().refuse("/user/create");
		// refuse(null) sits in finally because this class never resets the server, so a refusal
		// left on by a failed assertion would reach later tests.
		try {
			MainActivity settings = tab(4);
			for (int id : new int[] { R.id.share_item, R.id.barcode_item }) {
				ShadowToast.reset();
				assertNull(click(settings, id));
				assertEquals(settings.getString(R.string.error_user_not_found), toast());
			}
			// Each tab call replaces main, so the earlier controller is destroyed here; otherwise
			// close would destroy only the last one.
			main.pause().stop().destroy();
			assertEquals(LogonActivity.class.getName(), click(tab(2), R.id.mobiles_button).getComponent().getClassName());
			main.pause().stop().destroy();
			ShadowToast.reset();
			assertNull(click(tab(3), R.id.firstRewardLayout));
			assertEquals(settings.getString(R.string.error_user_not_found), toast());
		} finally {
			AppServer.start().refuse(null);
		}
	}

	@Test
	public void qrCodeDecodesToTheInviteLinkAndShares() throws Exception {
		String[] u = signIn();
		InviteActivity invite = AppRunner.start(InviteActivity.class, new Intent(context, InviteActivity.class));
		click(invite, R.id.show_reward);
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		// The QR bitmap's ARGB pixels go through ZXing with PURE_BARCODE, which reads an image
		// holding only the code; the text must be the QR prefix followed by the token.
		Bitmap qr = ((BitmapDrawable) ((ImageView) dialog.findViewById(R.id.qr_imageview)).getDrawable()).getBitmap();
		int[] pixels = new int[qr.getWidth() * qr.getHeight()];
		qr.getPixels(pixels, 0, qr.getWidth(), 0, 0, qr.getWidth(), qr.getHeight());
		String decoded = new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(qr
				.getWidth(), qr.getHeight(), pixels))), Collections.singletonMap(DecodeHintType.PURE_BARCODE, true))
				.getText();
		assertEquals(ApiUrls.QR_CODE_PREFIX + u[1], decoded);
		// The dialog's negative button shares the image: the intent must carry the fragment's MIME
		// type and a stream pointing at a non-empty file.
		Intent send = click(invite, dialog.findViewById(R.id.negative_btn));
		assertEquals(Intent.ACTION_SEND, send.getAction());
		assertEquals(QrCodeDialogFragment.MIME_TYPE, send.getType());
		assertTrue(new File(((Uri) send.getParcelableExtra(Intent.EXTRA_STREAM)).getPath()).length() > 0);
	}

	@Test
	public void settingsItems() throws Exception {
		String[] u = signIn();
		MainActivity settings = tab(4);
		assertHelp(click(settings, R.id.help_item), R.string.title_help, "help.html");
		assertHelp(click(settings, R.id.promotion_item), R.string.title_promotion, "promotion.html");
		assertHelp(click(settings, R.id.about_item), R.string.title_about, "about.html");
		Intent send = click(settings, R.id.share_item);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		// The share text is share_app_content_format filled with "share.example" and the user's
		// token.
		assertEquals(settings.getString(R.string.share_app_content_format, "share.example", u[1]),
				send.getStringExtra(Intent.EXTRA_TEXT));
		click(settings, R.id.barcode_item);
		// The QR dialog lives in a fragment found by SettingsFragment.BARCODE_TAG; its positive
		// button only dismisses it.
		QrCodeDialogFragment qr = (QrCodeDialogFragment) settings.getSupportFragmentManager().findFragmentByTag(
				SettingsFragment.BARCODE_TAG);
		assertTrue(qr.getDialog().isShowing());
		qr.getDialog().findViewById(R.id.positive_btn).performClick();
		assertFalse(qr.getDialog().isShowing());
		assertEquals(SignActivity.class.getName(), click(settings, R.id.sign_item).getComponent().getClassName());
		// The exit dialog is tried twice: negative leaves the activity running and positive
		// finishes it, which the last assertion writes as button == positive_btn.
		for (int button : new int[] { R.id.negative_btn, R.id.positive_btn }) {
			click(settings, R.id.exit_item);
			Dialog exit = ShadowDialog.getLatestDialog();
			assertEquals(settings.getString(R.string.exit_hint), ((TextView) exit.findViewById(R.id.msg_text)).getText()
					.toString());
			exit.findViewById(button).performClick();
			assertFalse(exit.isShowing());
			assertEquals(button == R.id.positive_btn, settings.isFinishing());
		}
	}

	@Test
	public void shareRecordsEachPlatform() throws Exception {
		String[] u = signIn();
		// activityRow(2, ...) opens ShareActivity, whose ad container must already hold an AdView
		// as its first child.
		ShareActivity share = AppRunner.activityRow(2, ShareActivity.class);
		assertTrue(((ViewGroup) share.findViewById(R.id.qmixAdViewContainer)).getChildAt(0) instanceof AdView);
		View moments = share.findViewById(R.id.wechatMomentsLayout);
		// Without the package the moments row needs, the click only toasts
		// rewardErrorInstallWechat and the row stays enabled.
		click(share, moments);
		assertEquals(share.getString(R.string.rewardErrorInstallWechat), toast());
		assertTrue(moments.isEnabled());
		PackageInfo wechat = new PackageInfo();
		wechat.packageName = "com.tencent.mm";
		// Installing a package with that name through the shadow package manager lets the moments
		// row go on to share.
		shadowOf(share.getPackageManager()).installPackage(wechat);
		int[] rows = { R.id.qzoneLayout, R.id.wechatMomentsLayout, R.id.weiboLayout };
		// Each row disables on click and, once settled, adds one share at the server. The i-th
		// record ends with 110 + 10 * i points: 110 for qzone, 120 for moments and 130 for weibo.
		for (int i = 0; i < 3; i++) {
			View row = share.findViewById(rows[i]);
			row.performClick();
			assertFalse(row.isEnabled());
			AppRunner.settle();
			List<?> shares = (List<?>) server.info(u[0]).get("shares");
			assertEquals(i + 1, shares.size());
			assertTrue(((String) shares.get(i)).endsWith(" " + (110 + 10 * i)));
		}
		// the platform reports a failure: its toast shows and the row can be tapped again
		Constructor<?> failing = Class.forName("com.brarinex.dajiazhuan.activity.SharePlatformListener")
				.getDeclaredConstructor(ShareActivity.class, int.class);
		// setAccessible lets the test call the listener's declared constructor from here; the
		// listener is built for the screen with 130, then given onError as if the platform had
		// failed.
		failing.setAccessible(true);
		((PlatformActionListener) failing.newInstance(share, 130)).onError(ShareSDK.getPlatform(share,
				TencentWeibo.NAME), Platform.ACTION_SHARE, new Exception());
		AppRunner.settle();
		assertEquals(share.getString(R.string.share_failed), toast());
		// The failure re-enables the weibo row and records nothing new, so the share count stays
		// at 3.
		assertTrue(share.findViewById(R.id.weiboLayout).isEnabled());
		assertEquals(3, ((List<?>) server.info(u[0]).get("shares")).size());
	}

	@Test
	public void rewardTabShowsBalanceAndDetailPages() throws Exception {
		String[] u = signIn();
		MainActivity reward = tab(3);
		// A fresh user shows its qid and a reward amount of "0".
		assertEquals(u[0], AppRunner.text(reward, R.id.userInfoQid));
		assertEquals(reward.getString(R.string.reward_example, "0"), AppRunner.text(reward, R.id.userRewardAmountText));
		SignActivity sign = AppRunner.start(SignActivity.class, new Intent(context, SignActivity.class));
		click(sign, R.id.signButton);
		// Tapping the first child of the refresh flipper reloads the balance, which now shows the
		// 10 points from signing.
		click(reward, ((ViewGroup) reward.findViewById(R.id.refreshViewFlipper)).getChildAt(0));
		assertEquals(reward.getString(R.string.reward_example, "10"), AppRunner.text(reward, R.id.userRewardAmountText));
		int[] rows = { R.id.firstRewardLayout, R.id.thirdRewardLayout, R.id.fifthRewardLayout };
		int[] titles = { R.string.title_detail_fee, R.string.title_detail_points, R.string.title_activity_reward };
		String[] pages = { ApiUrls.FEE_DETAIL_PAGE_URL, ApiUrls.POINTS_DETAIL_PAGE_URL, ApiUrls.REWARD_DETAIL_PAGE_URL };
		for (int i = 0; i < 3; i++) {
			// Each row's intent is followed into RewardDetailActivity, with a title and page
			// chosen by the same index i.
			RewardDetailActivity detail = AppRunner.start(RewardDetailActivity.class, click(reward, rows[i]));
			assertEquals(reward.getString(titles[i]), AppRunner.text(detail, R.id.rewardToolbarTitle));
			WebView web = (WebView) detail.findViewById(R.id.rewardDetailWebView);
			// Every detail page loads its URL with user-id set to the qid.
			assertEquals(pages[i] + "?user-id=" + u[0], shadowOf(web).getLastLoadedUrl());
			// Calling onPageFinished by hand must switch the flipper back to child 0.
			shadowOf(web).getWebViewClient().onPageFinished(web, shadowOf(web).getLastLoadedUrl());
			assertEquals(0, ((ViewAnimator) detail.findViewById(R.id.refreshViewFlipper)).getDisplayedChild());
		}
	}

	@Test
	public void rewardChoicesNeedAnEmail() throws Exception {
		signIn();
		MainActivity reward = tab(2);
		// Without an email, both reward buttons send the user to LogonActivity.
		assertEquals(LogonActivity.class.getName(), click(reward, R.id.mobiles_button).getComponent().getClassName());
		assertEquals(LogonActivity.class.getName(), click(reward, R.id.alipay_button).getComponent().getClassName());
		User user = UserStore.getUser(context);
		user.setEmail("user@example.com");
		// Saving an email in UserStore is enough for the same buttons to open RewardQQActivity and
		// RewardAlipayActivity.
		UserStore.saveUser(user, context);
		assertEquals(RewardQQActivity.class.getName(), click(reward, R.id.mobiles_button).getComponent().getClassName());
		assertEquals(RewardAlipayActivity.class.getName(), click(reward, R.id.alipay_button).getComponent()
				.getClassName());
	}
}
