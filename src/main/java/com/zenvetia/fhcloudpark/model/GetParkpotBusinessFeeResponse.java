/*
 * Three int amounts, payment, paymenttotal and paypreferential, stored as given. No method relates
 * them, so the class enforces no sum or difference between the three.
 */
package com.zenvetia.fhcloudpark.model;

import java.io.Serializable;

public class GetParkpotBusinessFeeResponse implements Serializable {

    private int payment;
    private int paymenttotal;
    private int paypreferential;

    public int getPayment() {
        return payment;
    }

    public int getPaymenttotal() {
        return paymenttotal;
    }

    public int getPaypreferential() {
        return paypreferential;
    }

    public void setPayment(int payment) {
        this.payment = payment;
    }

    public void setPaymenttotal(int paymenttotal) {
        this.paymenttotal = paymenttotal;
    }

    public void setPaypreferential(int paypreferential) {
        this.paypreferential = paypreferential;
    }
}
