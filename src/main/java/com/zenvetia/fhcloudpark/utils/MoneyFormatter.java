/*
 * Static formatters for money held in fen, distances, parking occupancy and versions, plus a text
 * highlight helper. Amounts go through BigDecimal to avoid binary rounding, and the int overloads
 * all forward to format(long).
 */
package com.zenvetia.fhcloudpark.utils;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;

import com.zenvetia.fhcloudpark.model.ParkPotInfo;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * 金额(分/元)、距离、车位占用率和版本号的格式化工具
 */
public class MoneyFormatter {

    /**
     * 分转元, 去掉末尾的0, 例如 1250 -> "12.5", 1200 -> "12", 0 -> "0"
     */
    public static String format(long fen) {
        // valueOf(fen, 2) reads fen as hundredths; toPlainString turns 1200's stripped form 1.2E+1
        // into "12".
        return BigDecimal.valueOf(fen, 2).stripTrailingZeros().toPlainString();
    }

    public static String format(double fen) {
        // valueOf(double) goes through Double.toString, so fractions survive: 1250.5 gives
        // "12.505".
        return BigDecimal.valueOf(fen).movePointLeft(2).stripTrailingZeros().toPlainString();
    }

    /**
     * 元转分, 例如 "10.5" -> "1050"
     */
    public static String format(String yuan) {
        // Rounds half up to whole fen: "10.555" becomes "1056". Null throws NullPointerException
        // and non-numeric text NumberFormatException.
        return new BigDecimal(yuan.trim()).movePointRight(2).setScale(0, RoundingMode.HALF_UP).toPlainString();
    }

    public static String formatMoney(int fen) {
        // An int argument picks format(long) over format(double), long being the closer widening.
        return format(fen);
    }

    public static String formatAmount(int fen) {
        return format(fen);
    }

    public static String formatFee(int fen) {
        return format(fen);
    }

    public static String formatPlain(int fen) {
        return format(fen);
    }

    /**
     * 距离(米): 不足1公里显示米, 否则保留一位小数显示公里, 例如 350 -> "350m", 1260 -> "1.3km"
     */
    public static String formatDistance(int meters) {
        if (meters < 1000) {
            return meters + "m";
        }
        // setScale keeps the trailing zero: 1950 gives "2.0km", while 999 stays "999m".
        return BigDecimal.valueOf(meters, 3).setScale(1, RoundingMode.HALF_UP).toPlainString() + "km";
    }

    /**
     * 车位占用率(百分比), 总车位为0时为0
     */
    public static float getOccupancyRate(ParkPotInfo info) {
        int total = info.getTotalparklotcount();
        if (total == 0) {
            return 0;
        }
        // E.g. 200 spaces with 50 free gives 75.0.
        return (total - info.getFreecount()) * 100f / total;
    }

    public static float calculateOccupancyRate(ParkPotInfo info) {
        return getOccupancyRate(info);
    }

    public static boolean isNewerVersion(String newVersion, String currentVersion) {
        return VersionUtils.isNewerVersion(newVersion, currentVersion);
    }

    public static boolean isVersionChanged(String currentVersion, String oldVersion) {
        // TextUtils.equals treats two nulls as equal, so null against null counts as unchanged.
        return !TextUtils.equals(currentVersion, oldVersion);
    }

    public static void notifyFee(int fen) {
        LogUtils.logDebug("fee", "calculated fee: " + format(fen));
    }

    /**
     * 将 text 中第一次出现的 highlight 标为 color; sizeDp 大于0时改字号(dp), style 不为0时改字体样式
     */
    public static SpannableString buildHighlightText(Context context, String text, String highlight,
                                                     String color, int sizeDp, int style) {
        SpannableString span = new SpannableString(text);
        // A null or empty highlight, or one not found in text, returns the text unstyled.
        int start = TextUtils.isEmpty(highlight) ? -1 : text.indexOf(highlight);
        if (start < 0) {
            return span;
        }
        int end = start + highlight.length();
        // Color.parseColor takes forms like "#FF6600"; an unparsable string throws
        // IllegalArgumentException.
        span.setSpan(new ForegroundColorSpan(Color.parseColor(color)), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        if (sizeDp > 0) {
            // true marks the size as dp, not pixels.
            span.setSpan(new AbsoluteSizeSpan(sizeDp, true), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        if (style != 0) {
            // style is a Typeface style such as Typeface.BOLD.
            span.setSpan(new StyleSpan(style), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return span;
    }
}
