/*
 * Handles a dialog button by dismissing the dialog and finishing the activity held as its context.
 * The context must be an Activity, or onClick throws a ClassCastException.
 */
package com.brarinex.util;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;

final class ExitClickListener implements DialogInterface.OnClickListener {
    final Context activityContext;

    ExitClickListener(Context context) {
        activityContext = context;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int which) {
        dialogInterface.dismiss();
        ((Activity)activityContext).finish();
    }
}
