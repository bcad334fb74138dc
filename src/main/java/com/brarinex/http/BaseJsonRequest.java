/*
 * Builds the parameter map for a JSON request to the app's server. The constructor fills language,
 * host and an encrypted device token, plus version and build fields when package info is found.
 * Callers then set the URL and add user and device fields with addUserId, setUserId or
 * addDeviceInfo before passing the request to a task such as BasicHttpTask. getDeviceInfoPost
 * gives the device fields as a key=value&... string instead.
 */
package com.brarinex.http;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;

import com.brarinex.dajiazhuan.domain.User;
import com.brarinex.util.DeviceInfo;
import com.brarinex.util.UserStore;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class BaseJsonRequest {
	private String url;
	/**
	 * Values are of mixed types, for example a Double for the points in awardPoints. A later put
	 * with the same key replaces the earlier value.
	 */
	private Map<String, Object> param;

	public static String LANG = "lang";
	public static String HOST = "Host";
	public static String TOKEN = "Token";
	public static String VERSIONNAME = "VersionName";
	public static String PRODUCT = "Product";
	public static String USER_QID = "user_qid";
	public static String USER_TOKEN = "user_token";
	public static final String HARDWARE = "hardware";
	public static final String MODEL = "model";
	
	public static final String IMEI = "imei";
	public static final String IMSI = "imsi";
	public static final String DEVICE_NAME = "dname";
	public static final String MAC = "mac";
	public static final String IP = "ip";
	public static final String DJZ_CHANNEL = "channel";

	public BaseJsonRequest(Context context) {
		param = new HashMap<String, Object>();

		param.put(LANG, Locale.getDefault().getDisplayLanguage());
		param.put(HOST, "app.server.example");

		User user = UserStore.getUser(context);
		// The user token is split into its first 16 characters and the rest, and these are the two
		// key parts for DeviceInfo.encryptAes. With no user or no token, both parts stay null.
		String keyfront = null;
		String keyBack = null;
		if (user != null && user.getToken() != null) {
			keyfront = user.getToken().substring(0, 16);
			keyBack = user.getToken().substring(16);
		}
		String token = DeviceInfo.encryptAes(DeviceInfo.getImei(context),
				keyfront, keyBack);

		param.put(TOKEN, token);

		// A missing package entry only skips the version and build fields; the map still holds
		// language, host and token.
		PackageInfo info;
		try {
			info = context.getPackageManager().getPackageInfo(
					context.getPackageName(), 0);

			param.put(VERSIONNAME, info.versionName);
			param.put(PRODUCT, Build.PRODUCT);
			param.put(MODEL, Build.MODEL);
			param.put(HARDWARE, Build.HARDWARE);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Also sets the URL and, when a user is stored, the user's qid and token.
	 */
	public BaseJsonRequest(Context context,String url) {
		this(context);
		setUrl(url);
		if (UserStore.getUser(context) != null) {
			param.put(USER_QID, UserStore.getUser(context).getQid());
			param.put(USER_TOKEN, UserStore.getUser(context).getToken());
		}
	}
	
	public static String getDeviceInfoPost(Context context)
	{
		return String.format("%s=%s&%s=%s&%s=%s&%s=%s&%s=%s&%s=%s", BaseJsonRequest.IMEI, DeviceInfo.getImei(context),
				BaseJsonRequest.IMSI, DeviceInfo.getImsi(context),
				BaseJsonRequest.DEVICE_NAME, DeviceInfo.getDeviceName(),
				BaseJsonRequest.MAC, DeviceInfo.getMacAddress(context),
				BaseJsonRequest.IP, DeviceInfo.getLocalIpAddress(context),
				BaseJsonRequest.USER_QID, UserStore.getUser(context) != null ? UserStore.getUser(context).getQid() : "");
	}
	
	public void addDeviceInfo(Context context)
	{
		getParam().put(BaseJsonRequest.IMEI, DeviceInfo.getImei(context));
		getParam().put(BaseJsonRequest.IMSI, DeviceInfo.getImsi(context));
		getParam().put(BaseJsonRequest.DEVICE_NAME, DeviceInfo.getDeviceName());
		getParam().put(BaseJsonRequest.MAC, DeviceInfo.getMacAddress(context));
		getParam().put(BaseJsonRequest.IP, DeviceInfo.getLocalIpAddress(context));
		getParam().put(BaseJsonRequest.DJZ_CHANNEL, DeviceInfo.getMetaDataString(context, BaseJsonRequest.DJZ_CHANNEL));
	}
	
	/**
	 * Always writes both user keys, using empty strings when no user is stored, whereas the
	 * two-argument constructor leaves them absent.
	 */
	public void addUserId(Context context) {
		if (UserStore.getUser(context) != null) {
			getParam().put(USER_QID, UserStore.getUser(context).getQid());
			getParam().put(USER_TOKEN, UserStore.getUser(context).getToken());
		}else 
		{
			getParam().put(USER_QID, "");
			getParam().put(USER_TOKEN, "");
		}
	}

	public void getHeaders() {

	}

	public Map<String, Object> getParam() {
		return param;
	}

	public String getUrl() {
		return url;
	}

	public void setParam(Map<String, Object> param) {
		this.param = param;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	/**
	 * Replaces only the qid; the token key stays as it was.
	 */
	public void setUserId(String qid) {
		getParam().put(USER_QID, qid);
	}
}
