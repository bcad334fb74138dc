package com.brarinex.dajiazhuan.cpa.processor;

import com.brarinex.dajiazhuan.activity.ChannelListFragment;

public class LimeiProcessor extends Processor {

	public LimeiProcessor() {
		super(ChannelListFragment.CPA_TYPE_LIMEI);
	}
}
