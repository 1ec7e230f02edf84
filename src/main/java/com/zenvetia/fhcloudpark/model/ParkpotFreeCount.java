/*
 * Pairs a parkpotid with a freecount number and an uploadtime string; freecount reads 0 and the
 * strings read null until their setters run, with no validation in between.
 */
package com.zenvetia.fhcloudpark.model;

import java.io.Serializable;

public class ParkpotFreeCount implements Serializable {
	private int freecount;
	private String parkpotid;
	private String uploadtime;

	public int getFreecount() {
		return this.freecount;
	}

	public String getParkpotid() {
		return this.parkpotid;
	}

	public String getUploadtime() {
		return this.uploadtime;
	}

	public void setFreecount(int freecount) {
		this.freecount = freecount;
	}

	public void setParkpotid(String parkpotid) {
		this.parkpotid = parkpotid;
	}

	public void setUploadtime(String uploadtime) {
		this.uploadtime = uploadtime;
	}
}
