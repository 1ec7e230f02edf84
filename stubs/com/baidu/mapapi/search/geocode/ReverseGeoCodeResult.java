// Stands in for Baidu's point-to-address result (search SDK).
package com.baidu.mapapi.search.geocode;

import com.baidu.mapapi.search.core.SearchResult;

public class ReverseGeoCodeResult extends SearchResult {
    private String address;

    public String getAddress() { return address; }
}
