/*
 * Runs on a timer thread, fetches the network time and hands it to SlamFragment's handler as
 * milliseconds under nowKey, so UI work happens through the handler rather than on this thread.
 */
package com.brarinex.dajiazhuan.qcactivity;

import android.os.Bundle;
import android.os.Message;

import com.brarinex.util.DeviceInfo;

import java.util.Date;
import java.util.TimerTask;

public class CountdownTask extends TimerTask{
	final SlamFragment slamFragment;

	public CountdownTask(SlamFragment slamFragment) {
		super();
		this.slamFragment = slamFragment;
	}

	@Override
	public void run() {
		Date now=null;
		// Retries with no pause until getNetworkTime returns a value, so the task does not finish
		// while the time cannot be fetched.
		while (now==null) {
			now = DeviceInfo.getNetworkTime();
		}
		Message message = new Message();
		Bundle data = new Bundle();
		data.putLong(SlamFragment.nowKey, now.getTime());
		message.setData(data);
		slamFragment.handler.sendMessage(message);
	}
}
