/*
 * Shows a list of names in a DialogBuilder dialog with a Close button. Tapping a row reports its
 * position to clickListener and closes the dialog; outside touches and the back key do not close
 * it.
 */
package com.brarinex.view;

import android.content.Context;
import android.content.DialogInterface;

import java.util.List;

public class ListDialogShower
{

    public void showList(Context context, DialogInterface.OnClickListener clickListener, List<String> names)
    {
        DialogBuilder builder = new DialogBuilder(context);
        builder.setItems(names, clickListener);
        builder.setPositiveButton(R.string.close, new DismissClickListener(this));
        builder.setCanceledOnTouchOutside(false);
        builder.show();
    }

}
