/*
 * One transaction record held as plain fields: transid and transmoney as ints, and date, time,
 * type, detail, pay mode and lsh as strings. No method combines or checks them, and date and time
 * stay separate strings that callers join if they need to.
 */
package com.zenvetia.fhcloudpark.model;

import java.io.Serializable;

public class BillInfoItem implements Serializable {

    private String lsh;
    private String paymode;
    private String transdate;
    private String transdetail;
    private int transid;
    /**
     * An int, so the amount is a whole number on whatever scale the sender uses; fractions cannot
     * be stored here, and an unset amount reads 0.
     */
    private int transmoney;
    private String transtime;
    private String transtype;

    public String getLsh() {
        return lsh;
    }

    public String getPaymode() {
        return paymode;
    }

    public String getTransdate() {
        return transdate;
    }

    public String getTransdetail() {
        return transdetail;
    }

    public int getTransid() {
        return transid;
    }

    public int getTransmoney() {
        return transmoney;
    }

    public String getTranstime() {
        return transtime;
    }

    public String getTranstype() {
        return transtype;
    }

    public void setLsh(String lsh) {
        this.lsh = lsh;
    }

    public void setPaymode(String paymode) {
        this.paymode = paymode;
    }

    public void setTransdate(String transdate) {
        this.transdate = transdate;
    }

    public void setTransdetail(String transdetail) {
        this.transdetail = transdetail;
    }

    public void setTransid(int transid) {
        this.transid = transid;
    }

    public void setTransmoney(int transmoney) {
        this.transmoney = transmoney;
    }

    public void setTranstime(String transtime) {
        this.transtime = transtime;
    }

    public void setTranstype(String transtype) {
        this.transtype = transtype;
    }
}
