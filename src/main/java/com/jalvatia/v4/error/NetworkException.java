package com.jalvatia.v4.error;

/**
  * 网络异常
  *
 */
public class NetworkException extends Exception {

	public NetworkException(String detailMessage) {
		super(detailMessage);
	}

}
