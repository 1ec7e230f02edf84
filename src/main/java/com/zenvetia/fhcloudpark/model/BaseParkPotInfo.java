/*
 * Plain fields and accessors shared by parking-point records. ChargingInfo extends it and reads
 * getParkpotid and getDistance for its ordering, and every value is stored as given, with no
 * validation or conversion.
 */
package com.zenvetia.fhcloudpark.model;

import java.io.Serializable;

/**
 * 停车点基础信息
 */

public class BaseParkPotInfo implements Serializable{

    private String address;
    /**
     * baidula and baidulo are kept as strings, so any numeric use needs parsing by the caller, and
     * a null or malformed value only fails at that point.
     */
    private String baidula;
    private String baidulo;
    private String description;
    /**
     * ChargingInfo.compareTo orders by this int, smaller first; an unset value reads 0 and so
     * sorts ahead of any positive distance.
     */
    private int distance;
    /**
     * ChargingInfo.compareTo calls equals on this value, so a ChargingInfo needs a non-null id
     * before it is compared or sorted.
     */
    private String parkpotid;
    private String parkpotname;
    private String parkpottype;
    private String uploadtime;

    public String getAddress() {
        return address;
    }

    public String getBaidula() {
        return baidula;
    }

    public String getBaidulo() {
        return baidulo;
    }

    public String getDescription() {
        return description;
    }

    public int getDistance() {
        return distance;
    }

    public String getParkpotid() {
        return parkpotid;
    }

    public String getParkpotname() {
        return parkpotname;
    }

    public String getParkpottype() {
        return parkpottype;
    }

    public String getUploadtime() {
        return uploadtime;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setBaidula(String baidula) {
        this.baidula = baidula;
    }

    public void setBaidulo(String baidulo) {
        this.baidulo = baidulo;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setDistance(int distance) {
        this.distance = distance;
    }

    public void setParkpotid(String parkpotid) {
        this.parkpotid = parkpotid;
    }

    public void setParkpotname(String parkpotname) {
        this.parkpotname = parkpotname;
    }

    public void setParkpottype(String parkpottype) {
        this.parkpottype = parkpottype;
    }

    public void setUploadtime(String uploadtime) {
        this.uploadtime = uploadtime;
    }
}
