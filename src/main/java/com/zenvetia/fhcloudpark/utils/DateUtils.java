/*
 * Converts between Date, epoch milliseconds and formatted strings, and turns durations into
 * display text. The methods build their own SimpleDateFormat or Calendar on each call and use the
 * default locale and time zone, except where a locale is passed. Several methods fall back instead
 * of throwing: parse returns null, the offset helpers return an empty string, and the elapsed-time
 * helpers return 0 when the input cannot be parsed.
 */
package com.zenvetia.fhcloudpark.utils;

import android.annotation.SuppressLint;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 日期格式化工具类
 */
public class DateUtils {

    private static ThreadLocal<SimpleDateFormat> formatHolder = new ThreadLocal<>();

    /**
     * 将Date类型的值转换成长整型
     */
    public static long toMillis(Date date) {
        return date.getTime();
    }

    public static Long now() {
        return System.currentTimeMillis();
    }

    /**
     * 将分钟转换成字符串，例如3天5小时30分
     */
    public static String formatDuration(int value) {
        // Splits the minute count into days, hours and minutes and prints only the nonzero parts.
        // For example, 4650 gives 30 minutes, then 77 hours, which is 5 hours and 3 days, so the
        // result is "3天5小时30分". Zero or negative input matches no branch and returns an empty
        // string.
        String formatStr = "";
        int xianshi = value % 60;
        // Subtracting the remainder first makes the later division by 60 exact.
        int fenzhong = value - xianshi;
        if (fenzhong > 0) {
            fenzhong = fenzhong / 60;
        }
        int xiaoshi = fenzhong % 24;
        int shijiantian = fenzhong - xiaoshi;
        int tian = 0;
        if (shijiantian > 0) {
            tian = shijiantian / 24;
        }
        if (tian > 0 && xiaoshi > 0 && xianshi > 0) {
            formatStr = String.valueOf(tian) + "天" + String.valueOf(xiaoshi)
                    + "小时" + String.valueOf(xianshi) + "分";
        } else if (tian <= 0 && xiaoshi > 0 && xianshi > 0) {
            formatStr = String.valueOf(xiaoshi) + "小时"
                    + String.valueOf(xianshi) + "分";
        } else if (tian <= 0 && xiaoshi <= 0 && xianshi > 0) {
            formatStr = String.valueOf(xianshi) + "分";
        } else if (tian > 0 && xiaoshi <= 0 && xianshi > 0) {
            formatStr = String.valueOf(tian) + "天" + String.valueOf(xianshi)
                    + "分";
        } else if (tian > 0 && xiaoshi > 0 && xianshi <= 0) {
            formatStr = String.valueOf(tian) + "天" + String.valueOf(xiaoshi)
                    + "小时";
        } else if (tian <= 0 && xiaoshi > 0 && xianshi <= 0) {
            formatStr = String.valueOf(xiaoshi) + "小时";
        } else if (tian > 0 && xiaoshi <= 0 && xianshi <= 0) {
            formatStr = String.valueOf(tian) + "天";
        }
        return formatStr;
    }

    /**
     * 将秒转换成时钟字符串，例如35:50:04
     */
    public static String formatClock(Long time) {
        // intValue keeps only the low 32 bits of the second count.
        int temp = time.intValue();
        int min = 0;
        int second = temp;
        int hour = 0;
        // Values below 60 stay as seconds only. For example, 3725 becomes 62 min 5 s, then 1 h 2
        // min, and prints "01:02:05".
        if (temp >= 60) {
            min = temp / 60;
            second = temp % 60;
        }
        if (min >= 60) {
            hour = min / 60;
            min = min % 60;
        }
        // Under one hour the hour field is left out, so 125 gives "02:05". Each part below 10 gets
        // a leading zero, and hours of 100 or more print in full.
        if (hour == 0) {
            if (min >= 10) {
                if (second >= 10) {
                    return min + ":" + second;
                } else {
                    return min + ":0" + second;
                }
            } else {
                if (second >= 10) {
                    return "0" + min + ":" + second;
                } else {
                    return "0" + min + ":" + "0" + second;
                }
            }
        } else {
            if (hour >= 10) {
                if (min >= 10) {
                    if (second >= 10) {
                        return hour + ":" + min + ":" + second;
                    } else {
                        return hour + ":" + min + ":" + "0" + second;
                    }
                } else {
                    if (second >= 10) {
                        return hour + ":" + "0" + min + ":" + second;
                    } else {
                        return hour + ":" + "0" + min + ":" + "0" + second;
                    }
                }
            } else {
                if (min >= 10) {
                    if (second >= 10) {
                        return "0" + hour + ":" + min + ":" + second;
                    } else {
                        return "0" + hour + ":" + min + ":" + "0" + second;
                    }
                } else {
                    if (second >= 10) {
                        return "0" + hour + ":" + "0" + min + ":" + second;
                    } else {
                        return "0" + hour + ":" + "0" + min + ":" + "0"
                                + second;
                    }
                }
            }
        }
    }

