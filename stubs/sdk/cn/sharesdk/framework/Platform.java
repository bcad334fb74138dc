// Stand-in for ShareSDK's platform: a share answers the listener on the main thread, onError when
// the params carry no text, else onComplete with the shared text; nothing is sent anywhere.
package cn.sharesdk.framework;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import java.util.HashMap;

public abstract class Platform {

	public static final int ACTION_SHARE = 9;

	public static class ShareParams {
		public String title;
		public String text;
	}

	private final Context context;
	private PlatformActionListener listener;

	protected Platform(Context context) {
		this.context = context;
	}

	public Context getContext() {
		return context;
	}

	public void setPlatformActionListener(PlatformActionListener listener) {
		this.listener = listener;
	}

	public void share(final ShareParams params) {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				if (listener == null) {
					return;
				}
				if (TextUtils.isEmpty(params.text)) {
					listener.onError(Platform.this, ACTION_SHARE,
							new IllegalArgumentException("no text to share"));
				} else {
					listener.onComplete(Platform.this, ACTION_SHARE, new HashMap<String, Object>());
				}
			}
		});
	}
}
