package com.brarinex.xiaomai.jfq;

import android.util.Log;

public class DebugLog {
	public static void printJsLog(String message) {
		Log.d("JFQ_JS_LOG", String.valueOf(message));
	}

	public static void printWebLog(String message) {
		Log.d("JFQ_WEB_LOG", String.valueOf(message));
	}
}
