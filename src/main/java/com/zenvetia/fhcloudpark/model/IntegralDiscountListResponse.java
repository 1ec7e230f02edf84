/*
 * Same paging shape as DiscountListResponse, but its list holds IntegralDiscountItem entries.
 * pagenum, totalcount and totalpages are plain ints that nothing checks against the list, so
 * callers must handle an empty or null list.
 */
package com.zenvetia.fhcloudpark.model;

import java.io.Serializable;
import java.util.List;

public class IntegralDiscountListResponse implements Serializable {

    private int pagenum;
    private int totalcount;
    private int totalpages;
    private List<IntegralDiscountItem> list;

    public List<IntegralDiscountItem> getList() {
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

    public void setList(List<IntegralDiscountItem> list) {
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
