/*
 * Holds one page of SuggestInfoItem entries with the page number and the overall item and page
 * counts.
 */
package com.zenvetia.fhcloudpark.model;

import java.io.Serializable;
import java.util.List;

public class SuggestListResponse implements Serializable {
	private List<SuggestInfoItem> list;
	/**
	 * pagenum, totalcount and totalpages are stored exactly as set; totalcount is not tied to
	 * list.size(), which covers only this page.
	 */
	private int pagenum;
	private int totalcount;
	private int totalpages;

	public List<SuggestInfoItem> getList() {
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

	public void setList(List<SuggestInfoItem> list) {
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
