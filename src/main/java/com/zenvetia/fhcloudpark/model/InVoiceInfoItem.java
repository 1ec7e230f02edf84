/*
 * Four fields with plain accessors: invoicestatus and money as ints, and invoicedate and
 * invoicetype as strings, stored without checks.
 */
package com.zenvetia.fhcloudpark.model;

import java.io.Serializable;

/**
 * 发票信息Model
 */

public class InVoiceInfoItem implements Serializable{

    private String invoicedate;
    /**
     * invoicestatus is an int code whose values are defined outside this class; when unset it
     * reads 0, the same as a real status of 0.
     */
    private int invoicestatus;
    private String invoicetype;
    private int money;

    public String getInvoicedate() {
        return invoicedate;
    }

    public int getInvoicestatus() {
        return invoicestatus;
    }

    public String getInvoicetype() {
        return invoicetype;
    }

    public int getMoney() {
        return money;
    }

    public void setInvoicedate(String invoicedate) {
        this.invoicedate = invoicedate;
    }

    public void setInvoicestatus(int invoicestatus) {
        this.invoicestatus = invoicestatus;
    }

    public void setInvoicetype(String invoicetype) {
        this.invoicetype = invoicetype;
    }

    public void setMoney(int money) {
        this.money = money;
    }
}
