package com.zenvetia.fhcloudpark.utils;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Calendar;
import java.util.Date;

@RunWith(RobolectricTestRunner.class)
public class ParkingFeeCalculatorTest {

    private static Date at(int day, int hour, int minute) {
        Calendar c = Calendar.getInstance();
        c.clear();
        c.set(2020, Calendar.MARCH, day, hour, minute);
        return c.getTime();
    }

    @Test
    public void daytimeRuleChargesByStartedHourWithCaps() throws Exception {
        // up to 30 minutes free
        assertEquals(0, ParkingFeeCalculator.calcFee(1, at(2, 9, 0), at(2, 9, 30), ""));
        // 45 minutes count as one hour: 3 yuan
        assertEquals(300, ParkingFeeCalculator.calcFee(1, at(2, 9, 0), at(2, 9, 45), ""));
        // 3h10m count as 4 hours: 6 + 3 yuan
        assertEquals(900, ParkingFeeCalculator.calcFeeByType("1", at(2, 9, 0), at(2, 12, 10), ""));
        // a whole charged period is capped at 20 yuan
        assertEquals(2000, ParkingFeeCalculator.calcFee(1, at(2, 8, 0), at(2, 19, 0), ""));
        // each full day adds 20 yuan, the rest is charged as usual
        assertEquals(2300, ParkingFeeCalculator.calcFee(1, at(2, 10, 0), at(3, 11, 0), ""));
    }

    @Test
    public void nightHoursAreFreeAndEachDaysPeriodIsChargedApart() throws Exception {
        // 18:00-19:00 charged one hour, 19:00-08:00 free, 08:00-09:30 charged two hours
        assertEquals(300 + 400, ParkingFeeCalculator.calcFee(1, at(2, 18, 0), at(3, 9, 30), ""));
        assertEquals(0, ParkingFeeCalculator.calcFee(1, at(2, 20, 0), at(3, 7, 0), ""));
    }

    @Test
    public void nightRateAndUnknownType() throws Exception {
        assertEquals(0, ParkingFeeCalculator.calcFee(97, at(2, 22, 0), at(2, 22, 1), ""));
        // 12 minutes: 1 yuan start, 2 full five-minute steps after the 2 free minutes
        assertEquals(120, ParkingFeeCalculator.calcFee(97, at(2, 22, 0), at(2, 22, 12), ""));
        assertEquals(0, ParkingFeeCalculator.calcFee(9, at(2, 9, 0), at(2, 12, 0), ""));
        assertEquals(0, ParkingFeeCalculator.minutesBetween(at(2, 12, 0), at(2, 9, 0)));
    }
}
