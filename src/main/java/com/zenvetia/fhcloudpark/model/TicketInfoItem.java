/*
 * Stores one coupon as flat fields: int couponid, amount, days and exceedamount, a parkpotid,
 * title and info text, state, kind and type strings, and start, end and use times as strings.
 * Every accessor reads or writes exactly one field, so the object enforces no rule between them.
 */
package com.zenvetia.fhcloudpark.model;

import java.io.Serializable;

/**
 * 车位优惠券信息字段
 * 
 */
public class TicketInfoItem implements Serializable {

	private int amount;
	private int couponid;
	private String couponinfo;
	private String couponstate;
	private int days;
	/**
	 * discountkind and discounttype are free strings; no allowed values are checked here.
	 */
	private String discountkind;
	private String discounttype;
	/**
	 * enddate and enddatestr are set separately and neither is derived from the other, so a change
	 * to one leaves the other as it was.
	 */
	private String enddate;
	private String enddatestr;
	/**
	 * amount and exceedamount are both ints defaulting to 0; no method compares them or applies
	 * either to a price.
	 */
	private int exceedamount;
	private String parkpotid;
	private String startdate;
	private String title;
	private String usetimestr;

	public int getAmount() {
		return this.amount;
	}

	public int getCouponid() {
		return this.couponid;
	}

	public String getCouponinfo() {
		return this.couponinfo;
	}

	public String getCouponstate() {
		return this.couponstate;
	}

	public int getDays() {
		return this.days;
	}

	public String getDiscountkind() {
		return this.discountkind;
	}

	public String getDiscounttype() {
		return this.discounttype;
	}

	public String getEnddate() {
		return this.enddate;
	}

	public String getEnddatestr() {
		return this.enddatestr;
	}

	public int getExceedamount() {
		return this.exceedamount;
	}

	public String getParkpotid() {
		return this.parkpotid;
	}

	public String getStartdate() {
		return this.startdate;
	}

	public String getTitle() {
		return this.title;
	}

	public String getUsetimestr() {
		return this.usetimestr;
	}

	public void setAmount(int amount) {
		this.amount = amount;
	}

	public void setCouponid(int couponid) {
		this.couponid = couponid;
	}

	public void setCouponinfo(String couponinfo) {
		this.couponinfo = couponinfo;
	}

	public void setCouponstate(String couponstate) {
		this.couponstate = couponstate;
	}

	public void setDays(int days) {
		this.days = days;
	}

	public void setDiscountkind(String discountkind) {
		this.discountkind = discountkind;
	}

	public void setDiscounttype(String discounttype) {
		this.discounttype = discounttype;
	}

	public void setEnddate(String enddate) {
		this.enddate = enddate;
	}

	public void setEnddatestr(String enddatestr) {
		this.enddatestr = enddatestr;
	}

	public void setExceedamount(int exceedamount) {
		this.exceedamount = exceedamount;
	}

	public void setParkpotid(String parkpotid) {
		this.parkpotid = parkpotid;
	}

	public void setStartdate(String startdate) {
		this.startdate = startdate;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setUsetimestr(String usetimestr) {
		this.usetimestr = usetimestr;
	}

}
