// Stands in for Baidu's map gesture switches (map SDK); TextureMapView pans only while scrolling is on.
package com.baidu.mapapi.map;

public class UiSettings {
    boolean scrollGestures = true, rotateGestures = true, zoomGestures = true;

    public void setScrollGesturesEnabled(boolean enabled) { scrollGestures = enabled; }
    public void setRotateGesturesEnabled(boolean enabled) { rotateGestures = enabled; }
    public void setZoomGesturesEnabled(boolean enabled) { zoomGestures = enabled; }
}
