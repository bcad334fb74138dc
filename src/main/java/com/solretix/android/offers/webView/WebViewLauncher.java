package com.solretix.android.offers.webView;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

public class WebViewLauncher {

	/** Opens url in the browser. */
	public static void launch(Context context, String url) {
		Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}
}
