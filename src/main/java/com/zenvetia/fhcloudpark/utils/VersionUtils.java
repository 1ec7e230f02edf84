/*
 * Decides whether one dotted version string is newer than another by comparing their numeric
 * segments from left to right.
 */
package com.zenvetia.fhcloudpark.utils;

/**
 * 版本号比较工具
 */
public class VersionUtils {

    /**
     * 按点分的数字逐段比较, 例如 1.2.10 比 1.2.9 新; 缺少的段按0计
     */
    public static boolean isNewerVersion(String newVersion, String currentVersion) {
        String[] a = newVersion == null ? new String[0] : newVersion.trim().split("\\.");
        String[] b = currentVersion == null ? new String[0] : currentVersion.trim().split("\\.");
        // The loop stops at the first segment that differs: 1.2.10 against 1.2.9 gives 10 > 9, so
        // true; 1.2 against 1.2.0 ends comparing 0 with 0 and returns false, as does null against
        // null.
        for (int i = 0; i < Math.max(a.length, b.length); i++) {
            int x = i < a.length ? part(a[i]) : 0;
            int y = i < b.length ? part(b[i]) : 0;
            if (x != y) {
                return x > y;
            }
        }
        return false;
    }

    private static int part(String s) {
        // Non-digit characters are dropped before parsing, so 10-beta counts as 10 and a segment
        // with no digits counts as 0.
        String digits = s.replaceAll("\\D", "");
        return digits.isEmpty() ? 0 : Integer.parseInt(digits);
    }
}
