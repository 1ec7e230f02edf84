/*
 * Holds one record row: identifying strings, a park name, park and leave time strings, state
 * strings, three int amounts and an isSelect flag. Every accessor reads or writes a single field
 * with no checks, so the amounts stay 0 and the strings null until set.
 */
package com.zenvetia.fhcloudpark.model;

import java.io.Serializable;

public class ParkRecordInfoItem implements Serializable {
	private String businessstate;
	private String hphm;
	private String hpzl;
	/**
	 * Defaults to false; it is reached through isSelect and setSelect rather than a getIsSelect
	 * pair, so bean-style tools see a property named select.
	 */
	private boolean isSelect;
	private String leavebusinesstype;
	private String leavetimestr;
	private String parkname;
	private String parktimestr;
	/**
	 * The three amounts are separate ints; no method here relates payment, paymenttotal and
	 * paypreferential, so any sum or difference must be computed by callers.
	 */
	private int payment;
	private int paymenttotal;
	private int paypreferential;
	private String uuid;

	public String getBusinessstate() {
		return this.businessstate;
	}

	public String getHphm() {
		return this.hphm;
	}

	public String getHpzl() {
		return this.hpzl;
	}

	public String getLeavebusinesstype() {
		return this.leavebusinesstype;
	}

	public String getLeavetimestr() {
		return this.leavetimestr;
	}

	public String getParkname() {
		return this.parkname;
	}

	public String getParktimestr() {
		return this.parktimestr;
	}

	public int getPayment() {
		return this.payment;
	}

	public int getPaymenttotal() {
		return this.paymenttotal;
	}

	public int getPaypreferential() {
		return this.paypreferential;
	}

	public String getUuid() {
		return this.uuid;
	}

	public boolean isSelect() {
		return this.isSelect;
	}

	public void setBusinessstate(String businessstate) {
		this.businessstate = businessstate;
	}

	public void setHphm(String hphm) {
		this.hphm = hphm;
	}

	public void setHpzl(String hpzl) {
		this.hpzl = hpzl;
	}

	public void setLeavebusinesstype(String leavebusinesstype) {
		this.leavebusinesstype = leavebusinesstype;
	}

	public void setLeavetimestr(String leavetimestr) {
		this.leavetimestr = leavetimestr;
	}

	public void setParkname(String parkname) {
		this.parkname = parkname;
	}

	public void setParktimestr(String parktimestr) {
		this.parktimestr = parktimestr;
	}

	public void setPayment(int payment) {
		this.payment = payment;
	}

	public void setPaymenttotal(int paymenttotal) {
		this.paymenttotal = paymenttotal;
	}

	public void setPaypreferential(int paypreferential) {
		this.paypreferential = paypreferential;
	}

	public void setSelect(boolean isSelect) {
		this.isSelect = isSelect;
	}

	public void setUuid(String uuid) {
		this.uuid = uuid;
	}
}
