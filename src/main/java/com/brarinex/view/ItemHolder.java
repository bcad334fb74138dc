/*
 * Caches the label TextView of an inflated list row in that row's tag.
 */
package com.brarinex.view;

import android.widget.TextView;

public class ItemHolder
{
    TextView label;
}
