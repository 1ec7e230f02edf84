/*
 * Checks the map library's great-circle distance and its circle-contains-point test against
 * numbers worked by hand.
 */
package com.baidu.mapapi.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.baidu.mapapi.model.LatLng;

import org.junit.Test;

public class DistanceUtilTest {

    @Test
    public void distanceIsAlongTheGreatCircle() {
        // A quarter of a sphere of radius 6,371,000 m is 6371000 × π / 2, about 10,007,543 m,
        // within 1 m; one degree at the equator is about 111,195 m.
        assertEquals(6371000 * Math.PI / 2, DistanceUtil.getDistance(new LatLng(0, 0), new LatLng(90, 0)), 1);
        // Across the antimeridian the short way round: one degree, not 359.
        assertEquals(111195, DistanceUtil.getDistance(new LatLng(0, 179.5), new LatLng(0, -179.5)), 1);
        assertEquals(-1, DistanceUtil.getDistance(null, new LatLng(0, 0)), 0);
    }

    @Test
    public void circleHoldsOnlyPointsWithinItsRadius() {
        LatLng center = new LatLng(29.87, 121.55);
        // Moving north by 0.0060° of latitude covers about 667 m, outside 620 m; 0.0050° covers
        // about 556 m, inside.
        assertFalse(SpatialRelationUtil.isCircleContainsPoint(center, 620, new LatLng(29.8760, 121.55)));
        assertEquals(true, SpatialRelationUtil.isCircleContainsPoint(center, 620, new LatLng(29.8750, 121.55)));
    }
}
