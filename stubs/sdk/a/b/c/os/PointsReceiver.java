// Stand-in for the Youmi offer-wall SDK's points receiver: dispatches the earn-points broadcast
// (its order list in EXTRA_ORDERS) to onEarnPoints and the view-points broadcast to onViewPoints.
package a.b.c.os;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public abstract class PointsReceiver extends BroadcastReceiver {

	public static final String ACTION_EARN_POINTS = "a.b.c.os.EARN_POINTS";
	public static final String ACTION_VIEW_POINTS = "a.b.c.os.VIEW_POINTS";
	public static final String EXTRA_ORDERS = "orders";

	@Override
	public void onReceive(Context context, Intent intent) {
		if (ACTION_EARN_POINTS.equals(intent.getAction())) {
			onEarnPoints(context, (EarnPointsOrderList) intent.getSerializableExtra(EXTRA_ORDERS));
		} else if (ACTION_VIEW_POINTS.equals(intent.getAction())) {
			onViewPoints(context);
		}
	}

	protected abstract void onEarnPoints(Context context, EarnPointsOrderList list);

	protected abstract void onViewPoints(Context context);
}
