/*
 * Checks that a value put and committed shows up in the preferences named ids, and that it is
 * there again after those preferences are cleared and c is built anew.
 */
package com.ta.utdid2.b.a;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Environment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PrefsMirrorTest {
    @Test
    public void keepsPreferencesAndTheExternalCopyInStep() {
        // External storage reports as mounted before any c is built.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        Context context = RuntimeEnvironment.getApplication();
        c store = new c(context, ".mirror", "ids", false, false);
        store.putString("utdid", "abc");
        store.commit();
        SharedPreferences local = context.getSharedPreferences("ids", 0);
        assertEquals("abc", local.getString("utdid", ""));

        // The next start stamps the external copy; after the local prefs are lost, a start restores them from it.
        new c(context, ".mirror", "ids", false, false);
        local.edit().clear().commit();
        // A third build with the same arguments must read abc, and the cleared preferences must
        // hold it again afterwards.
        assertEquals("abc", new c(context, ".mirror", "ids", false, false).getString("utdid"));
        assertEquals("abc", local.getString("utdid", ""));
    }
}
