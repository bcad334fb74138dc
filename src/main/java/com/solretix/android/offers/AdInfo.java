package com.solretix.android.offers;

/** One ad of the offer wall, as the page hands it over (see ResponseParser.parseAd). */
public class AdInfo {
	String adId;
	String name;
	String packageName;
	String url;
	String parentUrl;
	String openType;
	int type;

	public String getAdId() {
		return adId;
	}

	/** The ids of the ads a page shows, reported in the ad id's place. */
	public void setIds(String ids) {
		adId = ids;
	}

	public String getName() {
		return name;
	}

	public String getPackageName() {
		return packageName;
	}

	public String getUrl() {
		return url;
	}

	public String getParentUrl() {
		return parentUrl;
	}

	public String getOpenType() {
		return openType;
	}

	public int getType() {
		return type;
	}
}
