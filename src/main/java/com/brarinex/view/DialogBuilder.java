/*
 * Builds dialogs on one fixed layout. The constructor creates the Dialog with dialog_layout, and
 * each setter finds a section of that layout by id, fills it, makes it visible and returns this
 * for chaining. Buttons and list rows report clicks through ButtonClickListener and
 * ListItemClickListener, which read the package-visible dialog field.
 */
package com.brarinex.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import java.util.List;

public class DialogBuilder
{
    /**
     * Package-visible so the click listeners can pass this dialog to DialogInterface callbacks.
     */
    final Dialog dialog;
    private final Context context;

    public DialogBuilder(Context context)
    {
        this.context = context;
        dialog = new Dialog(context, R.style.Dialog);
        dialog.setContentView(R.layout.dialog_layout);
        // The resize mode shrinks the window when the soft keyboard opens, so input fields in a
        // custom view stay reachable.
        dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
    }

    public Dialog getDialog()
    {
        return dialog;
    }

    public DialogBuilder setMessage(int resId)
    {
        return setMessage(context.getText(resId));
    }

    public DialogBuilder setPositiveButton(int resId, DialogInterface.OnClickListener listener)
    {
        setButton(resId, listener, R.id.positive_btn, DialogInterface.BUTTON_POSITIVE);
        return this;
    }

    /**
     * Both button setters share this method: buttonId picks the button in the layout, and which is
     * the code handed to the listener. The separator is optional in the layout, so it is shown
     * only when present.
     */
    private void setButton(int resId, DialogInterface.OnClickListener listener, int buttonId, int which)
    {
        View button = dialog.findViewById(buttonId);
        ((Button)button).setText(resId);
        button.setOnClickListener(new ButtonClickListener(this, listener, which));
        button.setVisibility(View.VISIBLE);
        View separator= dialog.findViewById(R.id.dialog_sep);
        if (separator != null)
        {
            separator.setVisibility(View.VISIBLE);
        }
    }

    public DialogBuilder setCustomView(View view)
    {
        LinearLayout custom = (LinearLayout)dialog.findViewById(R.id.custom);
        custom.addView(view);
        custom.setVisibility(View.VISIBLE);
        return this;
    }

    public DialogBuilder setMessage(CharSequence message)
    {
        TextView textView = (TextView)dialog.findViewById(R.id.msg_text);
        textView.setText(message);
        dialog.findViewById(R.id.msg_text).setVisibility(View.VISIBLE);
        return this;
    }

    public DialogBuilder setItems(List<String> names, DialogInterface.OnClickListener listener)
    {
        StringListAdapter adapter = new StringListAdapter(context);
        adapter.addItems(names);
        ListView list = (ListView)dialog.findViewById(android.R.id.list);
        // Item taps call the listener with the tapped position as which and then dismiss the
        // dialog.
        list.setOnItemClickListener(new ListItemClickListener(this, listener));
        list.setAdapter(adapter);
        return this;
    }

    public void setCancelable(boolean cancelable)
    {
        dialog.setCancelable(cancelable);
    }

    public DialogBuilder setNegativeButton(int resId, DialogInterface.OnClickListener listener)
    {
        setButton(resId, listener, R.id.negative_btn, DialogInterface.BUTTON_NEGATIVE);
        return this;
    }

    /**
     * Also sets cancelable to the same value, so passing false blocks both outside touches and the
     * back key. A later setCancelable call overrides the second part.
     */
    public DialogBuilder setCanceledOnTouchOutside(boolean cancel)
    {
        dialog.setCanceledOnTouchOutside(cancel);
        dialog.setCancelable(cancel);
        return this;
    }

    public void show()
    {
        dialog.show();
    }

    public void dismiss()
    {
        dialog.dismiss();
    }
}
