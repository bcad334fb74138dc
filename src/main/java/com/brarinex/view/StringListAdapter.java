/*
 * Turns a list of strings into grouped rows. addItems wraps each string in a ListItem,
 * getItemViewType picks the row style from the position, createItemView builds a matching row
 * through ItemViewFactory, and bindItemView fills it. A view is created only when no recycled view
 * is given; otherwise it is just rebound.
 */
package com.brarinex.view;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListAdapter;

import java.util.ArrayList;
import java.util.List;

public class StringListAdapter extends BaseAdapter implements ListAdapter
{
    private static final int TYPE_FIRST = 0;

    private static final int TYPE_MIDDLE = 1;

    private static final int TYPE_LAST = 2;

    private static final int TYPE_SINGLE = 3;

    protected Context context;
    protected List<ListItem> items = new ArrayList<ListItem>();

    public StringListAdapter(Context context)
    {
        this.context = context;
    }

    protected View createItemView(Context context, int position, ViewGroup parent)
    {
        View view = null;
        switch (getItemViewType(position))
        {
            case TYPE_FIRST:
                view = ItemViewFactory.createFirstItemView(context);
                break;
            case TYPE_MIDDLE:
                view = ItemViewFactory.createMiddleItemView(context);
                break;
            case TYPE_LAST:
                view = ItemViewFactory.createLastItemView(context);
                break;
            default:
                view = ItemViewFactory.createSingleItemView(context);
        }
        return view;
    }

    protected void bindItemView(View view, Context context, int position)
    {
        ItemHolder holder = (ItemHolder)view.getTag();

        ItemViewFactory.bindItem(view, holder, items.get(position));
    }

    /**
     * Appends to any existing items instead of replacing them, then tells attached lists to
     * redraw.
     */
    public void addItems(List<String> list)
    {
        for (String name : list)
        {
            items.add(new ListItem(name));
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount()
    {
        return items.size();
    }

    @Override
    public Object getItem(int position)
    {
        return items.get(position);
    }

    @Override
    public long getItemId(int position)
    {
        // Every row reports id 0, so ids cannot tell rows apart.
        return 0;
    }

    @Override
    public int getItemViewType(int position)
    {
        // A lone item is TYPE_SINGLE. Otherwise position 0 is TYPE_FIRST, the final position is
        // TYPE_LAST and the rest are TYPE_MIDDLE. With three items the types are 0, 1 and 2; with
        // two they are 0 and 2.
        return items.size() == 1 ? TYPE_SINGLE : position == 0 ? TYPE_FIRST : position == items.size() - 1 ? TYPE_LAST : TYPE_MIDDLE;
    }

    @Override
    public int getViewTypeCount()
    {
        // Must equal the number of TYPE_ constants, so the list hands back only a convertView of
        // the same type.
        return 4;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        if (convertView == null)
        {
            convertView = createItemView(context, position, parent);
        }
        bindItemView(convertView, context, position);
        return convertView;
    }

}
