/*
 * Common envelope of every server reply. BasicHttpTask parses raw JSON into it first and treats
 * success false as failure whatever the status.
 */
package com.brarinex.http;

import java.util.List;

public class BaseResponse {
	private int status;
	private boolean success;
	private List<ResponseMessage> messages;

	public List<ResponseMessage> getMessages() {
		return messages;
	}

	public int getStatus() {
		return status;
	}

	public boolean isSuccess() {
		return success;
	}

	public void setMessages(List<ResponseMessage> messages) {
		this.messages = messages;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public void setSuccess(boolean success) {
		this.success = success;
	}

}
