/*
 * Creates and fills rows for StringListAdapter. All four create methods inflate the same layout
 * through inflateItem, then set padding from cellPadding and a background chosen by the row's
 * place in the list. bindItem later writes a ListItem's text into the cached label.
 */
package com.brarinex.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

public class ItemViewFactory
{

    public static View createLastItemView(Context context)
    {
        View item = inflateItem(context);
        int padding = context.getResources().getDimensionPixelSize(R.dimen.cellPadding);
        // A last row gets side and bottom padding with no top padding, so it meets the row above
        // without a gap.
        item.setPadding(padding, 0, padding, padding);
        setItemBackground(item, R.drawable.bg_cell_bottom);
        return item;
    }

    private static void setItemBackground(View item, int resId)
    {
        View bg = item.findViewById(R.id.cell_bg);
        bg.setBackgroundDrawable(item.getContext().getResources().getDrawable(resId));
    }

    public static void bindItem(View item, ItemHolder holder, ListItem listitem)
    {
        holder.label.setText(listitem.getText());
    }

    public static View createSingleItemView(Context context)
    {
        View item = inflateItem(context);
        int padding = context.getResources().getDimensionPixelSize(R.dimen.cellPadding);
        item.setPadding(padding, padding, padding, padding);
        setItemBackground(item, R.drawable.bg_cell_single);
        return item;
    }

    public static View createFirstItemView(Context context)
    {
        View item = inflateItem(context);
        int padding = context.getResources().getDimensionPixelSize(R.dimen.cellPadding);
        // A first row gets top padding but no bottom padding. Middle rows get side padding only,
        // and a single row gets all four sides.
        item.setPadding(padding, padding, padding, 0);
        setItemBackground(item, R.drawable.bg_cell_top);
        return item;
    }

    public static View createMiddleItemView(Context context)
    {
        View item = inflateItem(context);
        int padding = context.getResources().getDimensionPixelSize(R.dimen.cellPadding);
        item.setPadding(padding, 0, padding, 0);
        setItemBackground(item, R.drawable.bg_cell_middle);
        return item;
    }

    public static View inflateItem(Context context)
    {
        // With a null parent, the root's layout params from the XML are ignored. The ItemHolder
        // stored as the tag is what bindItemView later reads.
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_item_layout, null);
        ItemHolder holder = new ItemHolder();
        holder.label = ((TextView)view.findViewById(R.id.label));
        view.setTag(holder);
        return view;
    }
}
