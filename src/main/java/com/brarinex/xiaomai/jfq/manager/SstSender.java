/*
 * Owns one single-thread scheduled executor that runs SstCheckTask and SstSendTask, so inserts and
 * sends run one at a time in the order they are submitted. It also builds the form entity for a
 * batch of reports.
 */
package com.brarinex.xiaomai.jfq.manager;

import android.content.Context;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import org.apache.http.HttpEntity;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SstSender {
	private static ScheduledExecutorService executor = Executors
			.newScheduledThreadPool(1);

	/**
	 * Sends "data" as {"sst": [...]} and "t" as the shortHash of that same string, matching the
	 * layout of PointManager.buildFormEntity.
	 */
	public static HttpEntity buildSstEntity(JSONArray msgArray)
			throws JSONException, UnsupportedEncodingException {
		JSONObject sstObject = new JSONObject();
		sstObject.put("sst", msgArray);
		List formparams = new ArrayList();
		formparams.add(new BasicNameValuePair("data", sstObject.toString()));
		formparams.add(new BasicNameValuePair("t", PointManager.shortHash(sstObject.toString())));

		return new UrlEncodedFormEntity(formparams,
				"UTF-8");
	}

	public static void scheduleInsert(String sst) {
		// With zero delay, the task runs as soon as the single worker thread is free.
		executor.schedule(new SstCheckTask(sst), 0, TimeUnit.SECONDS);
	}

	public static void scheduleSend(Context context, int mode) {
		executor.schedule(new SstSendTask(context, mode), 0,
				TimeUnit.SECONDS);
	}
}
