/*
 * Receives Youmi point events: earned-point orders are only logged under the YOUMI tag, and
 * viewing points turns off the SDK's earn-points notification for that context.
 */
package com.brarinex.dajiazhuan.cpa;

import a.b.c.os.EarnPointsOrderList;
import a.b.c.os.PointsManager;
import a.b.c.os.PointsReceiver;

import android.content.Context;
import android.util.Log;

public class YoumiPointsReceiver extends PointsReceiver {
	private static String TAG = "YOUMI";
	@Override
    protected void onEarnPoints(Context context, EarnPointsOrderList list) {
        // Logs each order's user ID and points.
        for (int i = 0; i < list.size(); i++) {
            Log.d(TAG, String.format("%s-%d",list.get(i).getCustomUserID(), list.get(i).getPoints()));
        }
    }
    
    @Override
    protected void onViewPoints(Context context) {
    	//关闭积分到账通知
    	PointsManager.getInstance(context).setEnableEarnPointsNotification(false);
    }
}
