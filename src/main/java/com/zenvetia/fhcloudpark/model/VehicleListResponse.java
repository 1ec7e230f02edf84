/*
 * Wraps a list of VehicleInfo records with two stored counts; totalcount is kept apart from the
 * list, so it need not equal list.size(), and list is null until setList runs.
 */
package com.zenvetia.fhcloudpark.model;

import java.io.Serializable;
import java.util.List;

public class VehicleListResponse implements Serializable {
    private List<VehicleInfo> list;

    private int repaycount_warn;

    private int totalcount;

    public List<VehicleInfo> getList() {
        return list;
    }

    public int getRepaycount_warn() {
        return repaycount_warn;
    }

    public int getTotalcount() {
        return totalcount;
    }

    public void setList(List<VehicleInfo> list) {
        this.list = list;
    }

    public void setRepaycount_warn(int repaycount_warn) {
        this.repaycount_warn = repaycount_warn;
    }

    public void setTotalcount(int totalcount) {
        this.totalcount = totalcount;
    }
}
