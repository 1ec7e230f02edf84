// Stands in for Baidu's POI result order (search SDK).
package com.baidu.mapapi.search.poi;

public enum PoiSortType { comprehensive, distance_from_near_to_far }
