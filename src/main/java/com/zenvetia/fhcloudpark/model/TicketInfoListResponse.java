/*
 * Holds one page of TicketInfoItem coupons with pagenum, totalcount and totalpages as plain ints.
 */
package com.zenvetia.fhcloudpark.model;

import java.io.Serializable;
import java.util.List;

/**
 * 车位优惠券信息列表
 * 
 */
public class TicketInfoListResponse implements Serializable {

	/**
	 * Returned by reference and null until set; since the counters are stored separately,
	 * totalcount may differ from this list's size.
	 */
	private List<TicketInfoItem> list;
	private int pagenum;
	private int totalcount;
	private int totalpages;

	public List<TicketInfoItem> getList() {
		return this.list;
	}

	public int getPagenum() {
		return this.pagenum;
	}

	public int getTotalcount() {
		return this.totalcount;
	}

	public int getTotalpages() {
		return this.totalpages;
	}

	public void setList(List<TicketInfoItem> list) {
		this.list = list;
	}

	public void setPagenum(int pagenum) {
		this.pagenum = pagenum;
	}

	public void setTotalcount(int totalcount) {
		this.totalcount = totalcount;
	}

	public void setTotalpages(int totalpages) {
		this.totalpages = totalpages;
	}
}
