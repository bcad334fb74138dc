package com.jalvatia.v4.net;

import com.jalvatia.v4.core.DownloadItem;

public class QueueEntry {

	public DownloadItem item;
	public DownloadCallback callback;
	
	public QueueEntry(DownloadItem item, DownloadCallback callback) {
		this.item = item;
		this.callback = callback;
	}
	
}