    public static String formatNow(String pattern) {
        return new SimpleDateFormat(pattern).format(new Date());
    }

    /**
     * Adds shiftMonths months to the parsed yyyy-MM-dd date, then steps back one day. Starting on
     * the first of a month with shift 1 gives the last day of that month.
     */
    public static String shiftMonthEnd(String date, int shiftMonths) {
        Calendar calendar = Calendar.getInstance();
        SimpleDateFormat dft = new SimpleDateFormat("yyyy-MM-dd");
        Date beginDate = null;
        try {
            beginDate = dft.parse(date);
        } catch (Exception e) {
        }

        // Calendar clamps the day to the target month's length before the minus-one-day step.
        calendar.setTime(beginDate);
        calendar.add(Calendar.MONTH, shiftMonths);
        calendar.add(Calendar.DATE, -1);
        return dft.format(calendar.getTime());
    }

    /**
     * Parses str with cformat and writes it back with nformat; both use SimpleDateFormat pattern
     * syntax.
     */
    public static String reformat(String str, String cformat, String nformat) {
        Date date = parse(str, cformat);
        return format(date, nformat);
    }

    public static String format(Date date, String format) {
        SimpleDateFormat df = new SimpleDateFormat(format);
        return df.format(date);
    }

    /**
     * Returns null instead of throwing when the text does not match formatStr.
     */
    public static Date parse(String str, String formatStr) {
        SimpleDateFormat df = new SimpleDateFormat(formatStr);
        Date date;
        try {
            date = df.parse(str);
        } catch (ParseException pe) {
            date = null;
        }
        return date;
    }

    public static boolean isCurrentMonth(long date) {
        return isSameAsNow(date, "yyyy-MM");
    }

    // 判断当天日期是否和传入参数相同
    public static boolean isSameAsNow(long date, String formatString) {
        Date givenDate = new Date(date);
        SimpleDateFormat sdf = new SimpleDateFormat(formatString);
        String given = sdf.format(givenDate);
        boolean isSame = false;
        Date currentDate = new Date();
        String expect = sdf.format(currentDate);
        if (given.equals(expect)) {
            isSame = true;
        }
        return isSame;
    }

    /**
     * 判断第一个时间是否不早于第二个时间
     */
    public static boolean isNotBefore(Date latternTime, Date currentTime) {
        // Equal instants count as not before and return true. A null argument throws inside the
        // try and yields false.
        boolean yes = true;
        try {
            // 测试此日期是否在指定日期之后
            if (latternTime.getTime() > currentTime.getTime()) {
                yes = true;
            } else if (latternTime.getTime() < currentTime.getTime()) {
                yes = false;
            } else {
                yes = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
            yes = false;
        }
        return yes;
    }

    public static long parseToMillis(String strData, String formatStr)
            throws ParseException {
        // Unparsable text gives 0 rather than an exception.
        Date date = parse(strData, formatStr);
        if (date == null)
            return 0;
        else
            return toMillis(date);
    }

    /**
     * 返回当前年月日时分秒字符串
     */
    public static String nowCompact() {
        return formatNow("yyyyMMddHHmmss");
    }

    /**
     * 等格式化时间
     */
    @SuppressLint("SimpleDateFormat")
    public static String friendlyTime(long dateMill) {
        // Picks a label by elapsed time. Under a minute, including future times where delta is
        // negative, it returns "刚刚"; under an hour, whole minutes ago; under a day, the clock time
        // HH:mm. Beyond that it gives days ago within the current calendar month, or the full date
        // for older months. For example, 90 minutes ago shows the time, not an hour count.
        long current = System.currentTimeMillis();
        long delta = current - dateMill;
        // 1000*60*60*24 is 86,400,000, which still fits in an int.
        long days = delta / (1000 * 60 * 60 * 24);
        if (delta < 1000 * 60 * 60) {
            if (delta / 60 / 1000 <= 0) {
                return "刚刚";
            } else {
                return delta / 60 / 1000 + "分钟前";
            }
        } else if (delta < 1000 * 60 * 60 * 24) {
            return new SimpleDateFormat("HH:mm").format(new Date(dateMill));
        } else {
            if (isCurrentMonth(dateMill)) {
                return days + "天前";
            } else {
                return new SimpleDateFormat("yyyy-MM-dd")
                        .format(new Date(dateMill));
            }
        }
    }

    /**
     * 获取上一个月的日期
     */
    public static String formatLastMonth(String format) throws ParseException {
        // Moves the current moment back one month with Calendar, which clamps the day to the
        // shorter month.
        SimpleDateFormat sf = new SimpleDateFormat(format);
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.MONTH, -1);
        return sf.format(calendar.getTime());
    }

