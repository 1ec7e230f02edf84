// Stands in for Baidu's navigation hand-off (map SDK): nothing is handed off, so nothing to finish.
package com.baidu.mapapi.navi;

import android.content.Context;

public class BaiduMapNavigation {
    public static void finish(Context context) {
    }
}
