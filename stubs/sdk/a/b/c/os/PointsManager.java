// Stand-in for the Youmi offer-wall SDK's points manager: keeps the points in memory, 0 unless a
// test gives some with setPoints; spending takes them off while there are enough.
package a.b.c.os;

import android.content.Context;

public class PointsManager {

	private static PointsManager instance;
	private int points;
	private boolean earnPointsNotification = true;

	public static synchronized PointsManager getInstance(Context context) {
		if (instance == null) {
			instance = new PointsManager();
		}
		return instance;
	}

	public synchronized int queryPoints() {
		return points;
	}

	public synchronized boolean spendPoints(int amount) {
		if (amount <= 0 || amount > points) {
			return false;
		}
		points -= amount;
		return true;
	}

	public void setEnableEarnPointsNotification(boolean enable) {
		earnPointsNotification = enable;
	}

	public boolean isEnableEarnPointsNotification() {
		return earnPointsNotification;
	}

	/** For tests: the points the user has earned at the provider. */
	public synchronized void setPoints(int points) {
		this.points = points;
	}
}
