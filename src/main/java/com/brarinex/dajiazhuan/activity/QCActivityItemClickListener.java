/*
 * Handles a tap on a whole row of CpaListFragment's list by starting the screen whose fully
 * qualified class name the tapped entry gives. The position is looked up in the owner's adapter
 * list, so the row must come from that same list.
 */
package com.brarinex.dajiazhuan.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.brarinex.dajiazhuan.domain.QCActivity;

class QCActivityItemClickListener implements AdapterView.OnItemClickListener {

	final CpaListFragment owner;

	QCActivityItemClickListener(CpaListFragment owner) {
		this.owner = owner;
	}

	@Override
	public void onItemClick(AdapterView<?> adapterView, View view,
			int position, long id) {
		try {
			QCActivity activity = this.owner.adapter.getList().get(
					position);
			// The detail screen is named by the activity's class name
			Intent intent = new Intent(adapterView.getContext(), Class
					.forName(activity.getDetailActivity()));
			adapterView.getContext().startActivity(intent);
		} catch (ClassNotFoundException e) {
			e.printStackTrace();
		}
	}
}
