package com.solretix.android.offers;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;

/** The dialog that shows an ad item's page over the wall. */
class OffersDialog extends Dialog {
	private View container;

	OffersDialog(Context context, int theme) {
		super(context, theme);
	}

	void setContainer(View container) {
		this.container = container;
	}

	@Override
	public void show() {
		super.show();
		Animation fadeIn = new AlphaAnimation(0, 1);
		fadeIn.setDuration(300);
		container.startAnimation(fadeIn);
	}
}
