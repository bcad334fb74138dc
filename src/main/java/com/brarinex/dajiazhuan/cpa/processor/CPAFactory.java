package com.brarinex.dajiazhuan.cpa.processor;

import com.brarinex.dajiazhuan.activity.ChannelListFragment;

import java.util.HashMap;
import java.util.Map;

/**
 * Picks the processor by the provider name an offer's package name carries.
 */
public class CPAFactory {

	public static String CHANNEL_DIANLE = "dianle";
	public static String CHANNEL_TOUCH = "touch";
	public static String CHANNEL_MGC = "mgc";

	private static final Map<String, Processor> processors = new HashMap<String, Processor>();

	static {
		processors.put(ChannelListFragment.CHANNEL_YOUMI, new YoumiProcessor());
		processors.put(CHANNEL_DIANLE, new DianleProcessor());
		processors.put(CHANNEL_TOUCH, new TouchProcessor());
		processors.put(CHANNEL_MGC, new MGCProcessor());
	}

	public static Processor getProcessor(String packageName) {
		return processors.get(packageName);
	}
}
