/*
 * A transparent loading dialog that the back key cannot dismiss, so callers must dismiss it
 * themselves.
 */
package com.brarinex.view;

import android.app.Dialog;
import android.content.Context;

public class LoadingDialog extends Dialog
{

    public LoadingDialog(Context context)
    {
        super(context, R.style.TransparentDialog);
        setContentView(R.layout.loading_layout);
        setCancelable(false);
    }

}
