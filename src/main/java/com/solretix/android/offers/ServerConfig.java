package com.solretix.android.offers;

class ServerConfig {
	/** The offer server: its pages under swadr/, its actions under adreq/. */
	static final String baseUrl = "http://solretix.example:8082/";
}
