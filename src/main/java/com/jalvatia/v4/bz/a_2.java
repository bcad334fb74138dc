package com.jalvatia.v4.bz;

/**
 * Text of a value as it is sent to the server.
 */
public class a_2 {

	/** The text without surrounding blanks; empty for none. */
	public static String a(String text) {
		return text == null ? "" : text.trim();
	}
}
