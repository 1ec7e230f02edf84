/*
 * Gathers the fields of one payment: uuid, businesstype, couponid and two int amounts, payment and
 * paypreferential, each written and read through one plain accessor.
 */
package com.zenvetia.fhcloudpark.model;

import java.io.Serializable;

public class PayParkInfoItem implements Serializable {

	private String businesstype;
	/**
	 * couponid is a primitive int, so an unset coupon reads as 0 and cannot be told apart from a
	 * real id of 0.
	 */
	private int couponid;
	private int payment;
	private int paypreferential;
	private String uuid;

	public String getBusinesstype() {
		return this.businesstype;
	}

	public int getCouponid() {
		return this.couponid;
	}

	public int getPayment() {
		return this.payment;
	}

	public int getPaypreferential() {
		return this.paypreferential;
	}

	public String getUuid() {
		return this.uuid;
	}

	public void setBusinesstype(String businesstype) {
		this.businesstype = businesstype;
	}

	public void setCouponid(int couponid) {
		this.couponid = couponid;
	}

	public void setPayment(int payment) {
		this.payment = payment;
	}

	public void setPaypreferential(int paypreferential) {
		this.paypreferential = paypreferential;
	}

	public void setUuid(String uuid) {
		this.uuid = uuid;
	}
}
