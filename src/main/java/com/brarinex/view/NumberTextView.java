/*
 * A TextView that restyles itself on selection, switching its background drawable and text color
 * between the selected and normal resources. Until setSelected is first called, it keeps the
 * default TextView look.
 */
package com.brarinex.view;

import android.content.Context;
import android.widget.TextView;

public class NumberTextView extends TextView
{

    public NumberTextView(Context context)
    {
        super(context);
    }

    @Override
    public void setSelected(boolean selected)
    {
        super.setSelected(selected);
        if(selected)
        {
            setBackgroundResource(R.drawable.number_item_selected);
            setTextColor(getResources().getColor(R.color.textColorNumberSelected));
        }
        else
        {
            setBackgroundResource(R.drawable.number_item_normal);
            setTextColor(getResources().getColor(R.color.textColorNumberNormal));
        }
    }

}
