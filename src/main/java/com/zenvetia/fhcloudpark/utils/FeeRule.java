/*
 * Models one daily charging window in minutes after midnight. split drops whole 24-hour days, lays
 * the remainder from the entry time of day, cuts it at midnight into an entry-day head and a
 * next-day tail, and overlap counts each piece's charged minutes.
 */
package com.zenvetia.fhcloudpark.utils;

import java.util.Calendar;
import java.util.Date;

/**
 * 计费时段: 每天 [开始, 结束) 为收费时段, 其余为免费时段
 */
public class FeeRule {

    private static final int DAY_MINUTES = 24 * 60;

    private final int startMinute;
    private final int endMinute;

    private FeeRule(int startMinute, int endMinute) {
        this.startMinute = startMinute;
        this.endMinute = endMinute;
    }

    public static FeeRule create(int startHour, int startMin, int endHour, int endMin) {
        // No range checks; overlap assumes start before end, so a window past midnight (end below
        // start) charges 0 minutes.
        return new FeeRule(startHour * 60 + startMin, endHour * 60 + endMin);
    }

    /**
     * 拆分停车时间: 先去掉满24小时的整天数, 余下不足一天的时间以午夜为界分为首段(进场当天)和尾段(次日),
     * 每段再分为收费分钟和免费分钟
     */
    public FeeSegment split(Date in, Date out) {
        FeeSegment segment = new FeeSegment();
        int total = ParkingFeeCalculator.minutesBetween(in, out);
        segment.fullDays = total / DAY_MINUTES;
        int rest = total % DAY_MINUTES;

        Calendar c = Calendar.getInstance();
        c.setTime(in);
        int s = c.get(Calendar.HOUR_OF_DAY) * 60 + c.get(Calendar.MINUTE);
        // With window 08:00–20:00 (480–1200), entry 19:00 (s=1140) and rest 180 give e=1320: head
        // charge overlap(1140,1320)=60, head free 120, no tail.
        int e = s + rest;

        int headEnd = Math.min(e, DAY_MINUTES);
        segment.headChargeMinutes = overlap(s, headEnd);
        segment.headFreeMinutes = headEnd - s - segment.headChargeMinutes;
        // For a nonnegative stay s and rest are each under 1440, so the tail fits within the next
        // day.
        if (e > DAY_MINUTES) {
            segment.tailChargeMinutes = overlap(0, e - DAY_MINUTES);
            segment.tailFreeMinutes = e - DAY_MINUTES - segment.tailChargeMinutes;
        }
        return segment;
    }

    private int overlap(int from, int to) {
        return Math.max(0, Math.min(to, endMinute) - Math.max(from, startMinute));
    }

    public static class FeeSegment {
        public int fullDays;
        public int headChargeMinutes;
        public int headFreeMinutes;
        public int tailChargeMinutes;
        public int tailFreeMinutes;

        /**
         * fullDays is left out; the sum equals the leftover under one day.
         */
        public int totalMinutes() {
            return headChargeMinutes + headFreeMinutes + tailChargeMinutes + tailFreeMinutes;
        }
    }
}
