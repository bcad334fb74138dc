package com.brarinex.xiaomai.jfq.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;

/**
 * @note 积分墙的地址与调试开关
 */
public class DebugHelper {
	public static boolean ifdebug = false;
	// the offer page and the log proxy of the ad service
	public static String htmlurl = "http://xiaomai.example:8081/jfq/index.html";
	public static String proxy = "http://xiaomai.example:8081/proxy";

	public static void init(Context context) {
		ifdebug = (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
	}
}
