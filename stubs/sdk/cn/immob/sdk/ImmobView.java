// Stand-in for the Limei ad SDK's ad view: a plain empty view; with no ad network here no ad
// arrives, so its listener is never called.
package cn.immob.sdk;

import android.content.Context;
import android.view.View;

public class ImmobView extends View {

	public ImmobView(Context context, String adUnitId) {
		super(context);
	}

	public void setAdListener(LMAdListener listener) {
	}

	public void display() {
	}

	public void onPause() {
	}

	public void onResume() {
	}

	public void destroy() {
	}
}
