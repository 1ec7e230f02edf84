/*
 * Tests the tabbed main screen, which hosts its screens as embedded activities, and the update
 * path it starts: the scheduled UpdateService check and the download offered by a version event.
 * Before each test, setup gives Robolectric's ActivityThread a system context and swaps the static
 * sandbox feature flags. Teardown puts the saved flags back so later tests in the same process see
 * the original object. The version the server publishes and the file under AppConfig.UPDATE_PATH
 * are what the update checks compare against.
 */
package com.zenvetia.fhcloudpark.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityThread;
import android.app.AlarmManager;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.view.ViewGroup;
import android.widget.TextView;

import com.android.sdksandbox.flags.FakeFeatureFlagsImpl;
import com.android.sdksandbox.flags.FeatureFlags;
import com.android.sdksandbox.flags.Flags;
import com.zenvetia.fhcloudpark.R;
import com.zenvetia.fhcloudpark.ServerRule;
import com.zenvetia.fhcloudpark.config.AppConfig;
import com.zenvetia.fhcloudpark.event.EventBusProvider;
import com.zenvetia.fhcloudpark.event.MessageEvent;
import com.zenvetia.fhcloudpark.model.VersionInfoResponse;
import com.zenvetia.fhcloudpark.service.UpdateService;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    @Rule
    public ServerRule rule = new ServerRule();

    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Host gaps: Robolectric's ActivityThread has no system context, and its package manager can't
     * answer the SDK-sandbox question that sdk 35 asks when the tab activities (LocalActivityManager)
     * launch; the sandbox flag is turned off for these tests.
     */
    private FeatureFlags hostFlags;

    @Before
    public void letTheHostLaunchEmbeddedActivities() {
        // Gives the ActivityThread the application's base context as its system context, which the
        // tab activities need when they launch.
        ReflectionHelpers.setField(ActivityThread.currentActivityThread(), "mSystemContext", app.getBaseContext());
        // Kept so the After method can put back the same object.
        hostFlags = ReflectionHelpers.getStaticField(Flags.class, "FEATURE_FLAGS");
        // The fake is built on the current flags, and only the sandbox flag is set on it.
        FakeFeatureFlagsImpl flags = new FakeFeatureFlagsImpl(hostFlags);
        flags.setFlag(Flags.FLAG_SANDBOX_ACTIVITY_SDK_BASED_CONTEXT, false);
        ReflectionHelpers.setStaticField(Flags.class, "FEATURE_FLAGS", flags);
    }

    @After
    public void restoreTheHostFlags() {
        // Without this restore, the fake stays in the static field for every later test in the
        // process.
        ReflectionHelpers.setStaticField(Flags.class, "FEATURE_FLAGS", hostFlags);
    }

    /** Signed in, the main screen opens on home, switches tabs and schedules the version check. */
    @Test
    public void mainTabsHostTheScreensAndScheduleTheUpdateCheck() {
        LoginActivity login = rule.signIn("13800000021");
        Intent toMain = shadowOf(login).getNextStartedActivity();
        // Built from the intent that sign-in started, so it gets the same extras as a real launch.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, toMain).setup().get();
        assertTrue(main.getLocalActivityManager().getCurrentActivity() instanceof HomeActivity);

        main.findViewById(R.id.rdo3).performClick();
        assertTrue(main.getLocalActivityManager().getCurrentActivity() instanceof UserCenterActivity);
        ViewGroup container = main.findViewById(R.id.container);
        // A single child after the switch shows that the user-center view replaces home's rather
        // than being added beside it.
        assertEquals(1, container.getChildCount());

        ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
        ShadowAlarmManager.ScheduledAlarm check = alarms.getNextScheduledAlarm();
        assertNotNull(check);
        // The repeating interval is CHECK_UPDATE_INTERVAL multiplied by 1000, in the alarm's
        // milliseconds.
        assertEquals(AppConfig.CHECK_UPDATE_INTERVAL * 1000, check.interval);
        Intent service = shadowOf(check.operation).getSavedIntent();
        assertEquals(UpdateService.class.getName(), service.getComponent().getClassName());

        // The check itself: the app's fixed key for the version answer is one 3DES refuses, so no update is offered.
        rule.server.publishVersion("99.0", new byte[2048]);
        // Captured before the service runs: if the check offered an update, a new dialog would
        // become the latest and assertSame would fail.
        Dialog homeNotice = ShadowDialog.getLatestDialog();
        // Creates the service from the alarm's saved intent and delivers one start command with
        // start id 1.
        Robolectric.buildService(UpdateService.class, service).create().startCommand(0, 1);
        ServerRule.settle(main);
        assertSame(homeNotice, ShadowDialog.getLatestDialog());
    }

    /**
     * A version event offers the update; the download arrives but is no archive signed like the app,
     * so the installer is not started and the retry prompt shows.
     */
    @Test
    public void updateDownloadNotSignedLikeTheAppOffersARetry() {
        rule.signIn("13800000022");
        // Clears the starts made so far, sign-in's included, so the final assertNull sees only
        // starts caused by the update.
        shadowOf(app).clearNextStartedActivities();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        rule.server.publishVersion("99.0", new byte[4096]);
        VersionInfoResponse version = new VersionInfoResponse();
        version.setVersion("99.0");
        // Points at the file that publishVersion serves, named after the version.
        version.setUrl(rule.server.url() + "apk/99.0.apk");
        version.setFilesize(4);
        EventBusProvider.getInstance().post(new MessageEvent(UpdateService.UPDATE_VERSION, version));
        // Delivers the posted event on the main thread so the offer dialog exists before it is
        // read.
        shadowOf(Looper.getMainLooper()).idle();

        AlertDialog offer = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("是否立即更新?", message(offer));
        offer.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ServerRule.waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog
                && "是否重试?".equals(message(ShadowDialog.getLatestDialog())));
        // The whole 4096-byte body is saved as 99.0.apk under UPDATE_PATH, yet no installer is
        // started.
        assertEquals(4096, new File(AppConfig.UPDATE_PATH, "99.0.apk").length());
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    private static String message(Dialog dialog) {
        // Assumes the dialog has a message view; it is used only on AlertDialogs that show one.
        return ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
    }
}
