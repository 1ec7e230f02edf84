// Stands in for Baidu's route hand-off to the Baidu Map app (map SDK): sends the destination to that app as a geo: view;
// with no such app the ActivityNotFoundException tells the caller there is no client.
package com.baidu.mapapi.utils.route;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

public class BaiduMapRoutePlan {
    public static void openBaiduMapDrivingRoute(RouteParaOption para, Context context) {
        Intent intent = new Intent(Intent.ACTION_VIEW,
                Uri.parse("geo:" + para.endPoint.latitude + "," + para.endPoint.longitude));
        intent.setPackage("com.baidu.BaiduMap");
        context.startActivity(intent);
    }

    public static void finish(Context context) {
    }
}
