package com.jalvatia.v4.util;

/**
 * Text of a value as it is sent to the server.
 */
public class StringUtils {

	/** The text without surrounding blanks; empty for none. */
	public static String trimToEmpty(String text) {
		return text == null ? "" : text.trim();
	}
}
