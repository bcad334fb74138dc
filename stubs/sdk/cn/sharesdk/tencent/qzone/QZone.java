// Stand-in for ShareSDK's QZone platform.
package cn.sharesdk.tencent.qzone;

import android.content.Context;

import cn.sharesdk.framework.Platform;

public class QZone extends Platform {
	public static final String NAME = "QZone";

	public static class ShareParams extends Platform.ShareParams {
		public String titleUrl;
		public String siteUrl;
		public String site;
	}

	public QZone(Context context) {
		super(context);
	}
}
