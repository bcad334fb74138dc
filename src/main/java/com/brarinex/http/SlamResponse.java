/*
 * Gson target for a reply whose param object holds either one Slam or a list of them, plus
 * BaseResponse's fields.
 */
package com.brarinex.http;

import com.brarinex.dajiazhuan.domain.Slam;

import java.util.List;

public class SlamResponse extends BaseResponse {
	private SlamParam param;

	public SlamParam getParam() {
		return param;
	}

	public void setParam(final SlamParam param) {
		this.param = param;
	}

	/**
	 * Populated by field name from the JSON keys "slam" and "list"; a key missing from the reply
	 * stays null.
	 */
	public class SlamParam {
		private Slam slam;
		private List<Slam> list;

		public List<Slam> getList() {
			return list;
		}

		public Slam getSlam() {
			return slam;
		}

		public void setList(final List<Slam> list) {
			this.list = list;
		}

		public void setSlam(final Slam slam) {
			this.slam = slam;
		}

	}

}
