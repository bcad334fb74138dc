/*
 * Holds one row's text for StringListAdapter and offers no way to change it.
 */
package com.brarinex.view;

public class ListItem
{
    private String text;

    public ListItem(String text)
    {
        this.text = text;
    }

    public String getText()
    {
        return text;
    }
}
