/*
 * Gson target for a reply whose param object carries a single QCActivity, a list of them, or both,
 * on top of BaseResponse's fields.
 */
package com.brarinex.http;

import com.brarinex.dajiazhuan.domain.QCActivity;

import java.util.List;

public class QCActivityResponse extends BaseResponse {
	private QCActivityParam param;

	public QCActivityParam getParam() {
		return param;
	}

	public void setParam(final QCActivityParam param) {
		this.param = param;
	}

	/**
	 * Fields map by name to the JSON keys "qcActivity" and "list"; a key missing from the reply
	 * leaves its field null.
	 */
	public class QCActivityParam {
		private QCActivity qcActivity;
		private List<QCActivity> list;

		public QCActivity getQcActivity() {
			return qcActivity;
		}

		public List<QCActivity> getList() {
			return list;
		}

		public void setQcActivity(final QCActivity qcActivity) {
			this.qcActivity = qcActivity;
		}

		public void setList(final List<QCActivity> list) {
			this.list = list;
		}

	}

}
