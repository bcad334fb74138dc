/*
 * Stand-in for the proxy to the ad network's service, which the SDK downloads
 * at run time (ServiceManager) and which cannot be had here. It keeps every call
 * it is handed in calls (method name, then the arguments) and sends nothing anywhere.
 */
package com.jalvatia.v4.core;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.KeyEvent;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import com.jalvatia.v4.sdk.ActionListener;
import com.jalvatia.v4.sdk.EventListener;
import com.jalvatia.v4.sdk.IntCallback;
import com.jalvatia.v4.sdk.IntListener;
import com.jalvatia.v4.sdk.MessageListener;
import com.jalvatia.v4.sdk.ObjectCallback;

public class ServiceProxy {

	private static ServiceProxy instance = null;
	public final List<Object[]> calls = new ArrayList<Object[]>();

	public static synchronized ServiceProxy getInstance() {
		if (instance == null) instance = new ServiceProxy();
		return instance;
	}

	private boolean keep(Object... call) {
		calls.add(call);
		return true;
	}

	public void start(Context context, String appkey, String token, boolean restart) { keep("start", context, appkey, token, restart); }
	public void release(Context context, String token) { keep("release", context, token); }
	public void applySettings(Map<String, ?> settings) { keep("applySettings", settings); }
	public void setPort(Integer port) { keep("setPort", port); }
	public void addMessageListener(MessageListener listener) { keep("addMessageListener", listener); }
	public void sendEvent(String eventName) { keep("sendEvent", eventName); }
	public boolean postWithCallback(int id, IntCallback callback) { return keep("postWithCallback", id, callback); }
	public boolean postWithListener(int id, IntListener listener) { return keep("postWithListener", id, listener); }
	public boolean registerEvent(EventListener listener) { return keep("registerEvent", listener); }
	public boolean registerObject(ObjectCallback callback) { return keep("registerObject", callback); }
	public boolean registerAction(ActionListener listener) { return keep("registerAction", listener); }
	public boolean unregisterObject(ObjectCallback callback) { return keep("unregisterObject", callback); }
	public boolean unregisterName(String name) { return keep("unregisterName", name); }
	public boolean cancelKey(String key) { return keep("cancelKey", key); }

	public void onCreate(Activity activity, Bundle savedInstanceState) { keep("onCreate", activity, savedInstanceState); }
	public void onDestroy() { keep("onDestroy"); }
	public boolean onKeyDown(int keyCode, KeyEvent event) { keep("onKeyDown", keyCode, event); return false; }
	public void onRestoreInstanceState(Bundle savedInstanceState) { keep("onRestoreInstanceState", savedInstanceState); }
	public void onSaveInstanceState(Bundle outState) { keep("onSaveInstanceState", outState); }
}
