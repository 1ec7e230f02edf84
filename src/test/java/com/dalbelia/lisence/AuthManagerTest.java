/*
 * Runs the licence check inside a Robolectric application with three kinds of input and expects a
 * different negative code for each refusal.
 */
package com.dalbelia.lisence;

import static org.junit.Assert.assertEquals;

import android.os.Environment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileWriter;

@RunWith(RobolectricTestRunner.class)
public class AuthManagerTest {
    private AuthManager authManager() {
        return new AuthManager(RuntimeEnvironment.getApplication());
    }

    @Test
    public void refusesWithoutALicence() {
        // With both the second and the third argument empty, the check answers -10012.
        assertEquals(-10012, authManager().checkLicense("11", "", "", "MNO1", "dev1", "and1", "", ""));
    }

    @Test
    public void onlineActivationIsRefused() {
        // A value in the second argument alone gives -10022.
        assertEquals(-10022, authManager().checkLicense("11", "SN-1", "", "MNO1", "dev1", "and1", "", ""));
    }

    @Test
    public void refusesALicenceFileWithAForgedActivationCode() throws Exception {
        // The file lies in external storage, named after the device argument, and its path goes in
        // as the third argument; the check must refuse its contents with -10015.
        File file = new File(Environment.getExternalStorageDirectory(), "dev1_zj.txt");
        file.getParentFile().mkdirs();
        try (FileWriter writer = new FileWriter(file)) {
            writer.write("SN-1*3045022100AB");
        }
        assertEquals(-10015, authManager().checkLicense("11", "", file.getPath(), "MNO1", "dev1", "and1", "", ""));
    }
}
