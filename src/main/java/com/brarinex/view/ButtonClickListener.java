/*
 * Turns a dialog button's View click into a DialogInterface callback, passing the builder's dialog
 * and the fixed button code (BUTTON_POSITIVE or BUTTON_NEGATIVE). It never dismisses the dialog,
 * and a null listener makes the click do nothing.
 */
package com.brarinex.view;

import android.content.DialogInterface;
import android.view.View;

class ButtonClickListener implements android.view.View.OnClickListener
{
    private final int which;
    final DialogBuilder dialogBuilder;
    private final DialogInterface.OnClickListener listener;

    public ButtonClickListener(DialogBuilder dialogBuilder, DialogInterface.OnClickListener listener, int which)
    {
        this.dialogBuilder = dialogBuilder;
        this.listener = listener;
        this.which = which;
    }

    @Override
    public void onClick(View v)
    {
        if (listener != null)
        {
            listener.onClick(dialogBuilder.dialog, which);
        }
    }

}
