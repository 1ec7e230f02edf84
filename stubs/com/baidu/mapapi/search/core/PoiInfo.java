// Stands in for Baidu's point of interest (search SDK); city and area place it for city and suggestion searches.
package com.baidu.mapapi.search.core;

import com.baidu.mapapi.model.LatLng;

public class PoiInfo {
    public String uid;
    public String name;
    public String address;
    public String city;
    public String area;
    public LatLng location;
}
