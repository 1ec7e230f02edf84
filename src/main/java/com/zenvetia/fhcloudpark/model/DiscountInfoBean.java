/*
 * One discount entry, as held in ActivityInfoResponse's list: id, amount and fullcutamount as
 * ints, with title, type, kind and parkpotname as strings. Fields are stored as given, and no
 * method works out a price from discountamount and fullcutamount, so any rule combining them lives
 * with the caller.
 */
package com.zenvetia.fhcloudpark.model;

import java.io.Serializable;

public class DiscountInfoBean implements Serializable {

    private String title;
    private int discountid;
    private String discounttype;
    /**
     * discounttype and discountkind are separate strings with no check between them, so each must
     * be set on its own.
     */
    private String discountkind;
    private int discountamount;
    private String parkpotname;
    private int fullcutamount;

    public int getDiscountamount() {
        return discountamount;
    }

    public int getDiscountid() {
        return discountid;
    }

    public String getDiscountkind() {
        return discountkind;
    }

    public String getDiscounttype() {
        return discounttype;
    }

    public int getFullcutamount() {
        return fullcutamount;
    }

    public String getParkpotname() {
        return parkpotname;
    }

    public String getTitle() {
        return title;
    }

    public void setDiscountamount(int discountamount) {
        this.discountamount = discountamount;
    }

    public void setDiscountid(int discountid) {
        this.discountid = discountid;
    }

    public void setDiscountkind(String discountkind) {
        this.discountkind = discountkind;
    }

    public void setDiscounttype(String discounttype) {
        this.discounttype = discounttype;
    }

    public void setFullcutamount(int fullcutamount) {
        this.fullcutamount = fullcutamount;
    }

    public void setParkpotname(String parkpotname) {
        this.parkpotname = parkpotname;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
