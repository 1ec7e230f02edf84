/*
 * Read-only model of one points-for-coupon offer. With no setters and no constructor arguments,
 * its fields can only be filled reflectively, for example by a JSON deserializer such as Gson;
 * until then the ints read 0 and the strings null.
 */
package com.zenvetia.fhcloudpark.model;

import java.io.Serializable;

/**
 * Element of IntegralDiscountListResponse.list: a coupon offered for points (score).
 */
public class IntegralDiscountItem implements Serializable {
    private String activitydate;
    private int discountamount;
    private int discountid;
    private String discountinfo;
    private String discounttype;
    private String enddatestr;
    private int score;

    public String getActivitydate() {
        return activitydate;
    }

    public int getDiscountamount() {
        return discountamount;
    }

    public int getDiscountid() {
        return discountid;
    }

    public String getDiscountinfo() {
        return discountinfo;
    }

    public String getDiscounttype() {
        return discounttype;
    }

    public String getEnddatestr() {
        return enddatestr;
    }

    public int getScore() {
        return score;
    }
}
