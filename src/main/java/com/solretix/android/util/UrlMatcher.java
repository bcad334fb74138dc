package com.solretix.android.util;

public class UrlMatcher {

	/** Whether a loaded page lies under the ad's parent URL. */
	public static boolean matches(String parentUrl, String url) {
		return AdUtils.isNotEmpty(parentUrl) && url != null
				&& url.startsWith(parentUrl);
	}
}
