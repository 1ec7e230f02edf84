/*
 * Exercises the launcher screen under Robolectric, with storage, phone-state and location
 * permissions either granted or denied. The first test waits for start-up work to finish, seen
 * when GlobalState.clientId is set. It then finds the update dialog showing and no activity
 * started, even after five seconds of looper time. The second test answers every asked permission
 * with a denial and expects a toast while the dialog still appears. The third uses skip, which
 * builds a fresh screen and taps its skip area, to follow routing across several launches as
 * preferences and sign-in state change.
 */
package com.zenvetia.fhcloudpark.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;

import com.zenvetia.fhcloudpark.R;
import com.zenvetia.fhcloudpark.ServerRule;
import com.zenvetia.fhcloudpark.config.AppConfig;
import com.zenvetia.fhcloudpark.config.GlobalState;
import com.zenvetia.fhcloudpark.utils.PrefsHelper;
import com.zenvetia.fhcloudpark.widget.dialog.UpdateDialog;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class WelcomeActivityTest {
    /**
     * Granted up front by the tests that expect start-up to go ahead; the denial test leaves them
     * ungranted so the screen asks for them.
     */
    private static final String[] PERMISSIONS = {Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE,
            Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION};

    @Rule
    public ServerRule rule = new ServerRule();

    private final Application app = RuntimeEnvironment.getApplication();

    /** The launcher today: past the fixed cutoff date it makes the folders, shows the notice and routes nowhere. */
    @Test
    public void launcherAfterTheCutoffShowsTheNoticeAndRoutesNowhere() {
        shadowOf(app).grantPermissions(PERMISSIONS);
        // Cleared so the wait below ends only when this launch sets a client id, not on one left
        // from an earlier test.
        GlobalState.clientId = null;
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        // Folders, database, then push registration, on the start-up thread.
        ServerRule.waitFor(() -> GlobalState.clientId != null);
        // The update folder is checked only after the wait, once start-up has had time to create
        // it.
        assertTrue(new File(AppConfig.UPDATE_PATH).isDirectory());

        Dialog notice = ShadowDialog.getLatestDialog();
        assertTrue(notice instanceof UpdateDialog);
        assertTrue(notice.isShowing());
        // Five seconds of simulated main-looper time lets delayed posts run; with no activity
        // started and the screen not finishing, the launcher stays on the notice.
        shadowOf(Looper.getMainLooper()).idleFor(5, TimeUnit.SECONDS);
        assertNull(shadowOf(app).getNextStartedActivity());
        assertFalse(welcome.isFinishing());
    }

    @Test
    public void deniedPermissionsShowTheMessageAndStartupGoesOn() {
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        // Reads back what the screen actually asked for, so the denial answers the same request
        // code and permission list.
        String[] asked = shadowOf(welcome).getLastRequestedPermission().requestedPermissions;
        int[] denied = new int[asked.length];
        java.util.Arrays.fill(denied, PackageManager.PERMISSION_DENIED);
        welcome.onRequestPermissionsResult(shadowOf(welcome).getLastRequestedPermission().requestCode, asked, denied);
        assertEquals("权限不通过,有些功能无法使用!", ShadowToast.getTextOfLatestToast());
        assertTrue(ShadowDialog.getLatestDialog() instanceof UpdateDialog);
    }

    /**
     * The skip area stays clickable whatever the date, and routes at once: first open and a changed
     * version to the guide pages, then to sign-in, and once signed in to the main tabs.
     */
    @Test
    public void skipClickRoutesByFirstOpenVersionAndSignIn() {
        shadowOf(app).grantPermissions(PERMISSIONS);
        // On a fresh install isFirstOpen defaults to true, so the first skip goes to the guide
        // pages and stores false.
        assertEquals(SplashActivity.class.getName(), skip());
        assertFalse(PrefsHelper.of(app).getBoolean("isFirstOpen", true));
        // Second launch with the same version and no sign-in routes to sign-in.
        assertEquals(LoginActivity.class.getName(), skip());

        // A stored older version sends the next skip to the guide pages again, and that launch
        // stores the current version.
        PrefsHelper.of(app).put("oldVersion", "0.0.1");
        assertEquals(SplashActivity.class.getName(), skip());
        assertEquals(GlobalState.version, PrefsHelper.of(app).getString("oldVersion", ""));

        rule.signIn("13800000011");
        // Sign-in starts activities of its own; clearing them lets skip read only the launcher's
        // route.
        shadowOf(app).clearNextStartedActivities();
        assertEquals(MainActivity.class.getName(), skip());
    }

    /**
     * Each call builds a new launcher, so routing follows the preferences and sign-in state at
     * that moment. The click finishes the screen at once, and idling lets the start land before it
     * is read.
     */
    private String skip() {
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        welcome.findViewById(R.id.ll_time).performClick();
        assertTrue(welcome.isFinishing());
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(app).getNextStartedActivity().getComponent().getClassName();
    }
}
