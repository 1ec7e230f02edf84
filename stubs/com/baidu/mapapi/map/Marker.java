// Stands in for Baidu's marker overlay (map SDK): held by its BaiduMap, drawn by TextureMapView.
package com.baidu.mapapi.map;

import android.os.Bundle;

import com.baidu.mapapi.model.LatLng;

public class Marker {
    private final BaiduMap map;
    private volatile LatLng position;
    volatile BitmapDescriptor icon;
    private final Bundle extraInfo;
    private final String title;
    private volatile boolean visible;

    Marker(BaiduMap map, MarkerOptions options) {
        this.map = map;
        position = options.position;
        icon = options.icon;
        extraInfo = options.extraInfo;
        title = options.title;
        visible = options.visible;
    }

    public LatLng getPosition() { return position; }
    public Bundle getExtraInfo() { return extraInfo; }
    public String getTitle() { return title; }
    public boolean isVisible() { return visible; }

    public void setPosition(LatLng position) {
        this.position = position;
        map.changed();
    }

    public void setIcon(BitmapDescriptor icon) {
        this.icon = icon;
        map.changed();
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
        map.changed();
    }

    public void setToTop() {
        map.toTop(this);
    }

    public void remove() {
        map.remove(this);
    }
}
