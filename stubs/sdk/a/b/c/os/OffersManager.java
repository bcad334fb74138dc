// Stand-in for the Youmi offer-wall SDK's offers manager: no offer wall is shown; it only
// remembers whether the wall was asked for, which a test reads with isOffersWallShown.
package a.b.c.os;

import android.content.Context;

public class OffersManager {

	private static OffersManager instance;
	private boolean offersWallShown;

	public static synchronized OffersManager getInstance(Context context) {
		if (instance == null) {
			instance = new OffersManager();
		}
		return instance;
	}

	public void showOffersWall() {
		offersWallShown = true;
	}

	public void onAppExit() {
		offersWallShown = false;
	}

	/** For tests: whether the wall was asked for since the last exit. */
	public boolean isOffersWallShown() {
		return offersWallShown;
	}
}
