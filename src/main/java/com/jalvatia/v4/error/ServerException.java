package com.jalvatia.v4.error;

public class ServerException extends Exception {

	public ServerException() {
		super();
	}

	public ServerException(String detailMessage) {
		super(detailMessage);
	}

}
