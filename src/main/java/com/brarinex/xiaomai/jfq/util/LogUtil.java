package com.brarinex.xiaomai.jfq.util;

import android.util.Log;

import java.util.Date;

public class LogUtil {
	private static final String PREFIX = "JFQ_JS_";

	public static void info(String tag, String message) {
		if (DebugHelper.ifdebug)
			Log.i(PREFIX + tag, String.valueOf(message));
	}

	public static void debug(String tag, String message) {
		if (DebugHelper.ifdebug)
			Log.d(PREFIX + tag, String.valueOf(message));
	}

	public static void error(String tag, String message) {
		Log.e(PREFIX + tag, String.valueOf(message));
	}

	public static void logTime(String tag, String label, Date time, String message) {
		info(tag, label + " " + DateFormatter.format(time) + " " + message);
	}
}
