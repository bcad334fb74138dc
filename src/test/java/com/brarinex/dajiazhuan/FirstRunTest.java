/*
 * Drives the app's first launch under Robolectric against AppServer. On a first launch the landing
 * screen creates a user and hands off to MainActivity; once a user is stored, the landing screen
 * is skipped. server() runs both before and after every test, so each test starts from a reset
 * server. The main helper follows the intent the landing screen started into a running
 * MainActivity, and tests then assert on the dialogs and toasts that screen raises. The last test
 * walks the logon and register forms through refusedTwice.
 */
package com.brarinex.dajiazhuan;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.KeyEvent;
import android.widget.EditText;
import android.widget.TextView;

import com.brarinex.dajiazhuan.activity.LandingActivity;
import com.brarinex.dajiazhuan.activity.LogonActivity;
import com.brarinex.dajiazhuan.activity.RegisterActivity;
import com.brarinex.dajiazhuan.domain.User;
import com.brarinex.mgc.MGCAppListActivity;
import com.brarinex.stub.AppServer;
import com.brarinex.util.UserStore;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class FirstRunTest {

	@Before
	@After
	public void server() throws Exception {
		AppServer.start().reset();
	}

	private MainActivity main(Activity from) throws Exception {
		// getNextStartedActivity pops the intent from the shadow's queue, so calling main twice on
		// the same activity would not see the same intent again.
		Intent next = shadowOf(from).getNextStartedActivity();
		assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
		return AppRunner.start(MainActivity.class, next);
	}

	private static String dialogText(Dialog dialog, int id) {
		return ((TextView) dialog.findViewById(id)).getText().toString();
	}

	/**
	 * Passes when no dialog shown so far is still showing; an empty list of shown dialogs also
	 * passes.
	 */
	private static void noDialogShows() {
		for (Dialog dialog : ShadowDialog.getShownDialogs())
			assertFalse(dialog.isShowing());
	}

	@Test
	public void firstRunCreatesTheUserAndOffersTheNewVersion() throws Exception {
		// The version is set before launch so that MainActivity offers the update dialog checked
		// below, with 1.1 in its text.
		AppServer.start().setVersion("1.1");
		Activity landing = AppRunner.launch();
		assertTrue(landing instanceof LandingActivity);
		assertEquals("直接进入", AppRunner.text(landing, R.id.enter_button));
		assertEquals("登录", AppRunner.text(landing, R.id.login_button));

		landing.findViewById(R.id.enter_button).performClick();
		assertTrue(landing.isFinishing());
		MainActivity main = main(landing);
		User user = UserStore.getUser(main);
		assertNotNull(user.getQid());
		// The created user must carry a qid and a token of exactly 32 characters.
		assertEquals(32, user.getToken().length());

		Dialog update = ShadowDialog.getLatestDialog();
		assertTrue(update.isShowing());
		assertEquals(main.getString(R.string.new_version_info) + "1.1\n新增抽奖活动，修复若干问题", dialogText(update, R.id.msg_text));
		// The negative button leads to the download attempt; settle lets it fail so its error
		// toast is the latest one, and MainActivity finishes after it.
		update.findViewById(R.id.negative_btn).performClick();
		AppRunner.settle();
		assertEquals("Download error: package signature mismatch", ShadowToast.getTextOfLatestToast());
		assertTrue(main.isFinishing());
	}

	@Test
	public void savedUserGoesStraightToMainWhichAsksBeforeExit() throws Exception {
		Activity landing = AppRunner.launch();
		landing.findViewById(R.id.enter_button).performClick();
		MainActivity first = main(landing);
		assertNotNull(first.findViewById(android.R.id.tabhost));
		noDialogShows();

		// The second launch finds the user saved by the first, so the landing activity finishes by
		// itself and starts MainActivity directly, with no dialog.
		Activity again = AppRunner.launch();
		assertTrue(again.isFinishing());
		MainActivity main = main(again);
		noDialogShows();

		main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		Dialog exit = ShadowDialog.getLatestDialog();
		assertEquals(main.getString(R.string.exit_confirm_message), dialogText(exit, R.id.msg_text));
		// The positive button of the exit dialog only closes the dialog and keeps MainActivity
		// running; the second back press with the negative button finishes it.
		exit.findViewById(R.id.positive_btn).performClick();
		assertTrue(!exit.isShowing() && !main.isFinishing());
		main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		ShadowDialog.getLatestDialog().findViewById(R.id.negative_btn).performClick();
		assertTrue(main.isFinishing());
	}

	@Test
	public void mgcListOpensBeforeTheUserIsMade() throws Exception {
		AppRunner.install();
		// Only install runs here, so no user is stored, yet the MGC list screen must stay open.
		assertFalse(Robolectric.buildActivity(MGCAppListActivity.class).setup().get().isFinishing());
	}

	private void refusedTwice(Activity form, int submit, int hint) throws Exception {
		form.findViewById(submit).performClick();
		assertEquals(form.getString(hint), ShadowToast.getTextOfLatestToast());
		((EditText) form.findViewById(R.id.email)).setText("user@example.com");
		((EditText) form.findViewById(R.id.pass_word)).setText("secret123");
		// Cleared so the assertion after the second submit cannot be satisfied by the toast from
		// the first, empty submit.
		ShadowToast.reset();
		form.findViewById(submit).performClick();
		AppRunner.settle();
		assertEquals(form.getString(hint), ShadowToast.getTextOfLatestToast());
		// After the refusal the submit button is enabled again and no activity was started, so the
		// form stays usable.
		assertTrue(form.findViewById(submit).isEnabled());
		assertNull(shadowOf(form).getNextStartedActivity());
	}

	@Test
	public void logonAndRegisterRefuseWhatTheHiddenPatternsDoNotMatch() throws Exception {
		Activity landing = AppRunner.launch();
		landing.findViewById(R.id.login_button).performClick();
		Intent intent = shadowOf(landing).getNextStartedActivity();
		Activity logon = Robolectric.buildActivity(LogonActivity.class, intent).setup().get();
		// Logon and register are both held to the same invalid_password_hint for empty and filled
		// input.
		refusedTwice(logon, R.id.action_button, R.string.invalid_password_hint);
		logon.findViewById(R.id.register_link).performClick();
		intent = shadowOf(logon).getNextStartedActivity();
		Activity register = Robolectric.buildActivity(RegisterActivity.class, intent).setup().get();
		refusedTwice(register, R.id.submit_register, R.string.invalid_password_hint);
	}
}
