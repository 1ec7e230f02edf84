/*
 * Wraps a list of ParkpotFreeCount with its own totalcount; getList returns null if setList was
 * never called, so callers must check before iterating.
 */
package com.zenvetia.fhcloudpark.model;

import java.io.Serializable;
import java.util.List;

public class ParkpotFreeCountListResponse implements Serializable {
	private List<ParkpotFreeCount> list;
	private int totalcount;

	public List<ParkpotFreeCount> getList() {
		return this.list;
	}

	public int getTotalcount() {
		return this.totalcount;
	}

	public void setList(List<ParkpotFreeCount> list) {
		this.list = list;
	}

	public void setTotalcount(int totalcount) {
		this.totalcount = totalcount;
	}
}
