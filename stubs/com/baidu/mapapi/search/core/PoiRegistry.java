// Stand-in only, no Baidu counterpart: the map server's points of interest that the search stand-ins answer from
// (empty unless a test or setup adds PoiInfo), and the delivery of answers on the asking thread's looper.
package com.baidu.mapapi.search.core;

import android.os.Handler;
import android.os.Looper;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public final class PoiRegistry {
    public static final List<PoiInfo> POIS = new CopyOnWriteArrayList<>();

    /** A keyword finds a point whose name or address holds it, or whose name it holds. */
    public static boolean matches(PoiInfo poi, String keyword) {
        if (keyword == null || keyword.isEmpty()) return true;
        return poi.name != null && (poi.name.contains(keyword) || keyword.contains(poi.name))
                || poi.address != null && poi.address.contains(keyword);
    }

    public static void deliver(Runnable answer) {
        Looper looper = Looper.myLooper();
        new Handler(looper != null ? looper : Looper.getMainLooper()).post(answer);
    }
}
