// Stands in for Baidu's SpatialRelationUtil (map SDK): point-in-circle on the earth's surface.
package com.baidu.mapapi.utils;

import com.baidu.mapapi.model.LatLng;

public class SpatialRelationUtil {
    public static boolean isCircleContainsPoint(LatLng center, int radius, LatLng point) {
        return center != null && point != null && DistanceUtil.getDistance(center, point) <= radius;
    }
}
