/*
 * Robolectric-run checks of the app's static helpers: DateUtils text and date arithmetic,
 * JsonUtils round trips, ListUtils repay warnings and lot merging, and RepeatTapGuard. The
 * builders car and lot fill only the fields these helpers read, so each case states its inputs in
 * one line. RepeatTapGuard keeps state between calls, so the order of its four assertions matters.
 */
package com.zenvetia.fhcloudpark.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.zenvetia.fhcloudpark.model.BaseParkPotInfo;
import com.zenvetia.fhcloudpark.model.ChargingInfo;
import com.zenvetia.fhcloudpark.model.ParkPotInfo;
import com.zenvetia.fhcloudpark.model.VehicleInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class LocalDataUtilsTest {

    /**
     * Builds a vehicle with plate type fixed at "02"; only the plate and its repay-warning count
     * vary between the cases below.
     */
    private static VehicleInfo car(String hphm, int warn) {
        VehicleInfo v = new VehicleInfo();
        v.setHphm(hphm);
        v.setHpzl("02");
        v.setRepaycount_warn_hphm(warn);
        return v;
    }

    /**
     * Generic so one builder serves both ParkPotInfo and ChargingInfo; it sets the id, name and
     * distance the merge methods work on, and returns the same instance for inline use.
     */
    private static <T extends BaseParkPotInfo> T lot(T lot, String id, String name, int distance) {
        lot.setParkpotid(id);
        lot.setParkpotname(name);
        lot.setDistance(distance);
        return lot;
    }

    @Test
    public void dateUtilsFormatsDurationsAndClocks() {
        // Input is in minutes: 24*60+90 = 1530 is 1 day, 1 hour and 30 minutes, while 120 shows
        // that zero parts are left out entirely.
        assertEquals("1天1小时30分", DateUtils.formatDuration(24 * 60 + 90));
        assertEquals("2小时", DateUtils.formatDuration(120));
        // formatClock takes seconds: 307 s gives minutes and seconds (05:07), and 3605 s, past one
        // hour, adds an hours field.
        assertEquals("05:07", DateUtils.formatClock(307L));
        assertEquals("01:00:05", DateUtils.formatClock(3605L));
        // Adding three days crosses a leap-year month end, so the 29th is counted.
        assertEquals("2020-03-02", DateUtils.offsetDate("2020-02-28", 3));
        assertEquals(-1, DateUtils.compareDates("2020-01-01", "2020-01-02"));
        // An empty expiry text is not taken as expired, while a long-past timestamp is.
        assertFalse(DateUtils.isExpired(""));
        assertTrue(DateUtils.isExpired("2000-01-01 00:00:00"));
    }

    @Test
    public void jsonUtilsRoundTripsAndRejectsBadText() {
        // Text round trip keeps both the plate and the int warning count; malformed or empty JSON
        // gives null rather than throwing.
        VehicleInfo v = JsonUtils.fromJson(JsonUtils.toJson(car("浙B12345", 2)), VehicleInfo.class);
        assertEquals("浙B12345", v.getHphm());
        assertEquals(2, v.getRepaycount_warn_hphm());
        assertNull(JsonUtils.fromJson("{not json", VehicleInfo.class));
        assertNull(JsonUtils.fromJson("", VehicleInfo.class));
    }

    @Test
    public void repayWarningCountsOnlyCloudCarsNotBoundLocally() {
        List<VehicleInfo> none = Collections.emptyList();
        assertTrue(ListUtils.hasRepayWarning(none, new ArrayList<>(Arrays.asList(car("A1", 1)))));
        assertFalse(ListUtils.hasRepayWarning(none, new ArrayList<VehicleInfo>()));
        // With a null cloud list the warning still comes from the local car's count of 1.
        assertTrue(ListUtils.hasRepayWarning(Arrays.asList(car("A1", 1)), null));
        List<VehicleInfo> local = Arrays.asList(car("A1", 0));
        // A1's cloud count of 3 is ignored because A1 is also in the local list, where its count
        // is 0; the next line adds B2 with count 1, which turns the result true.
        assertFalse(ListUtils.hasRepayWarning(local, new ArrayList<>(Arrays.asList(car("A1", 3)))));
        assertTrue(ListUtils.hasRepayWarning(local, new ArrayList<>(Arrays.asList(car("A1", 3), car("B2", 1)))));
    }

    @Test
    public void mergedListsKeepEachLotOnceNearestFirst() {
        // The second list below repeats 中山停车场 under another id, so the name alone marks it as a
        // repeat.
        ParkPotInfo zs = lot(new ParkPotInfo(), "P1", "中山停车场", 300), dm = lot(new ParkPotInfo(), "P2", "东门停车场", 100);
        List<ParkPotInfo> merged = ListUtils.mergeParkPots(Arrays.asList(zs, dm),
                Arrays.asList(lot(new ParkPotInfo(), "U1", "中山停车场", 300), lot(new ParkPotInfo(), "U2", "天一停车场", 100)));
        // Nearest first, with the duplicate name kept once; the two lots at distance 100 come out
        // with 东门停车场 ahead of 天一停车场.
        assertEquals(Arrays.asList("东门停车场", "天一停车场", "中山停车场"), names(merged));
        // An empty first list yields just the second list.
        assertEquals(Arrays.asList("天一停车场"), names(ListUtils.mergeParkPots(new ArrayList<ParkPotInfo>(),
                Arrays.asList(lot(new ParkPotInfo(), "U2", "天一停车场", 100)))));
        // Different names at the same distance are both kept: 2 entries.
        assertEquals(2, ListUtils.mergeChargingInfos(Arrays.asList(lot(new ChargingInfo(), "C1", "甲", 200)),
                Arrays.asList(lot(new ChargingInfo(), "C2", "乙", 200))).size());
    }

    /**
     * Reduces lots to names so order and duplicates show in a single list comparison.
     */
    private static List<String> names(List<ParkPotInfo> lots) {
        List<String> names = new ArrayList<>();
        for (ParkPotInfo lot : lots) names.add(lot.getParkpotname());
        return names;
    }

    @Test
    public void repeatTapGuardBlocksTheSameTagWithinTheInterval() {
        // The first tap with tag 7 passes and a second within 60000 ms is a repeat; tag 8 is
        // tracked apart, and with a zero interval even its immediate second call is not a repeat.
        assertFalse(RepeatTapGuard.isRepeatWithin(7, 60000));
        assertTrue(RepeatTapGuard.isRepeatWithin(7, 60000));
        assertFalse(RepeatTapGuard.isRepeatWithin(8, 60000));
        assertFalse(RepeatTapGuard.isRepeatWithin(8, 0));
    }
}
