// Stands in for Baidu's camera change (map SDK): the parts it sets replace the current camera's.
package com.baidu.mapapi.map;

public final class MapStatusUpdate {
    private final MapStatus change;

    MapStatusUpdate(MapStatus change) {
        this.change = change;
    }

    MapStatus applyTo(MapStatus current) {
        return new MapStatus(change.target != null ? change.target : current.target,
                change.targetScreen != null ? change.targetScreen : current.targetScreen,
                Float.isNaN(change.zoom) ? current.zoom : change.zoom);
    }
}
