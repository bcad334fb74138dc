/*
 * Replaces the base app-list action with a floating offer wall and reads points on every resume.
 * onCreate loads the OfferWallAd after the base setup, and the app list button shows it for
 * placementID without the appDetail check the base class makes.
 */
package com.brarinex.dajiazhuan.cpa;

import android.os.Bundle;
import android.view.View;

import com.jalvatia.ads.AdRequest;
import com.jalvatia.ads.OfferWallAd;
import com.jalvatia.exception.PBException;
import com.brarinex.dajiazhuan.cpa.processor.TouchProcessor;

public class TouchActivity extends CPABaseActivity{
	OfferWallAd ad;
	String placementID = "YOUR_PLACEMENT_ID";
	
	@Override
	public void onClick(View view) {
		if(view == mBack){
			finish();
		}else if(view == mAppList){
			try {
				ad.showFloatView(this,1.0, placementID);
			} catch (PBException e) {
				e.printStackTrace();
			}
		}
	}
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		ad = new OfferWallAd(this);
		AdRequest adRequest = new AdRequest();
		ad.loadAd(adRequest);
		 
	}
	
	@Override
	public void onResume() {
		super.onResume();
		// queryPoints runs on a new thread each resume, so syncPoints is also called off the main
		// thread.
		new Thread(new Runnable() {
			@Override
			public void run() {
				double points = ad.queryPoints();
				new TouchProcessor().syncPoints(TouchActivity.this, points);
			}
		}).start();
		
	}

}
