package com.brarinex.dajiazhuan;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.brarinex.dajiazhuan.activity.*;
import com.brarinex.dajiazhuan.cpa.processor.MGCProcessor;
import com.brarinex.stub.AppServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.*;

/** The QQ, Alipay and phone exchange forms. */
@RunWith(RobolectricTestRunner.class)
public class RewardFormsTest {
	private Context context;
	private AppServer server;
	private String qid;

	private void signIn(long points) throws Exception {
		qid = AppRunner.signIn().getQid();
		context = RuntimeEnvironment.getApplication();
		server = AppServer.start();
		// points earned at an offer provider, reported as the app reports them
		new MGCProcessor().syncPoints(context, points);
		AppRunner.settle();
	}

	private <T extends Activity> T open(Class<T> type) throws Exception {
		return AppRunner.start(type, new Intent(context, type));
	}

	/** Taps the amount row and the picker's row at this index; returns the row's label. */
	private static String pick(Activity form, int index) throws Exception {
		form.findViewById(R.id.pickerLayout).performClick();
		Dialog dialog = ShadowDialog.getLatestDialog();
		ListView list = (ListView) dialog.findViewById(android.R.id.list);
		ShadowLooper.idleMainLooper();
		// the list is as tall as its rows: each row is measured in its own look
		assertEquals(list.getHeight(), list.getChildAt(list.getChildCount() - 1).getBottom());
		String label = ((TextView) list.getAdapter().getView(index, null, list).findViewById(R.id.label)).getText()
				.toString();
		list.performItemClick(null, index, 0);
		assertFalse(dialog.isShowing());
		return label;
	}

	private static String submit(Activity form) throws Exception {
		form.findViewById(R.id.submitButton).performClick();
		AppRunner.settle();
		return ShadowToast.getTextOfLatestToast();
	}

	private String points() {
		return (String) server.info(qid).get("points");
	}

	@Test
	public void qqFormRefusesThenExchanges() throws Exception {
		signIn(5000);
		RewardQQActivity qq = open(RewardQQActivity.class);
		String refused = qq.getString(R.string.rewardErrorNotSubmit);
		((TextView) qq.findViewById(R.id.qqEdit)).setText("123456");
		assertEquals(refused, submit(qq));
		assertEquals("Q币10个（需要10000金币）", pick(qq, 1));
		assertEquals("10", AppRunner.text(qq, R.id.amountText));
		((TextView) qq.findViewById(R.id.qqEdit)).setText("");
		assertEquals(refused, submit(qq));
		((TextView) qq.findViewById(R.id.qqEdit)).setText("123456");
		// 5000 points do not buy 10 coins: the server refuses and the button comes back
		assertEquals(qq.getString(R.string.error_points_not_enough), submit(qq));
		assertTrue(qq.findViewById(R.id.submitButton).isEnabled());
		assertEquals("5000", points());
		pick(qq, 0);
		assertEquals(qq.getString(R.string.signed_up), submit(qq));
		assertFalse(qq.findViewById(R.id.submitButton).isEnabled());
		assertEquals("0", points());
		assertEquals("123456", AppRunner.text(open(RewardQQActivity.class), R.id.qqEdit));
	}

	@Test
	public void formTellsAFailureThatCarriesNoMessage() throws Exception {
		signIn(0);
		server.refuse("/user/info");
		RewardMobileActivity mobile = open(RewardMobileActivity.class);
		server.refuse(null);
		assertEquals(mobile.getString(R.string.failure), ShadowToast.getTextOfLatestToast());
		for (Dialog dialog : ShadowDialog.getShownDialogs())
			assertFalse(dialog.isShowing());
	}

	@Test
	public void phoneAndAlipayFormsPostTheirOwnExchange() throws Exception {
		signIn(20500);
		server.setMobile(qid, "13800000000");
		RewardMobileActivity mobile = AppRunner.activityRow(3, RewardMobileActivity.class);
		assertEquals("13800000000", AppRunner.text(mobile, R.id.mobileEdit));
		assertFalse(mobile.findViewById(R.id.mobileEdit).isEnabled());
		assertEquals("10", pick(mobile, 0));
		assertEquals(mobile.getString(R.string.signed_up), submit(mobile));
		assertEquals("10500", points());
		RewardAlipayActivity alipay = open(RewardAlipayActivity.class);
		((TextView) alipay.findViewById(R.id.accountIdEdit)).setText("user@example.com");
		((TextView) alipay.findViewById(R.id.accountNameEdit)).setText("张三");
		pick(alipay, 0);
		assertEquals(alipay.getString(R.string.signed_up), submit(alipay));
		assertEquals("0", points());
		alipay = open(RewardAlipayActivity.class);
		assertEquals("user@example.com", AppRunner.text(alipay, R.id.accountIdEdit));
		assertEquals("张三", AppRunner.text(alipay, R.id.accountNameEdit));
	}
}
