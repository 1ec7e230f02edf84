/*
 * One page of DiscountInfoItem results, with pagenum, totalcount and totalpages as ints. Nothing
 * checks that the list size, totalcount and totalpages agree, or that pagenum lies within
 * totalpages, so paging code must guard against an empty or null list.
 */
package com.zenvetia.fhcloudpark.model;

import java.io.Serializable;
import java.util.List;

public class DiscountListResponse implements Serializable {

    private int pagenum;
    private int totalcount;
    private int totalpages;
    private List<DiscountInfoItem> list;

    public List<DiscountInfoItem> getList() {
        return list;
    }

    public int getPagenum() {
        return pagenum;
    }

    public int getTotalcount() {
        return totalcount;
    }

    public int getTotalpages() {
        return totalpages;
    }

    public void setList(List<DiscountInfoItem> list) {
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
