/*
 * Hosts an Immob ad-wall view as the whole screen and turns the score earned there into app
 * points. onCreate creates the view for adUnitID and registers this activity as its listener, so
 * onAdReceived displays the wall once it loads and onDismissScreen closes the activity. On destroy
 * a score query is sent with this activity as the listener; onReceiveScore then reduces and syncs
 * the reported score through LimeiProcessor.
 */
package com.brarinex.dajiazhuan.cpa;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.widget.LinearLayout;

import cn.immob.sdk.AdUtility;
import cn.immob.sdk.ImmobView;
import cn.immob.sdk.LMAdListener;
import cn.immob.sdk.listener.AdUtilityListener;

import com.brarinex.dajiazhuan.cpa.processor.LimeiProcessor;

public class ImmobileActivity extends Activity implements LMAdListener,
		AdUtilityListener {

	public static String adUnitID = "YOUR_IMMOB_AD_UNIT_ID"; // TODO
																		// 这里替换成自己的广告id

	private final String tag = "AdwallActivity";
	private ImmobView view = null;
	private final LinearLayout layout = null;

	@Override
	public void onAdReceived(ImmobView adView) {
		if (view != null) {
			view.display();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		Log.i(tag, "onCreate");

		view = new ImmobView(this, adUnitID);
		setContentView(view);
		view.setAdListener(this);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		AdUtility.getScore(adUnitID, this, this, null);
		if (view != null) {
			view.destroy();
		}
	}

	@Override
	public void onDismissScreen(ImmobView adView) {
		finish();
	}

	@Override
	public void onFailedToReceiveAd(ImmobView adView, int errorCode) {

	}

	@Override
	public void onLeaveApplication(ImmobView adView) {

	}

	@Override
	protected void onPause() {
		super.onPause();
		// view is created in onCreate, which Android runs before onPause and onResume, so both
		// calls find it set.
		view.onPause();
	}

	@Override
	public void onPresentScreen(ImmobView adView) {
	}

	@Override
	public void onReceiveScore(int adunitType, int score) {
		switch (adunitType) {
		case 1:
			// Case 1 has no break, so after reducing a positive score it falls through and also
			// syncs it; type 2 only syncs, and other types do nothing.
			if (score > 0) {
				AdUtility.reducScore(adUnitID, this, this, score, null);

			}
		case 2:
			new LimeiProcessor().syncPoints(this, score);
			break;
		}
	}

	@Override
	public void onReceiveScoreFailed(int adunitType, int errorCode) {

	}

	@Override
	protected void onRestart() {
		super.onRestart();
	}

	@Override
	protected void onResume() {
		super.onResume();
		view.onResume();
	}
}
