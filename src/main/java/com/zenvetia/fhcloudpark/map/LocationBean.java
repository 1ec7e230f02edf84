/*
 * Serializable, mutable holder for one location result, filled only through setters. An untouched
 * instance has coordinates of 0.0, which by the class rule reads as no result yet, and city and
 * address null.
 */
package com.zenvetia.fhcloudpark.map;

import java.io.Serializable;

/**
 * 定位结果：城市（省 市）、详细地址和经纬度。纬度为 0 表示还没有定位结果。
 */
public class LocationBean implements Serializable {
    private String city;
    private String address;
    private double latitude;
    private double longitude;

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }
}
