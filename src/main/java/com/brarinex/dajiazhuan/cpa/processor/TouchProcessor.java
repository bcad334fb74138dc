package com.brarinex.dajiazhuan.cpa.processor;

import com.brarinex.dajiazhuan.activity.ChannelListFragment;

/**
 * TouchActivity shows the float view itself, so only the points sync is used.
 */
public class TouchProcessor extends Processor {

	public TouchProcessor() {
		super(ChannelListFragment.CPA_TYPE_TOUCH);
	}
}
