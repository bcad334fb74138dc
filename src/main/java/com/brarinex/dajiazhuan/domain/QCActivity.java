/*
 * Describes one activity entry as a bean of eleven text fields covering names, images, points,
 * duration, time and description. Accessors store and return values exactly as given, so any
 * numeric or date meaning of points, duration or time is left to callers to parse.
 */
package com.brarinex.dajiazhuan.domain;

public class QCActivity {
	/**
	 * The field and its accessors keep this spelling, so any code or mapping that matches on names
	 * must use it exactly.
	 */
	private String actAcitivity;
	private String banner;
	private String detailActivity;
	private String duration;
	private String icon;
	private String name;
	private String points;
	private String qcDesc;
	private String qid;
	private String time;
	private String title;

	/**
	 * Leaves all fields null until the setters fill them.
	 */
	public QCActivity() {
		super();
	}

	public String getActAcitivity() {
		return actAcitivity;
	}

	public String getBanner() {
		return banner;
	}

	public String getDetailActivity() {
		return detailActivity;
	}

	public String getDuration() {
		return duration;
	}

	public String getIcon() {
		return icon;
	}

	public String getName() {
		return name;
	}

	public String getPoints() {
		return points;
	}

	public String getQcDesc() {
		return qcDesc;
	}

	public String getQid() {
		return qid;
	}

	public String getTime() {
		return time;
	}

	public String getTitle() {
		return title;
	}

	public void setActAcitivity(String actAcitivity) {
		this.actAcitivity = actAcitivity;
	}

	public void setBanner(String banner) {
		this.banner = banner;
	}

	public void setDetailActivity(String detailActivity) {
		this.detailActivity = detailActivity;
	}

	public void setDuration(String duration) {
		this.duration = duration;
	}

	public void setIcon(String icon) {
		this.icon = icon;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setPoints(String points) {
		this.points = points;
	}

	public void setQcDesc(String qcDesc) {
		this.qcDesc = qcDesc;
	}

	public void setQid(String qid) {
		this.qid = qid;
	}

	public void setTime(String time) {
		this.time = time;
	}

	public void setTitle(String title) {
		this.title = title;
	}
}
