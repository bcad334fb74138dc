/*
 * Receives ShareSDK platform callbacks and forwards them as messages to ShareActivity's handler,
 * so the results reach ShareHandler. Completion sends a message whose what is this listener's
 * platform number. An error sends a bundle with the share_failed text under "message". A cancel
 * sends nothing.
 */
package com.brarinex.dajiazhuan.activity;

import android.os.Bundle;
import android.os.Message;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

import com.brarinex.dajiazhuan.R;

import java.util.HashMap;

class SharePlatformListener implements PlatformActionListener {

	final ShareActivity activity;
	/**
	 * This value is sent as what on completion, and ShareHandler records it only when it is above
	 * zero.
	 */
	private final int messageWhat;

	/**
	 * Constructing this also sets the activity's sharePlatform, which a failed share uses to
	 * re-enable the item.
	 */
	public SharePlatformListener(ShareActivity activity, int messageWhat) {
		this.activity = activity;
		this.activity.sharePlatform = messageWhat;
		this.messageWhat = messageWhat;
	}

	@Override
	public void onCancel(Platform platform, int action) {
	}

	@Override
	public void onComplete(Platform platform, int action,
			HashMap<String, Object> result) {
		Message message = new Message();
		message.what = this.messageWhat;
		activity.handler.sendMessage(message);
	}

	@Override
	public void onError(Platform platform, int action,
			Throwable throwable) {
		Message message = new Message();
		Bundle bundle = new Bundle();
		// The key must match the one ShareHandler reads; it treats any message that carries this
		// string as a failed share.
		bundle.putString("message", platform.getContext().getString(R.string.share_failed));
		message.setData(bundle);
		activity.handler.sendMessage(message);
	}
}
