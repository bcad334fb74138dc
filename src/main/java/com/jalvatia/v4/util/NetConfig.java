package com.jalvatia.v4.util;

/**
 * SDK服务器的地址、端口和超时
 */
public class NetConfig {

	private static final int PORT = 8083;
	public static final String SERVICE_URL = "http://midi.example:" + PORT + "/sdk/service.jar";

	public static Integer getPort() {
		return PORT;
	}

	public static Integer getConnectionTimeout() {
		return 15000;
	}

	public static Integer getSocketTimeout() {
		return 30000;
	}
}
