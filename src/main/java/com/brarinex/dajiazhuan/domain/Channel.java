/*
 * Carries one channel entry as a plain bean: an integer app id, several text fields and two flags,
 * installed and completed. Each is set and read through its own accessor with no logic between
 * them.
 */
package com.brarinex.dajiazhuan.domain;

public class Channel {

	/**
	 * Boxed, unlike the boolean flags, so it stays null until set, and unboxing an unset id into
	 * an int throws NullPointerException.
	 */
	private Integer appId;
	private String cname;
	private boolean completed;
	private String ctitle;
	private String detail;
	private String detailActivity;
	private String icon_url;
	private boolean installed;
	private String packageName;

	/**
	 * Leaves both flags false and every reference field null.
	 */
	public Channel() {
		super();
	}

	public Integer getAppId() {
		return appId;
	}

	public String getCname() {
		return cname;
	}

	public String getCtitle() {
		return ctitle;
	}

	public String getDetail() {
		return detail;
	}

	public String getDetailActivity() {
		return detailActivity;
	}

	public String getIcon_url() {
		return icon_url;
	}

	public String getPackageName() {
		return packageName;
	}

	public boolean isCompleted() {
		return completed;
	}

	public boolean isInstalled() {
		return installed;
	}

	public void setAppId(Integer appId) {
		this.appId = appId;
	}

	public void setCname(String cname) {
		this.cname = cname;
	}

	public void setCompleted(boolean completed) {
		this.completed = completed;
	}

	public void setCtitle(String ctitle) {
		this.ctitle = ctitle;
	}

	public void setDetail(String detail) {
		this.detail = detail;
	}

	public void setDetailActivity(String detailActivity) {
		this.detailActivity = detailActivity;
	}

	public void setIcon_url(String icon_url) {
		this.icon_url = icon_url;
	}

	public void setInstalled(boolean installed) {
		this.installed = installed;
	}

	public void setPackageName(String packageName) {
		this.packageName = packageName;
	}

}
