/*
 * Pairs an int point count with money held as a String, so any numeric use of money needs parsing
 * by the caller.
 */
package com.zenvetia.fhcloudpark.model;

import java.io.Serializable;

public class PointCreditItem implements Serializable {
	private String money;
	private int point;

	public String getMoney() {
		return this.money;
	}

	public int getPoint() {
		return this.point;
	}

	public void setMoney(String money) {
		this.money = money;
	}

	public void setPoint(int point) {
		this.point = point;
	}

}
