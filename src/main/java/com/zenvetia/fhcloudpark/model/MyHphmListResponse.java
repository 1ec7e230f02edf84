/*
 * Holds MyHphmInfoItem entries with a totalcount; the list is handed back by reference and is null
 * until set, and the count is never computed from it.
 */
package com.zenvetia.fhcloudpark.model;

import java.io.Serializable;
import java.util.List;

public class MyHphmListResponse implements Serializable {
	private List<MyHphmInfoItem> list;
	private int totalcount;

	public List<MyHphmInfoItem> getList() {
		return this.list;
	}

	public int getTotalcount() {
		return this.totalcount;
	}

	public void setList(List<MyHphmInfoItem> list) {
		this.list = list;
	}

	public void setTotalcount(int totalcount) {
		this.totalcount = totalcount;
	}
}
