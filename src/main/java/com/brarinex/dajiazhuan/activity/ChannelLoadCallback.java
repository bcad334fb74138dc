/*
 * Result handler for the channel list request. It parses the JSON reply with Gson, swaps the
 * channels into the fragment's adapter and hides the loading dialog on both success and failure.
 */
package com.brarinex.dajiazhuan.activity;

import android.content.Context;

import com.brarinex.dajiazhuan.domain.Channel;
import com.brarinex.http.ChannelResponse;

import java.util.List;

class ChannelLoadCallback extends com.jalvatia.v4.result.ToastResultHandler {
	final ChannelListFragment fragment;

	public ChannelLoadCallback(ChannelListFragment fragment, Context context) {
		super(context);
		this.fragment = fragment;
	}

	@Override
	public void onFail() {
		fragment.loadingDialog.hide();

	}

	@Override
	public void onSuccess(String response) {

		ChannelResponse channelResponse = new com.google.gson.GsonBuilder().setDateFormat("yyyy-MM-dd HH:mm:ss").create().fromJson(response,
				ChannelResponse.class);
		List<Channel> channels = channelResponse.getParam().getList();
		// Clearing and refilling the same list object keeps the adapter's reference valid;
		// notifyDataSetChanged then redraws the rows.
		fragment.adapter.getList().clear();
		fragment.adapter.getList().addAll(channels);
		fragment.adapter.notifyDataSetChanged();
		fragment.loadingDialog.hide();

	}

}
