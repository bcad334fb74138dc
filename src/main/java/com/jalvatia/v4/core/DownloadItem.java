package com.jalvatia.v4.core;

import java.io.File;

/**
 * 一个下载：地址和保存的文件
 */
public class DownloadItem {

	public String url;
	private File file;

	public DownloadItem(String url, File file) {
		this.url = url;
		this.file = file;
	}

	public File getFile() {
		return file;
	}

	public boolean isSameAs(DownloadItem item) {
		return url.equals(item.url) && file.equals(item.file);
	}
}
