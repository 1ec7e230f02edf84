// Stands in for Baidu's base-map place label (map SDK); this renderer draws no labels, so none is ever tapped.
package com.baidu.mapapi.map;

public class MapPoi {
}
