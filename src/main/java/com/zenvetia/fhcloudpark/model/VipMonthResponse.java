/*
 * Pairs a list of VipMonthItem options with a separately stored totalcount; the getter returns the
 * list object itself, so changes a caller makes to it are visible through this bean.
 */
package com.zenvetia.fhcloudpark.model;

import java.io.Serializable;
import java.util.List;

public class VipMonthResponse implements Serializable {
    /**
     * 项目列表
     */
    private List<VipMonthItem> list;

    /**
     * 总计
     */
    private int totalcount;

    public List<VipMonthItem> getList() {
        return list;
    }

    public int getTotalcount() {
        return totalcount;
    }

    public void setList(List<VipMonthItem> list) {
        this.list = list;
    }

    public void setTotalcount(int totalcount) {
        this.totalcount = totalcount;
    }
}
