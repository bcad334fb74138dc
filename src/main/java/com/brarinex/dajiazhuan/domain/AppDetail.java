/*
 * Holds one app's listing and reward details as a serializable bean. Every value is kept as a
 * string except the activated flag, and each getter and setter reads or writes its field directly,
 * with no checks, conversion or copying. Callers must therefore parse point counts, sizes and
 * times themselves.
 */
package com.brarinex.dajiazhuan.domain;

import java.io.Serializable;

public class AppDetail implements Serializable {

	/**
	 * The only non-string field. It defaults to false until setActivated is called, while every
	 * string field defaults to null.
	 */
	private boolean activated;
	private String appDesc;
	private String appDetailURL;
	private String appDownloadURL;
	private String appIconURL;
	private String appId;
	private String appName;
	private String appPackageName;
	private String appSize;
	private String criteria;
	private String duration;
	private String firstPoints;
	/**
	 * Like firstPoints, signTimes and signedTimes, this count is stored as text, so comparing it
	 * numerically means parsing it first and handling null or non-numeric values.
	 */
	private String signPoints;
	private String signTimes;
	/**
	 * Nothing ties this to signTimes, so the setters accept a signed count larger than the total.
	 */
	private String signedTimes;
	private String status;

	/**
	 * Builds an empty instance for the setters to fill. Nothing is validated, so a partly filled
	 * object is possible.
	 */
	public AppDetail() {

	}

	/** 应用描述 **/

	public String getAppDesc() {
		return appDesc;
	}

	/** 应用详情页面URL **/

	public String getAppDetailURL() {
		return appDetailURL;
	}

	/** 安装文件的下载地址 **/
	public String getAppDownloadURL() {
		return appDownloadURL;
	}

	/** icon 的图片地址 */
	public String getAppIconURL() {
		return appIconURL;
	}

	/** 应用的Id */
	public String getAppId() {
		return appId;
	}

	/** 应用名称 */
	public String getAppName() {
		return appName;
	}

	/** 应用包名 */
	public String getAppPackageName() {
		return appPackageName;
	}

	/** 安装包的大小 */
	public String getAppSize() {
		return appSize;
	}

	/** 领取首次积分的条件 */
	public String getCriteria() {
		return criteria;
	}

	/** 激活任务的时长 */
	public String getDuration() {
		return duration;
	}

	/** 首次激活的积分数量 */
	public String getFirstPoints() {
		return firstPoints;
	}

	/** 签到奖励积分 */
	public String getSignPoints() {
		return signPoints;
	}

	/** 总的签到次数 */
	public String getSignTimes() {
		return signTimes;
	}

	/** 已签到次数 */
	public String getSignedTimes() {
		return signedTimes;
	}

	/** 对于用户的状态 */
	public String getStatus() {
		return status;
	}

	public boolean isActivated() {
		return activated;
	}

	public void setActivated(boolean activated) {
		this.activated = activated;
	}

	public void setAppDesc(String appDesc) {
		this.appDesc = appDesc;
	}

	public void setAppDetailURL(String appDetailURL) {
		this.appDetailURL = appDetailURL;
	}

	public void setAppDownloadURL(String appDownloadURL) {
		this.appDownloadURL = appDownloadURL;
	}

	public void setAppIconURL(String appIconURL) {
		this.appIconURL = appIconURL;
	}

	public void setAppId(String appId) {
		this.appId = appId;
	}

	public void setAppName(String appName) {
		this.appName = appName;
	}

	public void setAppPackageName(String appPackageName) {
		this.appPackageName = appPackageName;
	}

	public void setAppSize(String appSize) {
		this.appSize = appSize;
	}

	public void setCriteria(String criteria) {
		this.criteria = criteria;
	}

	public void setDuration(String duration) {
		this.duration = duration;
	}

	public void setFirstPoints(String firstPoints) {
		this.firstPoints = firstPoints;
	}

	public void setSignPoints(String signPoints) {
		this.signPoints = signPoints;
	}

	public void setSignTimes(String signTimes) {
		this.signTimes = signTimes;
	}

	public void setSignedTimes(String signedTimes) {
		this.signedTimes = signedTimes;
	}

	public void setStatus(String status) {
		this.status = status;
	}
}
