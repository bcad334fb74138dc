package com.solretix.android.offers;

/** What the offer pages call through their JavaScript bridge. */
public interface JsCameCall {
	void alert(String message);

	void callBack(String paramData);

	String getParm(String var);
}
