/*
 * Forwards a list row tap to a DialogInterface listener, using the row position as which. It then
 * always dismisses the dialog, even when the listener is null. For example, tapping the third row
 * calls listener.onClick(dialog, 2).
 */
package com.brarinex.view;

import android.content.DialogInterface;
import android.view.View;
import android.widget.AdapterView;

class ListItemClickListener implements AdapterView.OnItemClickListener
{
    final DialogBuilder dialogBuilder;
    private final DialogInterface.OnClickListener listener;

    public ListItemClickListener(DialogBuilder dialogBuilder, DialogInterface.OnClickListener listener)
    {
        this.dialogBuilder = dialogBuilder;
        this.listener = listener;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View v, int pos, long id)
    {
        if (listener != null)
        {
            listener.onClick(dialogBuilder.dialog, pos);
        }
        dialogBuilder.dismiss();
    }

}
