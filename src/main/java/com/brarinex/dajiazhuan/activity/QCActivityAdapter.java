/*
 * Binds each QCActivity in CpaListFragment's list to a list_item_activity row. Recycled rows are
 * reused through a view holder stored as the row's tag. Each row shows the entry's time and
 * duration text and a banner that is looked up as a drawable resource by name. Tapping the
 * duration text opens the entry's detail screen.
 */
package com.brarinex.dajiazhuan.activity;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.brarinex.dajiazhuan.R;
import com.brarinex.dajiazhuan.domain.QCActivity;

import java.util.List;

class QCActivityAdapter extends com.jalvatia.v4.util.BaseListAdapter<QCActivity> {

	final CpaListFragment owner;

	public QCActivityAdapter(CpaListFragment owner, List list, Context context) {
		super(list, context);
		this.owner = owner;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		LayoutInflater inflater = (LayoutInflater) parent.getContext()
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		QCActivity activity = this.getList().get(position);
		QCActivityViewHolder holder = null;
		// A recycled row already carries its holder in its tag, so the three findViewById lookups
		// run only once for each inflated row.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.list_item_activity, null);
			holder = new QCActivityViewHolder(this);
			holder.timeText = (TextView) convertView
					.findViewById(R.id.event_time_text);
			holder.bannerView = (ImageView) convertView
					.findViewById(R.id.event_banner_image);
			holder.durationText = (TextView) convertView
					.findViewById(R.id.event_duration_text);
			convertView.setTag(holder);
		} else {
			holder = (QCActivityViewHolder) convertView.getTag();
		}
		// The listener is replaced on every bind because a recycled row may have shown a different
		// entry before.
		holder.durationText
				.setOnClickListener(new QCActivityDetailClickListener(this,
						activity));
		holder.timeText.setText(activity.getTime());
		holder.durationText.setText(activity.getDuration());
		// The banner is a drawable resource named by the activity
		int id = getContext().getResources()
				.getIdentifier(activity.getBanner(), CpaListFragment.KEY_DRAWABLE, getContext().getPackageName());
		// Each banner name must match a drawable in the app's own package, because getIdentifier
		// yields 0 for an unknown name and that id goes straight to getDrawable.
		holder.bannerView.setImageDrawable(getContext().getResources().getDrawable(id));
		return convertView;
	}

}
