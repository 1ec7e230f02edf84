/*
 * Holds one page of TransInfoItem entries with pagenum, totalcount and totalpages.
 */
package com.zenvetia.fhcloudpark.model;

import java.io.Serializable;
import java.util.List;

public class ScroeTransListResponse implements Serializable {
	/**
	 * A never-set list reads as null while the three counters read as 0, so an unfilled response
	 * looks like an empty page only if callers null-check the list.
	 */
	private List<TransInfoItem> list;
	private int pagenum;
	private int totalcount;
	private int totalpages;

	public List<TransInfoItem> getList() {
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

	public void setList(List<TransInfoItem> list) {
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
