/*
 * Replaces the contents of CpaListFragment's adapter list with the entries from a successful reply
 * and refreshes the rows; both outcomes hide the owner's loading dialog.
 */
package com.brarinex.dajiazhuan.activity;

import android.content.Context;

import com.brarinex.dajiazhuan.domain.QCActivity;
import com.brarinex.http.QCActivityResponse;

import java.util.List;

class QCActivityLoadCallback extends com.jalvatia.v4.result.ToastResultHandler {

	final CpaListFragment owner;

	public QCActivityLoadCallback(CpaListFragment owner, Context context) {
		super(context);
		this.owner = owner;
	}

	@Override
	public void onSuccess(String result) {
		QCActivityResponse response = new com.google.gson.GsonBuilder().setDateFormat("yyyy-MM-dd HH:mm:ss")
				.create().fromJson(result, QCActivityResponse.class);
		List<QCActivity> list = response.getParam().getList();
		// The adapter's own list is cleared and refilled in place, so the adapter keeps reading
		// the same list object; notifyDataSetChanged then redraws the rows.
		this.owner.adapter.getList().clear();
		this.owner.adapter.getList().addAll(list);
		this.owner.adapter.notifyDataSetChanged();
		this.owner.loadingDialog.hide();
	}

	@Override
	public void onFail() {
		this.owner.loadingDialog.hide();
	}
}
