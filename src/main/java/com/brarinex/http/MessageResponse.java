/*
 * Gson target for a reply whose param object holds either one Message or a list of them, alongside
 * the fields of BaseResponse.
 */
package com.brarinex.http;

import com.brarinex.dajiazhuan.domain.Message;

import java.util.List;

public class MessageResponse extends BaseResponse {
	private MessageParam param;

	public MessageParam getParam() {
		return param;
	}

	public void setParam(final MessageParam param) {
		this.param = param;
	}

	/**
	 * Filled by field name from the JSON keys "message" and "list"; a key missing from the reply
	 * leaves its field null.
	 */
	public class MessageParam {
		private Message message;
		private List<Message> list;

		public List<Message> getList() {
			return list;
		}

		public Message getMessage() {
			return message;
		}

		public void setList(final List<Message> list) {
			this.list = list;
		}

		public void setMessage(final Message message) {
			this.message = message;
		}

	}

}
