/*
 * Closes the dialog it is attached to, whichever button fired; ListDialogShower uses it for the
 * Close button.
 */
package com.brarinex.view;

import android.content.DialogInterface;

class DismissClickListener implements DialogInterface.OnClickListener
{
    final ListDialogShower shower;

    DismissClickListener(ListDialogShower shower)
    {
        this.shower = shower;
    }

    @Override
    public void onClick(DialogInterface dialog, int which)
    {
        dialog.dismiss();
    }

}
