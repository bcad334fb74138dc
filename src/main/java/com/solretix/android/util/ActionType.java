package com.solretix.android.util;

/** The actions reported to the offer server, with the codes it knows them by. */
public enum ActionType {
	CLICK("1"), DOWNLOAD("2"), INSTALL("3"), ACTIVATE("4"), SHOW("5");

	private final String value;

	ActionType(String value) {
		this.value = value;
	}

	public String getValue() {
		return value;
	}
}
