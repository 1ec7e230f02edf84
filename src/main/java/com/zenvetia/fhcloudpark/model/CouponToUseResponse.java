/*
 * Four values with plain accessors: amount, couponid and totalcount as ints and discounttype as a
 * string. Because the ints are primitives, an unset couponid cannot be told apart from an id of 0.
 */
package com.zenvetia.fhcloudpark.model;

import java.io.Serializable;

public class CouponToUseResponse implements Serializable {

    private int amount;
    private int couponid;
    private String discounttype;
    private int totalcount;

    public int getAmount() {
        return amount;
    }

    public int getCouponid() {
        return couponid;
    }

    public String getDiscounttype() {
        return discounttype;
    }

    public int getTotalcount() {
        return totalcount;
    }

    public void setAmount(int amount) {
        this.amount = amount;
    }

    public void setCouponid(int couponid) {
        this.couponid = couponid;
    }

    public void setDiscounttype(String discounttype) {
        this.discounttype = discounttype;
    }

    public void setTotalcount(int totalcount) {
        this.totalcount = totalcount;
    }
}
