// Stands in for Baidu's map camera (map SDK): the centre, where on screen it sits, and the zoom level.
package com.baidu.mapapi.map;

import android.graphics.Point;

import com.baidu.mapapi.model.LatLng;

public final class MapStatus {
    public final LatLng target;
    public final Point targetScreen;
    public final float zoom;

    MapStatus(LatLng target, Point targetScreen, float zoom) {
        this.target = target;
        this.targetScreen = targetScreen;
        this.zoom = zoom;
    }

    public static final class Builder {
        private LatLng target;
        private Point targetScreen;
        private float zoom = Float.NaN;

        public Builder target(LatLng target) { this.target = target; return this; }
        public Builder targetScreen(Point targetScreen) { this.targetScreen = targetScreen; return this; }
        public Builder zoom(float zoom) { this.zoom = zoom; return this; }
        public MapStatus build() { return new MapStatus(target, targetScreen, zoom); }
    }
}
