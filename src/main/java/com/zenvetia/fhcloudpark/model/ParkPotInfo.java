/*
 * Extends BaseParkPotInfo with free and total lot counts, a classify string and an is_manage int,
 * and orders pots by their inherited distance.
 */
package com.zenvetia.fhcloudpark.model;

import android.support.annotation.NonNull;

import java.io.Serializable;

public class ParkPotInfo extends BaseParkPotInfo implements Serializable, Comparable<ParkPotInfo> {

	private int freecount;
	private int is_manage;
	private String parkpotclassify;
	private int totalparklotcount;

	@Override
	public int compareTo(@NonNull ParkPotInfo info) {
		// This pot's id must be non-null. Two different pots at the same distance are ordered
		// by their ids.
		if (this.getParkpotid().equals(info.getParkpotid())) {
			// Equal ids count as the same pot even if their distances differ.
			return 0;
		}else if (this.getDistance() > info.getDistance()) {
			// Distances 120 and 80 give 1 here, so an ascending sort lists the nearer pot first.
			return 1;
		}else if (this.getDistance() < info.getDistance()) {
			return -1;
		}
        // A null id on the other pot is turned into the text null by String.valueOf rather than
        // throwing.
        return String.valueOf(this.getParkpotid()).compareTo(String.valueOf(info.getParkpotid()));
    }

	public int getFreecount() {
		return this.freecount;
	}

	public int getIs_manage() {
		return this.is_manage;
	}

	public String getParkpotclassify() {
		return this.parkpotclassify;
	}

	public int getTotalparklotcount() {
		return this.totalparklotcount;
	}

	public void setFreecount(int freecount) {
		this.freecount = freecount;
	}

	public void setIs_manage(int is_manage) {
		this.is_manage = is_manage;
	}

	public void setParkpotclassify(String parkpotclassify) {
		this.parkpotclassify = parkpotclassify;
	}

	public void setTotalparklotcount(int totalparklotcount) {
		this.totalparklotcount = totalparklotcount;
	}
}
