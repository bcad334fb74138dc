package com.jalvatia.v4.core;

import android.content.Context;

/**
 * 保存SDK使用的applicationContext
 */
public class ContextHolder {

	private static ContextHolder instance = null;
	private Context context = null;

	public static synchronized ContextHolder getInstance() {
		if (instance == null) instance = new ContextHolder();
		return instance;
	}

	public Context getContext() {
		return context;
	}

	public void setContext(Context context) {
		this.context = context.getApplicationContext();
	}
}
