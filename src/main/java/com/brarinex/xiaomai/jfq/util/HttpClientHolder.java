package com.brarinex.xiaomai.jfq.util;

import org.apache.http.client.HttpClient;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;

public class HttpClientHolder {
	private static final HttpParams params = new BasicHttpParams();

	static {
		HttpConnectionParams.setConnectionTimeout(params, 20000);
		HttpConnectionParams.setSoTimeout(params, 20000);
	}

	/**
	 * @note 带超时设置的客户端；调用者不释放连接，所以每次给一个新的
	 */
	public static HttpClient getClient() {
		return new DefaultHttpClient(params);
	}
}
