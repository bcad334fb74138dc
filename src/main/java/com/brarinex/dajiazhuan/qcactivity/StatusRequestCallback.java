/*
 * Applies a slam status reply to SlamFragment. It hides the loading dialog, stores the parsed slam
 * and replaces any running timer. It then shows the game-end label, or starts a one-second
 * countdown and restores the user's selection.
 */
package com.brarinex.dajiazhuan.qcactivity;

import android.content.Context;

import com.google.gson.GsonBuilder;
import com.brarinex.dajiazhuan.R;
import com.brarinex.http.SlamResponse;
import com.brarinex.view.NumberTextView;

import java.util.Timer;

class StatusRequestCallback extends com.jalvatia.v4.result.ToastResultHandler{
	final SlamFragment owner;
	public StatusRequestCallback(SlamFragment fragment,Context context)
	{
		super(context);
		this.owner=fragment;
	}
	@Override
	public void onFail() {
		owner.loadingDialog.hide();
	};
	@Override
	public void onSuccess(String result) {
		owner.loadingDialog.hide();
		SlamResponse response=new GsonBuilder().setDateFormat("yyyy-MM-dd HH:mm:ss").create().fromJson(result, SlamResponse.class);
		owner.slam=response.getParam().getSlam();
		// Cancelling first means only one CountdownTask runs when the status is fetched again.
		if(owner.timer!=null)
		{
			owner.timer.cancel();
		}
		
		if(owner.slam.isFinished())
		{
			owner.countdownText.setText(R.string.game_end_label);
		}
		else
		{
			owner.timer=new Timer(true);
			owner.timer.schedule(new CountdownTask(owner), 0, 1000);
			owner.clearSelection();
			if(!owner.slam.isBet())
			{
				owner.submitButton.setEnabled(true);
			}
			else
			{
				for (String number :owner.slam.getSelected()) {
					// Selected numbers are 1-based strings while numberViews is 0-based, so "3"
					// highlights index 2 and adds 3 to selectedNumbers.
					int index=Integer.parseInt(number)-1;
					NumberTextView textView=owner.numberViews.get(index);
					textView.setSelected(true);
					owner.selectedNumbers.add(Integer.valueOf(number));
				}
			}
		}
	}
}
