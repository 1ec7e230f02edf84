/*
 * A record of uuid, invoicetype, payment and paytime values, plus a selection flag that belongs to
 * the client rather than the record.
 */
package com.zenvetia.fhcloudpark.model;

import java.io.Serializable;

public class InVoiceRecordInfoItem implements Serializable {

    private String uuid;
    private String invoicetype;
    private int payment;
    private String paytime;
    //多余字段-标识当前是否被选中
    private boolean isSelect;

    public String getInvoicetype() {
        return invoicetype;
    }

    public int getPayment() {
        return payment;
    }

    public String getPaytime() {
        return paytime;
    }

    public String getUuid() {
        return uuid;
    }

    /**
     * The flag uses the boolean bean pattern isSelect/setSelect; it starts false on construction
     * and only setSelect changes it, so a newly built instance is unselected.
     */
    public boolean isSelect() {
        return isSelect;
    }

    public void setInvoicetype(String invoicetype) {
        this.invoicetype = invoicetype;
    }

    public void setPayment(int payment) {
        this.payment = payment;
    }

    public void setPaytime(String paytime) {
        this.paytime = paytime;
    }

    public void setSelect(boolean select) {
        isSelect = select;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }
}
