// Stand-in for the Limei ad SDK's ad view: a plain empty view that keeps its listener; with no ad
// network here no ad arrives.
package cn.immob.sdk;

import android.content.Context;
import android.view.View;

public class ImmobView extends View {

	private LMAdListener listener;

	public ImmobView(Context context, String adUnitId) {
		super(context);
	}

	public void setAdListener(LMAdListener listener) {
		this.listener = listener;
	}

	public void display() {
		setVisibility(VISIBLE);
	}

	public void onPause() {
	}

	public void onResume() {
	}

	public void destroy() {
		listener = null;
	}
}
