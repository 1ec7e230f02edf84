/*
 * Extends the activity fields of ActivityNowResponse with a header image string and a list of
 * DiscountInfoBean entries, so one object carries an activity together with its discounts.
 */
package com.zenvetia.fhcloudpark.model;

import java.io.Serializable;
import java.util.List;

public class ActivityInfoResponse extends ActivityNowResponse implements Serializable {

    private String headimg;
    private List<DiscountInfoBean> list;

    public String getHeadimg() {
        return headimg;
    }

    public List<DiscountInfoBean> getList() {
        return list;
    }

    public void setHeadimg(String headimg) {
        this.headimg = headimg;
    }

    public void setList(List<DiscountInfoBean> list) {
        this.list = list;
    }
}
