/*
 * Adds four int counters for fast and slow totals and free counts to the parking-point fields of
 * BaseParkPotInfo. It also makes instances Comparable, so sorted collections order them by
 * distance, with parkpotid breaking ties.
 */
package com.zenvetia.fhcloudpark.model;

import android.support.annotation.NonNull;

import java.io.Serializable;

public class ChargingInfo extends BaseParkPotInfo implements Serializable, Comparable<ChargingInfo> {

    private int fastcount;
    private int fastfreecount;
    private int slowcount;
    private int slowfreecount;

    public int getFastcount() {
        return fastcount;
    }

    public int getFastfreecount() {
        return fastfreecount;
    }

    public int getSlowcount() {
        return slowcount;
    }

    public int getSlowfreecount() {
        return slowfreecount;
    }

    public void setFastcount(int fastcount) {
        this.fastcount = fastcount;
    }

    public void setFastfreecount(int fastfreecount) {
        this.fastfreecount = fastfreecount;
    }

    public void setSlowcount(int slowcount) {
        this.slowcount = slowcount;
    }

    public void setSlowfreecount(int slowfreecount) {
        this.slowfreecount = slowfreecount;
    }

    // Same parking point counts as equal; otherwise ordered by distance
    @Override
    public int compareTo(@NonNull ChargingInfo o) {
        // This object's parkpotid must be non-null because equals is called on it; a null id on
        // the other object simply fails the match.
        if (getParkpotid().equals(o.getParkpotid())) {
            return 0;
        } else {
            if (this.getDistance() > o.getDistance()) {
                return 1;
            } else if (this.getDistance() < o.getDistance()) {
                return -1;
            } else {
                // Equal distances fall back to string order, not numeric order. With ids "12" and
                // "7" both at distance 300, "12" sorts first because '1' comes before '7'.
                // String.valueOf turns a null id into "null" here.
                return String.valueOf(getParkpotid()).compareTo(String.valueOf(o.getParkpotid()));
            }
        }
    }
}
