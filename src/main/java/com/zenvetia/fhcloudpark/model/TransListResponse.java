/*
 * Holds one page of BillInfoItem entries, not TransInfoItem, with pagenum, totalcount and
 * totalpages.
 */
package com.zenvetia.fhcloudpark.model;

import java.io.Serializable;
import java.util.List;

public class TransListResponse implements Serializable {
	/**
	 * A never-set list reads as null; the three counters read as 0 and stay independent of the
	 * list's size.
	 */
	private List<BillInfoItem> list;
	private int pagenum;
	private int totalcount;
	private int totalpages;

	public List<BillInfoItem> getList() {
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

	public void setList(List<BillInfoItem> list) {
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
