package com.zenvetia.fhcloudpark.utils;

import android.os.Build;

/**
 * 定制系统判断: 小米 MIUI (其全面屏手势开关为 Settings.Global "force_fsg_nav_bar")
 */
public class RomUtil {

    public static boolean isCustomRom() {
        return "xiaomi".equalsIgnoreCase(Build.MANUFACTURER);
    }
}
