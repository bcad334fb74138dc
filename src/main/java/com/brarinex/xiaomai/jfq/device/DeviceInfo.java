package com.brarinex.xiaomai.jfq.device;

import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;

import com.brarinex.xiaomai.jfq.util.DateFormatter;

import java.util.Date;

/**
 * @note 设备与应用的信息，积分墙打开时收集，报送事件时使用
 */
public class DeviceInfo {
	private static DeviceInfo instance;

	public String key;
	public String deviceModel;
	public String manufacturer;
	public String systemVersion;
	public String osName;
	public String deviceType;
	public String appPackage;
	public String appName;
	public String networkType;
	public String baseSdkDate;
	public String channel;

	/**
	 * @return 收集过的信息，还没有收集时为null
	 */
	public static DeviceInfo getInstance() {
		return instance;
	}

	public static synchronized DeviceInfo getInstance(Context context) {
		if (instance == null) {
			instance = new DeviceInfo();
		}
		return instance;
	}

	public void init(Context context, String key) {
		this.key = key;
		deviceModel = Build.MODEL;
		manufacturer = Build.MANUFACTURER;
		systemVersion = Build.VERSION.RELEASE;
		osName = "android";
		int screen = context.getResources().getConfiguration().screenLayout
				& Configuration.SCREENLAYOUT_SIZE_MASK;
		deviceType = screen >= Configuration.SCREENLAYOUT_SIZE_LARGE ? "pad" : "phone";
		PackageManager pm = context.getPackageManager();
		appPackage = context.getPackageName();
		appName = String.valueOf(context.getApplicationInfo().loadLabel(pm));
		NetworkInfo network = ((ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
		networkType = network == null ? "none"
				: network.getType() == ConnectivityManager.TYPE_WIFI ? "wifi" : "mobile";
		baseSdkDate = DateFormatter.format(new Date(Build.TIME));
		String installer = pm.getInstallerPackageName(appPackage);
		channel = installer == null ? "" : installer;
	}
}
