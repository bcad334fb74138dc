package com.jalvatia.v4.util;

import android.content.Context;

import java.util.Map;

import com.jalvatia.v4.core.ContextHolder;

/**
 * 交给服务的设置：SDK保存的全部设置
 */
public class SettingsStore {

	public static Map<String, ?> getSettings() {
		return ContextHolder.getInstance().getContext().getSharedPreferences(Prefs.NAME, Context.MODE_PRIVATE).getAll();
	}
}
