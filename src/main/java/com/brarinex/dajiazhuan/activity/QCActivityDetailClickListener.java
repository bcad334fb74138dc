/*
 * Opens QCActivityBaseActivity for one list entry, putting the entry's qid in the intent as its
 * only extra, under CpaListFragment.KEY_ACT_QID.
 */
package com.brarinex.dajiazhuan.activity;

import android.content.Intent;
import android.view.View;

import com.brarinex.dajiazhuan.domain.QCActivity;
import com.brarinex.dajiazhuan.qcactivity.QCActivityBaseActivity;

class QCActivityDetailClickListener implements View.OnClickListener {

	final QCActivityAdapter adapter;
	final QCActivity activity;

	QCActivityDetailClickListener(QCActivityAdapter adapter,
			QCActivity activity) {
		this.adapter = adapter;
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(adapter.getContext(),
				QCActivityBaseActivity.class);
		intent.putExtra(CpaListFragment.KEY_ACT_QID, activity.getQid());
		// The screen is started from the context the adapter was built with, because a click
		// listener has no context of its own.
		adapter.getContext().startActivity(intent);
	}
}
