// Stands in for Baidu's in-city POI search request (search SDK); the city "全国" means the whole country.
package com.baidu.mapapi.search.poi;

public class PoiCitySearchOption {
    String city;
    String keyword;
    int pageCapacity = 10;

    public PoiCitySearchOption city(String city) { this.city = city; return this; }
    public PoiCitySearchOption keyword(String keyword) { this.keyword = keyword; return this; }
    public PoiCitySearchOption pageCapacity(int pageCapacity) { this.pageCapacity = pageCapacity; return this; }
}
