package com.brarinex.xiaomai.jfq.model;

import org.json.JSONArray;

/**
 * @note 一批待发送的事件，to为其中最后一条的id
 */
public class SstBatch {
	private JSONArray content;
	private long to;

	public SstBatch(JSONArray content, long to) {
		this.content = content;
		this.to = to;
	}

	public JSONArray getContent() {
		return content;
	}

	public long getTo() {
		return to;
	}
}
