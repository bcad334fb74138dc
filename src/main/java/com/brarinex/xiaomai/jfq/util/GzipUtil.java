package com.brarinex.xiaomai.jfq.util;

import android.content.Context;
import android.provider.Settings;

import com.brarinex.xiaomai.jfq.manager.PointManager;

import java.io.IOException;
import java.io.InputStream;
import java.util.zip.GZIPInputStream;

public class GzipUtil {
	/**
	 * @note 本应用在本设备上的标识
	 */
	public static String buildKey(Context context) {
		String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
		return PointManager.md5(context.getPackageName() + androidId);
	}

	public static String decompress(InputStream in) throws IOException {
		return PointManager.readStream(new GZIPInputStream(in));
	}
}
