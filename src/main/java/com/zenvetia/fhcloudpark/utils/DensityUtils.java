/*
 * Converts dp to pixels by screen density; the other three methods are aliases.
 */
package com.zenvetia.fhcloudpark.utils;

import android.content.Context;

/**
 * dp 与 px 换算
 */
public class DensityUtils {

    public static int dpToPx(Context context, float dp) {
        float density = context.getResources().getDisplayMetrics().density;
        // Rounds half away from zero: at density 1.5, 3 dp gives 4.5 + 0.5 = 5 and -3 dp gives -5.
        return (int) (dp * density + (dp < 0 ? -0.5f : 0.5f));
    }

    public static int dp2px(Context context, float dp) {
        return dpToPx(context, dp);
    }

    public static int dip2px(Context context, float dp) {
        return dpToPx(context, dp);
    }

    public static int dipToPx(Context context, float dp) {
        return dpToPx(context, dp);
    }
}
