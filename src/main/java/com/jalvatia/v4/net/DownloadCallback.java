package com.jalvatia.v4.net;

import com.jalvatia.v4.core.DownloadItem;

public interface DownloadCallback {
	
	public void onComplete(Boolean success, DownloadItem item);

}
