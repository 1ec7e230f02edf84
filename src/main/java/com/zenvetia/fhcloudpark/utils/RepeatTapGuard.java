/*
 * Rejects a repeated call with the same tag inside a time window, using one static record shared
 * by all callers.
 */
package com.zenvetia.fhcloudpark.utils;

/**
 * 全局连续点击重复请求拦截工具
 */
public class RepeatTapGuard {

    private static long lastCallTime = 0L;
    private static long intervalMillis = 3000L;
    private static int lastCode = -1;

    public static boolean isRepeat(int tag) {
        return isRepeatWithin(tag, intervalMillis);
    }

    public static boolean isRepeatWithin(int tag, long millis) {
        long now = System.currentTimeMillis();
        long delta = now - lastCallTime;
        // A rejected call does not refresh the timestamp, so the window counts from the last
        // accepted call. A different tag is always accepted and replaces the record.
        if (lastCode == tag && lastCallTime > 0L && delta < millis) {
            return true;
        }
        lastCallTime = now;
        lastCode = tag;
        return false;
    }
}
