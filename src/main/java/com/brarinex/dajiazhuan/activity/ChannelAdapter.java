/*
 * List adapter that renders each Channel as a channel_item row with name, title, detail text and
 * icon. Rows are recycled. A new row is inflated and its views are cached in a ChannelViewHolder
 * stored as its tag. A reused row takes its holder back from the tag, so only the text and icon
 * are rebound for each position.
 */
package com.brarinex.dajiazhuan.activity;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.brarinex.dajiazhuan.R;
import com.brarinex.dajiazhuan.domain.Channel;

import java.util.List;

class ChannelAdapter extends com.jalvatia.v4.util.BaseListAdapter<Channel> {
	final ChannelListFragment fragment;

	public ChannelAdapter(ChannelListFragment fragment, List<Channel> list,
			Context context) {
		super(list, context);
		this.fragment = fragment;
	}

	@Override
	public View getView(final int position, View convertView, final ViewGroup parent) {
		final LayoutInflater inflater = (LayoutInflater) parent.getContext()
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		final ChannelViewHolder viewHolder;
		// The item comes from the adapter's backing list, which ChannelLoadCallback clears and
		// refills in place.
		final Channel channel = getList().get(position);		
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.channel_item, null);
			viewHolder = new ChannelViewHolder(this);
			viewHolder.nameView = (TextView) convertView
					.findViewById(R.id.channel_name);
			viewHolder.titleView = (TextView) convertView.findViewById(R.id.ctitle);
			viewHolder.iconView = (ImageView) convertView
					.findViewById(R.id.channel_icon);
			viewHolder.detailView = (TextView) convertView
					.findViewById(R.id.detail);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ChannelViewHolder) convertView.getTag();
		}
		viewHolder.nameView.setText(channel.getCname());
		viewHolder.titleView.setText(channel.getCtitle());
		viewHolder.detailView.setText(channel.getDetail());
		// the channel's icon is a drawable named after its package name
		int iconId = getContext().getResources().getIdentifier(
				channel.getPackageName(), ChannelListFragment.TYPE_DRAWABLE,
				getContext().getPackageName());
		// getIdentifier returns 0 when no drawable has that name, and getDrawable then throws, so
		// every channel's package name needs a matching drawable resource.
		viewHolder.iconView.setImageDrawable(getContext().getResources().getDrawable(
				iconId));
		return convertView;
	}

}
