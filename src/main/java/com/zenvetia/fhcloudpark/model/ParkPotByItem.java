/*
 * Carries three string fields for one park pot entry, an id, a name and an address, through plain
 * getters and setters; an unset field reads as null.
 */
package com.zenvetia.fhcloudpark.model;

import java.io.Serializable;

public class ParkPotByItem implements Serializable {

    private String address;
    private String parkpotid;
    private String parkpotname;

    public String getAddress() {
        return address;
    }

    public String getParkpotid() {
        return parkpotid;
    }

    public String getParkpotname() {
        return parkpotname;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setParkpotid(String parkpotid) {
        this.parkpotid = parkpotid;
    }

    public void setParkpotname(String parkpotname) {
        this.parkpotname = parkpotname;
    }
}
