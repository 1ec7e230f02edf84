/*
 * Checks that KeyManager's refresh follows what was stored. After saveKey and a stored session id,
 * refreshKey must call onSuccess and put that key and id back into GlobalState. After clear, it
 * must call onError with code 2. Each callback appends to calls, so comparing the whole string
 * also shows that exactly one callback fired.
 */
package com.zenvetia.fhcloudpark.account;

import static org.junit.Assert.assertEquals;

import com.zenvetia.fhcloudpark.app.FHParkApp;
import com.zenvetia.fhcloudpark.config.GlobalState;
import com.zenvetia.fhcloudpark.utils.PrefsHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class KeyManagerTest {
    private final StringBuilder calls = new StringBuilder();

    private KeyManager keyManager() {
        KeyManager keyManager = ((FHParkApp) RuntimeEnvironment.getApplication()).getKeyManager();
        // Replaces the listener on the application's KeyManager with one that records each
        // callback as text, for example "error 2;".
        keyManager.setListener(new KeyManager.KeyListener() {
            @Override
            public void onSuccess() {
                calls.append("ok;");
            }

            @Override
            public void onError(String error, int errorCode) {
                calls.append("error ").append(errorCode).append(";");
            }
        });
        return keyManager;
    }

    @Test
    public void refreshRestoresTheSavedSession() {
        KeyManager keyManager = keyManager();
        keyManager.saveKey("k9Xb2QmR7tLpZ4wNc8VdYs3H");
        PrefsHelper.getInstance(RuntimeEnvironment.getApplication()).put("sessionid", 12);
        // GlobalState is overwritten with other values, so the assertions pass only if refreshKey
        // reads the key and id back from storage.
        GlobalState.key = "YOUR_3DES_KEY_HERE";
        GlobalState.sessionid = -1;

        keyManager.refreshKey();

        assertEquals("ok;", calls.toString());
        assertEquals("k9Xb2QmR7tLpZ4wNc8VdYs3H", GlobalState.key);
        assertEquals(12, GlobalState.sessionid);
    }

    @Test
    public void refreshAfterSignOutAsksToSignInAgain() {
        KeyManager keyManager = keyManager();
        keyManager.saveKey("k9Xb2QmR7tLpZ4wNc8VdYs3H");
        // Undoes what saveKey stored, so the refresh below has nothing to restore.
        keyManager.clear();

        keyManager.refreshKey();

        assertEquals("error 2;", calls.toString());
    }
}
