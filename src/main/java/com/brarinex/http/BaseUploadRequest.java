package com.brarinex.http;

import java.util.Map;

/**
 * A file sent with form values: the file goes under the part name fileType.
 */
public class BaseUploadRequest {
	private final String url;
	private final Map<String, Object> param;
	private final String fileType;
	private final String filePath;

	public BaseUploadRequest(String url, Map<String, Object> param,
			String fileType, String filePath) {
		this.url = url;
		this.param = param;
		this.fileType = fileType;
		this.filePath = filePath;
	}

	public String getUrl() {
		return url;
	}

	public Map<String, Object> getParam() {
		return param;
	}

	public String getFileType() {
		return fileType;
	}

	public String getFilePath() {
		return filePath;
	}
}
