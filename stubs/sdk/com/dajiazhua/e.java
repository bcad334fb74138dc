// Stand-in for the Dianle offer-wall SDK's entry class: keeps the app id and the points in
// memory (0 unless a test gives some with setPoints); totals answer a d, spending answers a y,
// both failing until a(context, appId) has run. No offer wall is shown.
package com.dajiazhua;

import android.content.Context;

public class e {

	private static String appId;
	private static long points;
	private static boolean offersShown;

	public static void a(Context context, String id) {
		appId = id;
	}

	public static void showOffers(Context context) {
		offersShown = true;
	}

	public static void a(Context context, d listener) {
		if (appId == null) {
			listener.gTMF("not initialised");
		} else {
			listener.gTMS("points", points);
		}
	}

	public static void a(Context context, int amount, y listener) {
		if (appId == null) {
			listener.sMF("not initialised");
		} else if (amount < 0 || amount > points) {
			listener.sMF("not enough points");
		} else {
			points -= amount;
			listener.sMS(points);
		}
	}

	/** For tests: the points the user has earned at the provider. */
	public static void setPoints(long total) {
		points = total;
	}

	/** For tests: whether the offer wall was asked for. */
	public static boolean isOffersShown() {
		return offersShown;
	}
}
