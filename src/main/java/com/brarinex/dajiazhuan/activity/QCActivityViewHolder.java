/*
 * Holds the three views of one list_item_activity row so that QCActivityAdapter can rebind a
 * recycled row without looking them up again.
 */
package com.brarinex.dajiazhuan.activity;

import android.widget.ImageView;
import android.widget.TextView;

class QCActivityViewHolder {

	public TextView timeText;
	public ImageView bannerView;
	public TextView durationText;

	final QCActivityAdapter adapter;

	QCActivityViewHolder(QCActivityAdapter adapter) {
		this.adapter = adapter;
	}

}
