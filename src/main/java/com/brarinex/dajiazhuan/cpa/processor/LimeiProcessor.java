package com.brarinex.dajiazhuan.cpa.processor;

import android.app.Activity;
import android.content.Intent;

import com.brarinex.dajiazhuan.activity.ChannelListFragment;
import com.brarinex.dajiazhuan.cpa.ImmobileActivity;

public class LimeiProcessor extends Processor {

	public LimeiProcessor() {
		super(ChannelListFragment.CODE_230);
	}

	@Override
	public void showOffer(Activity activity) {
		activity.startActivity(new Intent(activity, ImmobileActivity.class));
	}
}
