/*
 * Gson target for replies whose param holds a single appDetail; status, success and messages come
 * from BaseResponse.
 */
package com.brarinex.http;

import com.brarinex.dajiazhuan.domain.AppDetail;

public class AppDetailResponse extends BaseResponse{
	private AppDetailParam param;

	public AppDetailParam getParam() {
		return param;
	}

	public void setParam(AppDetailParam param) {
		this.param = param;
	}

	public class AppDetailParam {
		private AppDetail appDetail;

		public AppDetail getAppDetail() {
			return appDetail;
		}

		public void setAppDetail(AppDetail appDetail) {
			this.appDetail = appDetail;
		}
	}
}
