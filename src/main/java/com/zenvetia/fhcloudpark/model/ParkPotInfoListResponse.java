/*
 * Wraps a list of ParkPotInfo, whose compareTo orders pots by distance, with a separately stored
 * total count; nothing here sorts the list.
 */
package com.zenvetia.fhcloudpark.model;

import java.io.Serializable;
import java.util.List;

public class ParkPotInfoListResponse implements Serializable {
	private List<ParkPotInfo> list;
	private int totalcount;

	public List<ParkPotInfo> getList() {
		return this.list;
	}

	public int getTotalcount() {
		return this.totalcount;
	}

	public void setList(List<ParkPotInfo> list) {
		this.list = list;
	}

	public void setTotalcount(int totalcount) {
		this.totalcount = totalcount;
	}
}
