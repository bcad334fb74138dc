/*
 * Caches one channel row's views and is stored as the row's tag, so recycled rows skip
 * findViewById.
 */
package com.brarinex.dajiazhuan.activity;

import android.widget.ImageView;
import android.widget.TextView;

class ChannelViewHolder {
	final ChannelAdapter adapter;
	public ImageView iconView;
	public TextView detailView;
	public TextView nameView;
	public TextView titleView;

	ChannelViewHolder(ChannelAdapter adapter) {
		this.adapter = adapter;
	}
}
