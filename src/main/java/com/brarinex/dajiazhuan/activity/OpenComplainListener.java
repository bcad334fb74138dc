/*
 * Click handler for the banner image that starts CompainActivity, using the context the banner
 * adapter was built with.
 */
package com.brarinex.dajiazhuan.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;

class OpenComplainListener implements View.OnClickListener {
	final BannerPagerAdapter adapter;
	final Context context;

	OpenComplainListener(BannerPagerAdapter adapter,Context context) {
		this.adapter = adapter;
		this.context = context;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(context,CompainActivity.class);
		context.startActivity(intent);
	}
	
}
