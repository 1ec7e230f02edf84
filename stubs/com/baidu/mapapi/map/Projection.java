// Stands in for Baidu's map projection (map SDK): Web Mercator, 256 pixels per world at zoom 0, the camera's
// target at its targetScreen point.
package com.baidu.mapapi.map;

import android.graphics.Point;

import com.baidu.mapapi.model.LatLng;

public class Projection {
    private final BaiduMap map;

    Projection(BaiduMap map) {
        this.map = map;
    }

    public Point toScreenLocation(LatLng point) {
        MapStatus s = map.getMapStatus();
        double scale = 256 * Math.pow(2, s.zoom);
        return new Point((int) Math.round(s.targetScreen.x + (x(point) - x(s.target)) * scale),
                (int) Math.round(s.targetScreen.y + (y(point) - y(s.target)) * scale));
    }

    public LatLng fromScreenLocation(Point point) {
        MapStatus s = map.getMapStatus();
        double scale = 256 * Math.pow(2, s.zoom);
        double wx = x(s.target) + (point.x - s.targetScreen.x) / scale;
        double wy = y(s.target) + (point.y - s.targetScreen.y) / scale;
        return new LatLng(Math.toDegrees(Math.atan(Math.sinh(Math.PI * (1 - 2 * wy)))), wx * 360 - 180);
    }

    private static double x(LatLng p) {
        return (p.longitude + 180) / 360;
    }

    private static double y(LatLng p) {
        double lat = Math.toRadians(Math.max(-85, Math.min(85, p.latitude)));
        return (1 - Math.log(Math.tan(lat) + 1 / Math.cos(lat)) / Math.PI) / 2;
    }
}
