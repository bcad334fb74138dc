/*
 * Opens the clicked channel's detail screen. The activity class is resolved from the channel's
 * class name, and the channel's app id is passed as a string extra.
 */
package com.brarinex.dajiazhuan.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.brarinex.dajiazhuan.domain.Channel;

class ChannelItemClickListener implements AdapterView.OnItemClickListener {
	final ChannelListFragment fragment;

	ChannelItemClickListener(ChannelListFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		try {
			Channel channel = fragment.adapter.getList().get(position);			
			// Class.forName needs a fully qualified name; an unknown name is only printed, and the
			// click does nothing.
			Intent intent = new Intent(parent.getContext(),
					Class.forName(channel.getDetailActivity()));
			intent.putExtra(ChannelListFragment.KEY_APP_QID,
					String.valueOf(channel.getAppId()));
			parent.getContext().startActivity(intent);
		} catch (ClassNotFoundException e) {
			e.printStackTrace();
		}
		
	}
}
