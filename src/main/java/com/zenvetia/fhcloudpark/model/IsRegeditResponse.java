/*
 * Wraps the single int is_regedit, which, as a primitive, reads 0 when never set.
 */
package com.zenvetia.fhcloudpark.model;

import java.io.Serializable;

public class IsRegeditResponse implements Serializable {

    private int is_regedit;

    public int getIs_regedit() {
        return is_regedit;
    }

    public void setIs_regedit(int is_regedit) {
        this.is_regedit = is_regedit;
    }
}
