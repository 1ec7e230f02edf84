/*
 * A fuller discount record than DiscountInfoBean, listed by DiscountListResponse. It shares the
 * id, amount, fullcutamount, type, kind and title fields and adds info, state, activitydate and
 * start and end date strings. All accessors are plain, so if a shared field changes, the two
 * classes must be kept in step by hand.
 */
package com.zenvetia.fhcloudpark.model;

import java.io.Serializable;

public class DiscountInfoItem implements Serializable {

    private String activitydate;
    private int discountamount;
    private int discountid;
    private String discountinfo;
    private String discountkind;
    /**
     * discountstate is a String that callers compare as text; it is null until set rather than
     * holding any default state.
     */
    private String discountstate;
    private String discounttype;
    /**
     * The start and end dates are stored only as already formatted strings, so ordering them or
     * checking a range needs parsing first.
     */
    private String enddatestr;
    private String startdatestr;
    /**
     * Like discountamount, an int that reads 0 when unset, so a 0 here cannot be told apart from a
     * missing value.
     */
    private int fullcutamount;
    private String title;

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

    public String getDiscountkind() {
        return discountkind;
    }

    public String getDiscountstate() {
        return discountstate;
    }

    public String getDiscounttype() {
        return discounttype;
    }

    public String getEnddatestr() {
        return enddatestr;
    }

    public int getFullcutamount() {
        return fullcutamount;
    }

    public String getStartdatestr() {
        return startdatestr;
    }

    public String getTitle() {
        return title;
    }

    public void setActivitydate(String activitydate) {
        this.activitydate = activitydate;
    }

    public void setDiscountamount(int discountamount) {
        this.discountamount = discountamount;
    }

    public void setDiscountid(int discountid) {
        this.discountid = discountid;
    }

    public void setDiscountinfo(String discountinfo) {
        this.discountinfo = discountinfo;
    }

    public void setDiscountkind(String discountkind) {
        this.discountkind = discountkind;
    }

    public void setDiscountstate(String discountstate) {
        this.discountstate = discountstate;
    }

    public void setDiscounttype(String discounttype) {
        this.discounttype = discounttype;
    }

    public void setEnddatestr(String enddatestr) {
        this.enddatestr = enddatestr;
    }

    public void setFullcutamount(int fullcutamount) {
        this.fullcutamount = fullcutamount;
    }

    public void setStartdatestr(String startdatestr) {
        this.startdatestr = startdatestr;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
