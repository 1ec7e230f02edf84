/*
 * Computes parking fees in cents from entry and exit times. Type 1 splits the stay with
 * FeeRule.create(8, 0, 19, 0) and prices the pieces with an hourly table; type 97 uses a
 * per-minute night rule. Type 9 and any other type yield 0.
 */
package com.zenvetia.fhcloudpark.utils;

import java.text.ParseException;
import java.util.Date;

/**
 * 停车费计算工具类
 */
public class ParkingFeeCalculator {

    private static int calcTimeFee(int feeType, int fenzhong, int xianshi, boolean spansSegment) {
        int result = 0;

        // 超过30分钟时, 不足一小时的部分按一小时计
        int hour = fenzhong / 60;
        // Rounds up only past 30 minutes. For example, 95 minutes counts as 2 hours (400), 25
        // minutes as 0 hours (no fee), and 200 minutes as 4 hours (900).
        if (fenzhong > 30 && fenzhong % 60 > 0) {
            hour++;
        }

        if (hour > 0) {
            if (hour == 1)
                result = 3 * 100;
            else if (hour == 2)
                result = 4 * 100;
            else if (hour == 3)
                result = 6 * 100;
            else
                result = 6 * 100 + (hour - 3) * 3 * 100;
            // From 8 hours on, 600 + 5 × 300 = 2100, so the price is capped at 2000.
            if (result >= 20 * 100) {
                result = 20 * 100;
            }
        }

        return result + 0;
    }

    private static int calcFeeByRule(int feeType, Date intime, Date outtime) throws ParseException {

        FeeRule.FeeSegment segment = FeeRule.create(8, 0, 19, 0).split(intime, outtime);
        boolean spansSegment = segment.headChargeMinutes > 0 && segment.headFreeMinutes > 0
                || segment.headFreeMinutes > 0 && segment.tailChargeMinutes > 0
                || segment.headChargeMinutes > 0 && segment.tailFreeMinutes > 0
                || segment.tailChargeMinutes > 0 && segment.tailFreeMinutes > 0;
        int fee = 0;
        // A stay with no full day and at most 30 minutes is free. Otherwise each full day adds
        // 2000, plus the table price of the head and tail charge minutes.
        if (segment.fullDays == 0 && segment.totalMinutes() <= 30) {
            // 停车不超过30分钟, 费用为0
            System.out.println("免费时长内离开, fee = 0");
        } else {
            int headFee = calcTimeFee(feeType, segment.headChargeMinutes, segment.headFreeMinutes, spansSegment);
            fee = segment.fullDays * 20 * 100 + (calcTimeFee(feeType, segment.tailChargeMinutes, segment.tailFreeMinutes, spansSegment) + headFee);
        }

        return fee;
    }


    /**
     * 计费方法(精确到分钟), 规则为:
     * 正常收费: 1小时3元, 2小时4元, 3小时6元, 之后每小时加3元, 每段封顶20元, 每满一天加20元
     * 夜间收费: 2分钟以内免费, 之后起步1元, 每满5分钟加0.1元
     *
     * @param feeType 收费类型, 1正常 97夜间
     * @param in      进场时间
     * @param out     出场时间
     * @return 停车费(单位分)
     */
    public static int calcFee(int feeType, Date in, Date out, String yourNotification) throws ParseException {
        int fee = 0;

        switch (feeType) {
            case 1: {
                fee = calcFeeByRule(feeType, in, out);
                break;
            }
            case 9: {

                break;
            }
            case 97: {
                fee = calcNightFee(in, out);
                break;
            }
        }

        return fee;
    }


    public static int calcFeeByType(String strType, Date in, Date out, String yourNotification) throws ParseException {
        // A non-numeric strType throws NumberFormatException.
        Integer type = Integer.parseInt(strType);
        return calcFee(type.intValue(), in, out, yourNotification);
    }

    public static int minutesBetween(Date d1, Date d2) {
        long diff = d2.getTime() - d1.getTime();
        // An exit before the entry counts as 0 minutes, and partial minutes are truncated.
        if (diff < 0)
            return 0;
        return (int)(diff / (60 * 1000));
    }

    private static int calcNightFee(Date in, Date out) throws ParseException {
        // 2分钟以内免费, 之后起步1元, 每满5分钟加0.1元
        Integer minutesSpan = minutesBetween(in, out);
        int minute = minutesSpan.intValue();
        // After the first 2 minutes the fee is 100 plus 10 per full 5 minutes. For example, 14
        // minutes gives 12 / 5 = 2 steps, so 120.
        if (minute < 2) {
            return 0;
        } else {
            minute = minute - 2;
            int n5min = minute / 5;
            return 1 * 100 + n5min * 10;
        }
    }
}
