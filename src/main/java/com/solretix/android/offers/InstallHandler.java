package com.solretix.android.offers;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

/** Shows the offer server's toast for reports made by ReceiverData. */
class InstallHandler extends Handler {

	InstallHandler(ReceiverData receiver) {
	}

	@Override
	public void handleMessage(Message message) {
		if (message.what == 1) {
			Toast.makeText(ReceiverData.appContext,
					message.getData().getString("toast"), Toast.LENGTH_LONG)
					.show();
		}
	}
}
