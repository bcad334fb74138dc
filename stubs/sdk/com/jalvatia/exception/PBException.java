// Stand-in for the Touch offer-wall SDK's exception.
package com.jalvatia.exception;

public class PBException extends Exception {
	private static final long serialVersionUID = 1L;

	public PBException(String message) {
		super(message);
	}
}
