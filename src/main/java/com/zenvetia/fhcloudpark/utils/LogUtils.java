/*
 * Thin wrappers over android.util.Log that skip null or empty messages and use TAGROOT in place of
 * an empty tag.
 */
package com.zenvetia.fhcloudpark.utils;

import android.text.TextUtils;
import android.util.Log;

public final class LogUtils {

    /**
     * This field is public and not final, so any caller can change the fallback tag for all later
     * logs.
     */
    public static String TAGROOT = "fhpark";

    public static void logDebug(String tag, String msg) {
        if (!TextUtils.isEmpty(msg)) {
            tag = TextUtils.isEmpty(tag) ? TAGROOT : tag;
            Log.d(tag, msg);
        }
    }

    public static void logInfo(String tag, String msg) {
        if (!TextUtils.isEmpty(msg)) {
            tag = TextUtils.isEmpty(tag) ? TAGROOT : tag;
            Log.i(tag, msg);
        }
    }

    public static void logError(String tag, String msg) {
        if (!TextUtils.isEmpty(msg)) {
            tag = TextUtils.isEmpty(tag) ? TAGROOT : tag;
            Log.e(tag, msg);
        }
    }

}
