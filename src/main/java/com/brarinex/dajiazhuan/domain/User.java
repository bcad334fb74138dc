/*
 * Holds the signed-in user's account data as a bean. Balances, earnings, points and counts are all
 * text, and three flags record whether the account exists, has a mobile number and has a referrer.
 * WebViewFragment reads qid and token from it to build the user part of its page URLs.
 */
package com.brarinex.dajiazhuan.domain;

public class User {
	private String accountEarnings;
	private String aliId;
	private String aliUserName;
	private String balance;
	/**
	 * Named in capitals, so its setter assigns it without this and the parameter differs only by
	 * case. Renaming the field means updating that assignment too.
	 */
	private String CPABalance;
	private String cash;
	private String email;
	private String exchange;
	private boolean exist;
	private String finishedTasks;
	private boolean hasMobile;
	private boolean hasRefer;
	private String mobile;
	private String points;
	private String qid;
	private String qq;
	private String refer;
	private String referEarnings;
	/**
	 * Sent together with qid as the user-token query value by WebViewFragment, so it must be set
	 * before those pages load.
	 */
	private String token;
	/**
	 * Same capitalised form as CPABalance, with the same unqualified assignment in setUUID.
	 */
	private String UUID;

	public User() {
		super();
	}

	public String getAccountEarnings() {
		return accountEarnings;
	}

	public String getAliId() {
		return aliId;
	}

	public String getAliUserName() {
		return aliUserName;
	}

	public String getBalance() {
		return balance;
	}

	public String getCPABalance() {
		return CPABalance;
	}

	public String getCash() {
		return cash;
	}

	public String getEmail() {
		return email;
	}

	public String getExchange() {
		return exchange;
	}

	public String getFinishedTasks() {
		return finishedTasks;
	}

	/**
	 * The two has-flags use get prefixes while exist uses is, so code that finds accessors by name
	 * must expect both forms.
	 */
	public boolean getHasMobile() {
		return hasMobile;
	}

	public boolean getHasRefer() {
		return hasRefer;
	}

	public String getMobile() {
		return mobile;
	}

	public String getPoints() {
		return points;
	}

	public String getQid() {
		return qid;
	}

	public String getQq() {
		return qq;
	}

	public String getRefer() {
		return refer;
	}

	public String getReferEarnings() {
		return referEarnings;
	}

	public String getToken() {
		return token;
	}

	public String getUUID() {
		return UUID;
	}

	public boolean isExist() {
		return exist;
	}

	public void setAccountEarnings(String accountEarnings) {
		this.accountEarnings = accountEarnings;
	}

	public void setAliId(String aliId) {
		this.aliId = aliId;
	}

	public void setAliUserName(String aliUserName) {
		this.aliUserName = aliUserName;
	}

	public void setBalance(String balance) {
		this.balance = balance;
	}

	public void setCPABalance(String cPABalance) {
		CPABalance = cPABalance;
	}

	public void setCash(String cash) {
		this.cash = cash;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public void setExchange(String exchange) {
		this.exchange = exchange;
	}

	public void setExist(boolean exist) {
		this.exist = exist;
	}

	public void setFinishedTasks(String finishedTasks) {
		this.finishedTasks = finishedTasks;
	}

	public void setHasMobile(boolean hasMobile) {
		this.hasMobile = hasMobile;
	}

	public void setHasRefer(boolean hasRefer) {
		this.hasRefer = hasRefer;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}

	public void setPoints(String points) {
		this.points = points;
	}

	public void setQid(String qid) {
		this.qid = qid;
	}

	public void setQq(String qq) {
		this.qq = qq;
	}

	public void setRefer(String refer) {
		this.refer = refer;
	}

	public void setReferEarnings(String referEarnings) {
		this.referEarnings = referEarnings;
	}

	public void setToken(String token) {
		this.token = token;
	}

	public void setUUID(String uUID) {
		UUID = uUID;
	}

}
