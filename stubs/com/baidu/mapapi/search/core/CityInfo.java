// Stands in for Baidu's city hint of an ambiguous search (search SDK).
package com.baidu.mapapi.search.core;

public class CityInfo {
    public String city;

    public CityInfo(String city) {
        this.city = city;
    }
}
