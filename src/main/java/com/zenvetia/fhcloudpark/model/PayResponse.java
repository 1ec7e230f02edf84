/*
 * Carries the fields of a pay reply: appId, prepayid, noncestr, timestamp, sign, notifyUrl, lsh
 * and privateKey strings, plus jsonRequestData typed as Object. Values are stored and returned as
 * given, with no formatting or checking.
 */
package com.zenvetia.fhcloudpark.model;

import java.io.Serializable;

public class PayResponse implements Serializable {

	private String appId;
	/**
	 * Typed as Object, so callers must cast or inspect it before use; a wrong cast fails with
	 * ClassCastException at the caller.
	 */
	private Object jsonRequestData;
	private String lsh;
	private String noncestr;
	private String notifyUrl;
	private String prepayid;
	private String privateKey;
	private String sign;
	/**
	 * timestamp is a String, not a number, so it is passed on exactly as received.
	 */
	private String timestamp;

	public String getAppId() {
		return this.appId;
	}

	public Object getJsonRequestData() {
		return this.jsonRequestData;
	}

	public String getLsh() {
		return this.lsh;
	}

	public String getNoncestr() {
		return this.noncestr;
	}

	public String getNotifyUrl() {
		return this.notifyUrl;
	}

	public String getPrepayid() {
		return this.prepayid;
	}

	public String getPrivateKey() {
		return this.privateKey;
	}

	public String getSign() {
		return this.sign;
	}

	public String getTimestamp() {
		return this.timestamp;
	}

	public void setAppId(String appId) {
		this.appId = appId;
	}

	public void setJsonRequestData(Object jsonRequestData) {
		this.jsonRequestData = jsonRequestData;
	}

	public void setLsh(String lsh) {
		this.lsh = lsh;
	}

	public void setNoncestr(String noncestr) {
		this.noncestr = noncestr;
	}

	public void setNotifyUrl(String notifyUrl) {
		this.notifyUrl = notifyUrl;
	}

	public void setPrepayid(String prepayid) {
		this.prepayid = prepayid;
	}

	public void setPrivateKey(String privateKey) {
		this.privateKey = privateKey;
	}

	public void setSign(String sign) {
		this.sign = sign;
	}

	public void setTimestamp(String timestamp) {
		this.timestamp = timestamp;
	}
}
