/*
 * Checks MoneyFormatter's conversions: fen to yuan text and back, distance text, lot occupancy,
 * and version comparison.
 */
package com.zenvetia.fhcloudpark.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.zenvetia.fhcloudpark.model.ParkPotInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MoneyFormatterTest {

    @Test
    public void fenBecomesYuanWithoutTrailingZeros() {
        // Divides by 100 and drops trailing zeros: 1250 gives 12.5, 1200 gives 12, 5 gives 0.05,
        // and the sign of -310 is kept.
        assertEquals("12.5", MoneyFormatter.format(1250));
        assertEquals("12", MoneyFormatter.format(1200));
        assertEquals("0.05", MoneyFormatter.format(5));
        assertEquals("0", MoneyFormatter.format(0));
        assertEquals("-3.1", MoneyFormatter.format(-310));
        assertEquals("1.5", MoneyFormatter.format(150.0));
    }

    @Test
    public void yuanTextBecomesFenForRecharge() {
        // The String overload goes the other way, multiplying yuan by 100 and returning integer
        // text: 10.5 gives 1050.
        assertEquals(1050, Integer.parseInt(MoneyFormatter.format("10.5")));
        assertEquals(100, Integer.parseInt(MoneyFormatter.format("1")));
    }

    @Test
    public void distanceAndOccupancy() {
        assertEquals("350m", MoneyFormatter.formatDistance(350));
        // 1260 m is shown in km with one decimal, so 1.26 rounds to 1.3; 350 stays in metres.
        assertEquals("1.3km", MoneyFormatter.formatDistance(1260));
        ParkPotInfo lot = new ParkPotInfo();
        lot.setTotalparklotcount(200);
        lot.setFreecount(30);
        // Occupancy is the used share as a percent: (200 - 30) / 200 = 85.
        assertEquals(85f, MoneyFormatter.getOccupancyRate(lot), 0.001f);
    }

    @Test
    public void versionsCompareByNumericParts() {
        // Parts compare as numbers, so 10 beats 9; 1.2 counts as not newer than 1.2.0.
        assertTrue(MoneyFormatter.isNewerVersion("1.2.10", "1.2.9"));
        assertTrue(MoneyFormatter.isNewerVersion("2.0", "1.9.9"));
        assertFalse(MoneyFormatter.isNewerVersion("1.2", "1.2.0"));
        assertFalse(MoneyFormatter.isNewerVersion("1.1.9", "1.2"));
        assertTrue(MoneyFormatter.isVersionChanged("1.3", "1.2"));
        assertFalse(MoneyFormatter.isVersionChanged("1.2", "1.2"));
    }
}
