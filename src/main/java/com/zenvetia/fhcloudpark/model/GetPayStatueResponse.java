/*
 * Wraps the single is_pay value as a String that is null until set, so callers compare its text.
 */
package com.zenvetia.fhcloudpark.model;

import java.io.Serializable;

public class GetPayStatueResponse implements Serializable{

    private String is_pay;

    public String getIs_pay() {
        return is_pay;
    }

    public void setIs_pay(String is_pay) {
        this.is_pay = is_pay;
    }
}
