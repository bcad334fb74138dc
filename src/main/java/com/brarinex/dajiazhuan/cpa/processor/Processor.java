package com.brarinex.dajiazhuan.cpa.processor;

import android.app.Activity;
import android.content.Context;

import com.jalvatia.v4.config.ApiUrls;
import com.jalvatia.v4.result.ToastResultHandler;
import com.brarinex.dajiazhuan.activity.ChannelListFragment;
import com.brarinex.dajiazhuan.cpa.CPABaseActivity;
import com.brarinex.http.BaseJsonRequest;
import com.brarinex.http.BasicHttpTask;
import com.brarinex.util.UserStore;

/**
 * One offer provider. The offer screens make their own provider calls around the lifecycle hooks,
 * so the hooks do nothing unless a provider needs them; syncPoints reports points earned at the
 * provider to the server under the provider's code.
 */
public abstract class Processor {

	public static int MGC = ChannelListFragment.CPA_TYPE_MGC;

	private final int code;

	protected Processor(int code) {
		this.code = code;
	}

	public void init(Context context) {
	}

	public void showOffer(Activity activity) {
	}

	public void resume(Activity activity) {
	}

	public void destroy(Activity activity) {
	}

	public void syncPoints(Context context, double points) {
		if (points <= 0) {
			return;
		}
		BaseJsonRequest request = new BaseJsonRequest(context);
		request.setUrl(ApiUrls.AWARD_POINTS_URL);
		request.getParam().put(CPABaseActivity.CPA_TYPE, String.valueOf(code));
		request.getParam().put(CPABaseActivity.CPA_POINTS, points);
		request.setUserId(UserStore.getUser(context).getQid());
		request.addDeviceInfo(context);

		BasicHttpTask task = new BasicHttpTask();
		task.setTaskContextHandler(new ToastResultHandler(context));
		task.execute(request);
	}
}
