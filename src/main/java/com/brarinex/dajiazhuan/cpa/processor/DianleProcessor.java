package com.brarinex.dajiazhuan.cpa.processor;

import android.app.Activity;

import com.dajiazhua.e;
import com.brarinex.dajiazhuan.activity.ChannelListFragment;

public class DianleProcessor extends Processor {

	public DianleProcessor() {
		super(ChannelListFragment.CPA_TYPE_DIANLE);
	}

	@Override
	public void showOffer(Activity activity) {
		e.showOffers(activity);
	}
}
