package com.brarinex.http;

import java.util.Map;

public class MapResponse extends BaseResponse {
	private Map<String, Object> param;

	public Map<String, Object> getParam() {
		return param;
	}
}
