/*
 * Carries three values: an int code plus the authenticatedstate and reasoncode strings, stored
 * without interpretation. Nothing here maps a code value to an outcome; callers decide what each
 * value means.
 */
package com.zenvetia.fhcloudpark.model;

import java.io.Serializable;

public class BindVehicleResponse implements Serializable {

    private String authenticatedstate;
    private int code;
    private String reasoncode;

    public String getAuthenticatedstate() {
        return authenticatedstate;
    }

    public int getCode() {
        return code;
    }

    public String getReasoncode() {
        return reasoncode;
    }

    public void setAuthenticatedstate(String authenticatedstate) {
        this.authenticatedstate = authenticatedstate;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setReasoncode(String reasoncode) {
        this.reasoncode = reasoncode;
    }
}