    /**
     * Adds shift minus one days, so shift 1 returns the same date and shift 0 the previous day.
     * Input that is not yyyy-MM-dd gives an empty string.
     */
    public static String offsetDateMinusOne(String date, int shift) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        String result = "";
        try {
            Date d = format.parse(date);
            Calendar c = Calendar.getInstance();
            c.setTime(d);
            c.add(Calendar.DATE, shift - 1);
            result = format.format(c.getTime());
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Returns 1, -1 or 0 by comparing the parsed days. Unparsable input also returns 0, so 0 does
     * not prove equality.
     */
    public static int compareDates(String d1, String d2) {
        DateFormat df = new SimpleDateFormat("yyyy-MM-dd");
        try {
            Date dt1 = df.parse(d1);
            Date dt2 = df.parse(d2);
            if (dt1.getTime() > dt2.getTime()) {
                return 1;
            } else if (dt1.getTime() < dt2.getTime()) {
                return -1;
            } else {
                return 0;
            }
        } catch (Exception exception) {
            exception.printStackTrace();
        }
        return 0;
    }

    /**
     * Parses yyyy-MM-dd HH:mm:ss and prints the 24-hour hour followed by an English AM/PM marker,
     * so 14:30:00 becomes "14:30 PM".
     */
    public static String toTimeAmPm(String time) {
        Date date = DateUtils.parse(time, "yyyy-MM-dd HH:mm:ss");
        SimpleDateFormat msdf = new SimpleDateFormat("HH:mm aa", Locale.ENGLISH);
        return msdf.format(date);
    }

    /**
     * Like offsetDateMinusOne without the minus one, so shift 1 gives the next day.
     */
    public static String offsetDate(String date, int shift) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        String result = "";
        try {
            Date d = format.parse(date);
            Calendar c = Calendar.getInstance();
            c.setTime(d);
            c.add(Calendar.DATE, shift);
            result = format.format(c.getTime());
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * True only when the current time is strictly after the parsed instant. Null, empty or
     * unparsable text gives false.
     */
    public static boolean isExpired(String timeStr) {

        boolean flag = false;

        if (timeStr == null || timeStr.equals(""))
            return flag;

        try {
            long date = DateUtils.parse(timeStr, "yyyy-MM-dd HH:mm:ss").getTime();
            long curday = DateUtils.now();
            if (curday > date) {
                flag = true;
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        return flag;
    }

    /**
     * Rendering now through the same pattern and parsing it back drops the milliseconds, so both
     * ends have whole-second precision. The difference is truncated to whole minutes and is
     * negative for a future start; unparsable input gives 0.
     */
    public static int minutesSince(String beginDate) {
        int result = 0;
        String pattern = "yyyy-MM-dd HH:mm:ss";
        DateFormat df = new SimpleDateFormat(pattern);
        try {
            Date b = df.parse(beginDate);
            Date e = df.parse(DateUtils.formatNow(pattern));
            result = (int) ((e.getTime() - b.getTime()) / (60 * 1000));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Same as minutesSince, but in whole seconds and returned boxed.
     */
    public static Long secondsSince(String beginDate) {
        Long result = 0L;
        String pattern = "yyyy-MM-dd HH:mm:ss";
        DateFormat df = new SimpleDateFormat(pattern);
        try {
            Date b = df.parse(beginDate);
            Date e = df.parse(DateUtils.formatNow(pattern));
            result = (e.getTime() - b.getTime()) / 1000;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }
}
