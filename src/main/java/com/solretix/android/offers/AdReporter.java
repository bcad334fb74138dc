package com.solretix.android.offers;

import android.content.Context;
import android.os.Handler;

public class AdReporter {

	/** Told of the score an activation earns; the host app sets it. */
	public interface ScoreListener {
		void addScoreSucceed(int allPoints, int raisePoints, String times);

		void addScoreFaild(String reason);
	}

	public static ScoreListener scoreListener;

	/** Reports an action on an ad to the offer server, off the main thread. */
	static void report(Context context, String data, String actionType,
			AdInfo ad, Handler handler) {
		new ActionReportTask(ad, actionType, context, handler).start();
	}
}
