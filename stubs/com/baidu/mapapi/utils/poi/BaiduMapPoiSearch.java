// Stands in for Baidu's POI hand-off to the Baidu Map app (map SDK): nothing is handed off, so nothing to finish.
package com.baidu.mapapi.utils.poi;

import android.content.Context;

public class BaiduMapPoiSearch {
    public static void finish(Context context) {
    }
}
