/*
 * Runs on SstSender's single worker thread. It stores one report in EventDatabase and then decides
 * whether to flush. startTime and sstCount are static, so every task shares them.
 */
package com.brarinex.xiaomai.jfq.manager;

import com.brarinex.xiaomai.jfq.db.EventDatabase;
import com.brarinex.xiaomai.jfq.util.LogUtil;

import java.util.Calendar;

import org.json.JSONException;

final class SstCheckTask implements Runnable {
	private static int sstCount = 0;
	private static long startTime = Calendar.getInstance().getTimeInMillis();
	private String sst;

	public SstCheckTask(String sst) {
		this.sst = sst;
	}

	@Override
	public final void run() {
		try {
			EventDatabase.getInstance().insertSst(sst);
		} catch (JSONException e) {
			LogUtil.error(SstSender.class.getSimpleName(),
					"insert sst message to db occur error and Exception is "
							+ e.getMessage());
		}

		// If more than 300000 ms have passed since startTime, everything is sent (mode 0) and
		// startTime moves to now. Otherwise one batch is sent once 10 or more reports are stored.
		long sinceBeginMillis = Calendar.getInstance().getTimeInMillis() - startTime;
		if (sinceBeginMillis > 300000l) {
			startTime += sinceBeginMillis;
			SstSender.scheduleSend(null, 0);
			LogUtil.info(SstSender.class.getSimpleName(),
					"exceed time limit,send sst");
		} else {
			sstCount = EventDatabase.getInstance().countSst();
			if (sstCount >= 10) {
				SstSender.scheduleSend(null, 10);
				LogUtil.info(SstSender.class.getSimpleName(),
						"exceed count limit,send sst");
			}
		}
	}
}
