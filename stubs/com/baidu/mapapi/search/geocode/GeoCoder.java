// Stands in for Baidu's geocoder (search SDK); the app only makes and destroys one, it asks it nothing.
package com.baidu.mapapi.search.geocode;

public class GeoCoder {
    public static GeoCoder newInstance() {
        return new GeoCoder();
    }

    public void destroy() {
    }
}
