/*
 * Static entry point for a host app over the PointManager singleton. init stores the context once,
 * prepares DebugHelper and EventDatabase, registers a PointReceiver for local "pointReceive"
 * broadcasts, and can raise the stored balance to a start value. The add, reduce, update, select
 * and listener methods all forward to PointManager through the stored context, so init has to run
 * before any of them. release unregisters the receiver and clears the context, which lets init run
 * again.
 */
package com.brarinex.xiaomai.jfq.manager;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.support.v4.content.LocalBroadcastManager;
import android.util.Log;

import com.brarinex.xiaomai.jfq.JFQActivity;
import com.brarinex.xiaomai.jfq.db.EventDatabase;
import com.brarinex.xiaomai.jfq.util.DebugHelper;

/**
 * @note 管理类，如获取积分
 * 
 */
public class JFQManager {

	/**
	 * Set only when the context given to init is an Activity; otherwise it stays null.
	 */
	private static Activity activity;
	private static Context appContext;
	private static PointReceiver receiver;

	private static void logInfo(String message) {
		Log.i("JFQ_JS_" + JFQManager.class.getSimpleName(), message);
	}

	public static boolean addPoint(int pointValue) {
		return PointManager.getInstance(appContext).addPoints(pointValue);
	}

	public static void init(Context context) {
		init(context, 0);
	}

	public static void init(Context context, int startPoint) {
		// A non-null appContext means init has already run, so a later call only logs and returns,
		// with no second receiver and no point change.
		if (appContext != null) {
			Log.e("DEBUG", "JFQManager.init()不应被调用多次");
			return;
		}
		appContext = context;

		DebugHelper.init(appContext);
		activity = appContext instanceof Activity ? (Activity) appContext : null;
		EventDatabase.getInstance().init(appContext);
		// register point receiver
		PointManager manager = PointManager.getInstance(context);
		// Read before the receiver is registered, so the start value is compared with the balance
		// as it stood on entry.
		int oldPoint = manager.getPoints();
		try {
			PackageInfo info = appContext.getPackageManager()
					.getPackageInfo(appContext.getPackageName(), 0);
			// PointReceiver compares this package name with each intent's package and ignores
			// broadcasts that don't match.
			String packageName = info.applicationInfo.packageName;
			receiver = new PointReceiver(PointManager.getInstance(appContext),
					packageName);
			IntentFilter filter = new IntentFilter();
			filter.addAction("pointReceive");
			LocalBroadcastManager.getInstance(appContext).registerReceiver(receiver, filter);
			logInfo("register broadcast receiver about point");
		} catch (Exception e) {
			logInfo("register broadcast receiver about point occur error,because it was originally registered here or other case");
		}
		// startPoint can only raise the balance: with 50 stored, init(ctx, 30) keeps 50 and
		// init(ctx, 80) writes 80. The default of 0 never changes a non-negative balance.
		if (startPoint > oldPoint) {
			manager.updatePoints(startPoint);
		}

	}

	public static boolean reducePoint(int pointValue) {
		return PointManager.getInstance(appContext).reducePoints(pointValue);
	}

	public static void release() {
		// appContext is cleared only inside this branch, so without a registered receiver the
		// manager stays initialised.
		if (receiver != null) {
			LocalBroadcastManager.getInstance(appContext).unregisterReceiver(receiver);
			logInfo("unregister broadcast receiver about point");
			receiver = null;
			appContext = null;
		}
	}

	public static int selectPoint() {
		return PointManager.getInstance(appContext).getPoints();
	}

	public static String selectPointStr() {
		int point = PointManager.getInstance(appContext).getPoints();
		return Integer.toString(point);
	}

	public static void setPointListen(PointListen pointListen) {
		PointManager.getInstance(appContext).setListener(pointListen);
	}

	/**
	 * @note 展示积分墙，使用此api必须在mainifest里面加入JFQActivity
	 */
	public static void showXiaomaiOffer(Context context) {
		boolean doContinue = true;
		// If init has not run, JFQActivity is not started and only an error is logged. The context
		// passed in, not appContext, is what launches the activity.
		if (appContext == null) {
			Log
					.e("JFQ_JS_",
							"请先调用JFQManager的init方法进行初始化");
			doContinue = false;
		}

		if (doContinue) {
			Intent intent = new Intent();
			intent.setClass(context, JFQActivity.class);
			context.startActivity(intent);
		}
	}

	public static boolean updatePoint(int pointValue) {
		return PointManager.getInstance(appContext).updatePoints(pointValue);
	}

}
