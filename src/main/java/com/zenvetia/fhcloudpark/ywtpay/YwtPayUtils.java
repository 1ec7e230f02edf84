/*
 * Builds a view intent for the pay URI; without data it asks the package manager whether any
 * activity handles that URI, and with data it starts the payment.
 */
package com.zenvetia.fhcloudpark.ywtpay;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;

/**
 * 一网通支付客户端的调用：装有能处理支付链接的客户端时把请求数据交给它，否则由调用方打开 YWTActivity（网页支付）。
 * 支付本身由客户端完成，这里不改变订单状态。
 */
public class YwtPayUtils {

    private static final String PAY_URI = "ywtpay://pay";

    private static Intent payIntent(String data) {
        return new Intent(Intent.ACTION_VIEW, Uri.parse(data == null ? PAY_URI : PAY_URI + "?" + Uri.encode(data, "=")));
    }

    public static boolean isInstalled(Context context) {
        PackageManager pm = context.getPackageManager();
        return !pm.queryIntentActivities(payIntent(null), 0).isEmpty();
    }

    public static void startPay(Activity activity, String data) {
        activity.startActivity(payIntent(data));
    }
}
