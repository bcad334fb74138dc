/*
 * Waits for a chosen app to be installed and run, then reports points for it to the server.
 * onStartCommand stores the AppDetail passed in the intent, and onCreate registers
 * PackageAddedReceiver, which launches the app on a matching install and calls startPolling. The
 * polling tasks call isProcessRunning on each run. Once the process appears, they cancel their
 * timer and call awardPoints, whose request reports success through AwardToastCallback. appDetail
 * is the state all of these share.
 */
package com.brarinex.dajiazhuan.service;

import android.app.ActivityManager;
import android.app.ActivityManager.RunningAppProcessInfo;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.IBinder;
import android.util.Log;

import com.brarinex.dajiazhuan.cpa.processor.Processor;
import com.brarinex.dajiazhuan.domain.AppDetail;
import com.brarinex.http.BaseJsonRequest;
import com.brarinex.http.BasicHttpTask;
import com.brarinex.util.UserStore;

import java.util.List;
import java.util.Timer;

public class PackageCheckingService extends Service {
	public static String KEY_CPA_TYPE = "cpa_type";
	public static String KEY_CPA_POINTS = "cpa_points";
	public static String KEY_APP_QID = "app_qid";
	private final IBinder binder = new LocalBinder(this);

	private ActivityManager activityManager;
	private PackageAddedReceiver packageAddedReceiver;

	/**
	 * Scans every running process and returns true if any has exactly this name. The package name
	 * is what gets passed in, so only a process named after the package counts.
	 */
	final boolean isProcessRunning(String processName) {
		final List<RunningAppProcessInfo> appProcessList = this.activityManager.getRunningAppProcesses();
		boolean running = false;
		for (final RunningAppProcessInfo appProcess : appProcessList) {
			if (appProcess.processName.equals(processName)) {
				running = true;
			}
		}
		return running;
	}

	private Handler handler;
	/**
	 * Set by onStartCommand and read by the receiver and polling tasks; it stays null until an
	 * intent carries an appDetail extra.
	 */
	AppDetail appDetail;

	public void startPolling() {
		final Timer timer = new Timer(true);
		// First run after 5 ms, then every 5 ms until FirstPointsTask finds the process and
		// cancels this timer.
		timer.schedule(new FirstPointsTask(this, timer), 5, 5);
	}

	public void awardPoints(Context context, double points) {
		// Zero or negative amounts return without sending any request.
		if (points <= 0) {
			return;
		}
		final BaseJsonRequest request = new BaseJsonRequest(context);
		request.setUrl(com.jalvatia.v4.config.ApiUrls.AWARD_POINTS_URL);

		String qid = UserStore.getUser(context).getQid();
		request.getParam().put(KEY_CPA_TYPE, String.valueOf(Processor.MGC));
		request.getParam().put(KEY_CPA_POINTS, points);
		request.getParam().put(KEY_APP_QID, appDetail.getAppId());
		request.setUserId(qid);
		request.addDeviceInfo(this);

		final BasicHttpTask task = new BasicHttpTask();
		task.setTaskContextHandler(new AwardToastCallback(this, context));
		task.execute(request);
	}

	public void startSignPolling() {
		Log.d("MyService", "sign start from service");
		final Timer timer = new Timer();
		timer.schedule(new SignPointsTask(this, timer), 5, 5);
		Log.d("MyService", "sign end from service");
	}

	@Override
	public IBinder onBind(Intent intent) {
		return this.binder;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		this.activityManager = (ActivityManager) this.getSystemService(Context.ACTIVITY_SERVICE);
		final IntentFilter filter = new IntentFilter();
		filter.addAction(Intent.ACTION_PACKAGE_ADDED);
		filter.addDataScheme("package");

		// 注册广播接收者，监听应用安装动作
		this.packageAddedReceiver = new PackageAddedReceiver(this);
		this.registerReceiver(this.packageAddedReceiver, filter);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		this.unregisterReceiver(this.packageAddedReceiver);
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		Log.d("MyService", "onStartCommand() executed");
		if (null != intent && null != intent.getSerializableExtra("appDetail")) {
			this.appDetail = (AppDetail) intent.getSerializableExtra("appDetail");
		}

		this.handler = new ServiceMessageHandler(this);
		return super.onStartCommand(intent, flags, startId);
	}
}
