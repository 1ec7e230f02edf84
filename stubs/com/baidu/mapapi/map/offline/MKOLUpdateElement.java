// Stands in for Baidu's offline city package state (map SDK).
package com.baidu.mapapi.map.offline;

public class MKOLUpdateElement {
    public String cityName;
    public int ratio;
    public boolean update;
}
