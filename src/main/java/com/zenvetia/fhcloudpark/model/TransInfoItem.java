/*
 * Describes one score transaction: an int score plus transdate, transtime, transtimestr,
 * transdetail and transtype strings.
 */
package com.zenvetia.fhcloudpark.model;

import java.io.Serializable;

public class TransInfoItem implements Serializable {
	/**
	 * score is a plain int with no range check, so negative values pass through unchanged.
	 */
	private int score;
	private String transdate;
	private String transdetail;
	/**
	 * transtime and transtimestr are separate strings; neither is computed from the other or from
	 * transdate.
	 */
	private String transtime;
	private String transtimestr;
	private String transtype;

	public int getScore() {
		return this.score;
	}

	public String getTransdate() {
		return this.transdate;
	}

	public String getTransdetail() {
		return this.transdetail;
	}

	public String getTranstime() {
		return this.transtime;
	}

	public String getTranstimestr() {
		return this.transtimestr;
	}

	public String getTranstype() {
		return this.transtype;
	}

	public void setScore(int score) {
		this.score = score;
	}

	public void setTransdate(String transdate) {
		this.transdate = transdate;
	}

	public void setTransdetail(String transdetail) {
		this.transdetail = transdetail;
	}

	public void setTranstime(String transtime) {
		this.transtime = transtime;
	}

	public void setTranstimestr(String transtimestr) {
		this.transtimestr = transtimestr;
	}

	public void setTranstype(String transtype) {
		this.transtype = transtype;
	}
}
