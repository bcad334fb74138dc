/*
 * Adds the Youmi SDK steps to the CPA detail screen: on each resume after details have loaded, it
 * queries the earned points, spends that same amount in the SDK and passes it to YoumiProcessor;
 * on destroy it notifies OffersManager that the app is exiting.
 */
package com.brarinex.dajiazhuan.cpa;

import a.b.c.os.OffersManager;
import a.b.c.os.PointsManager;

import android.os.Bundle;

import com.brarinex.dajiazhuan.cpa.processor.YoumiProcessor;

public class YoumiActivity extends CPABaseActivity {
	
	public static int CPA_TYPE_YOUMI = 200;
	public static String CPA_TYPE = "cpa_type";
	public static String CPA_POINTS = "cpa_points";
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		OffersManager.getInstance(this).onAppExit();
	}

	@Override
	public void onResume() {
		super.onResume();
		if(appDetail !=null){
			// Spending the full queried amount leaves the SDK balance at zero, so the next resume
			// syncs only points earned since.
			int earnedPoints = PointsManager.getInstance(this).queryPoints();
			PointsManager.getInstance(this).spendPoints(earnedPoints);
			new YoumiProcessor().syncPoints(this, earnedPoints);
		}
	}


	
}
