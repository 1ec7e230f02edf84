/*
 * Wraps a list of ParkPotByItem with a separate total count; the count is not derived from the
 * list, so the two can differ when set independently.
 */
package com.zenvetia.fhcloudpark.model;

import java.io.Serializable;
import java.util.List;

public class ParkPotByResponse implements Serializable {
    private List<ParkPotByItem> list;
    private int totalcount;

    public List<ParkPotByItem> getList() {
        return list;
    }

    public int getTotalcount() {
        return totalcount;
    }

    public void setList(List<ParkPotByItem> list) {
        this.list = list;
    }

    public void setTotalcount(int totalcount) {
        this.totalcount = totalcount;
    }
}
