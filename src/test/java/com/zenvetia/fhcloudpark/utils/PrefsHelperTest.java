/*
 * Stores an int, a boolean and a string through PrefsHelper.put and reads each back with the
 * matching typed getter, showing that put keeps each value's type.
 */
package com.zenvetia.fhcloudpark.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PrefsHelperTest {

    @Test
    public void putKeepsTheValueTypeForTheTypedGetters() {
        Context context = RuntimeEnvironment.getApplication();
        // getInstance, of and from are used interchangeably, so all three must reach the same
        // stored values.
        PrefsHelper.getInstance(context).put("sessionid", 42);
        PrefsHelper.getInstance(context).put("logined", false);
        PrefsHelper.getInstance(context).put("referral_state", "ok");
        // The defaults (-1, true, "") differ from the stored values, so a passing read proves the
        // key was found.
        assertEquals(42, PrefsHelper.of(context).getInt("sessionid", -1));
        assertFalse(PrefsHelper.from(context).getBoolean("logined", true));
        assertEquals("ok", PrefsHelper.of(context).getString("referral_state", ""));
    }
}
