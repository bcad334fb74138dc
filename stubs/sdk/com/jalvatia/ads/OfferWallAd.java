// Stand-in for the Touch offer-wall SDK's ad: showing the float view needs a loaded ad (else
// PBException) and shows nothing, only remembering it was asked for; queryPoints hands over the
// points earned since it last answered, 0 unless a test gives some with setPoints.
package com.jalvatia.ads;

import android.app.Activity;
import android.content.Context;

import com.jalvatia.exception.PBException;

public class OfferWallAd {

	private static volatile double points;
	private boolean loaded;
	private boolean floatViewShown;

	public OfferWallAd(Context context) {
	}

	public void loadAd(AdRequest request) {
		loaded = true;
	}

	public void showFloatView(Activity activity, double scale, String placementId)
			throws PBException {
		if (!loaded) {
			throw new PBException("ad not loaded");
		}
		floatViewShown = true;
	}

	public double queryPoints() {
		synchronized (OfferWallAd.class) {
			double earned = points;
			points = 0;
			return earned;
		}
	}

	/** For tests: whether the float view was asked for. */
	public boolean isFloatViewShown() {
		return floatViewShown;
	}

	/** For tests: the points the user has earned at the provider. */
	public static void setPoints(double total) {
		points = total;
	}
}
