package com.solretix.android.offers;

import android.app.Dialog;
import android.content.Context;
import android.view.View;

/** The dialog that shows an ad item's page over the wall. */
class OffersDialog extends Dialog {
	OffersDialog(Context context, int theme) {
		super(context, theme);
	}

	void setContainer(View container) {
	}
}
