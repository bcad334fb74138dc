package com.brarinex.dajiazhuan.cpa.processor;

import a.b.c.os.OffersManager;

import android.app.Activity;

import com.brarinex.dajiazhuan.cpa.CPABaseActivity;

public class YoumiProcessor extends Processor {

	public YoumiProcessor() {
		super(CPABaseActivity.CPA_TYPE_YOUMI);
	}

	@Override
	public void showOffer(Activity activity) {
		OffersManager.getInstance(activity).showOffersWall();
	}
}
