/*
 * Tests the settings screen against the server. Sign-out, once confirmed, resets the global
 * session state and the stored flag, then opens sign-in. The message switch is stored locally
 * after the server confirms it, and a pay option chosen earlier survives a later switch. The
 * version check reports that no newer version exists.
 */
package com.zenvetia.fhcloudpark.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.widget.TextView;

import com.google.gson.Gson;
import com.zenvetia.fhcloudpark.R;
import com.zenvetia.fhcloudpark.ServerRule;
import com.zenvetia.fhcloudpark.config.GlobalState;
import com.zenvetia.fhcloudpark.model.UserBean;
import com.zenvetia.fhcloudpark.utils.PrefsHelper;
import com.zenvetia.fhcloudpark.utils.TripleDesCrypto;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest {
    @Rule
    public ServerRule rule = new ServerRule();

    /** Sign out: confirmed, the server ends the session, the app forgets it and opens sign-in. */
    @Test
    public void signOutClearsTheSessionAndOpensSignIn() {
        LoginActivity login = rule.signIn("13800000031");
        // Sign-in started other screens. Clearing them leaves only the activity that sign-out
        // starts to be checked.
        shadowOf(login).clearNextStartedActivities();
        SettingActivity setting = Robolectric.buildActivity(SettingActivity.class).setup().get();
        setting.findViewById(R.id.setting_ll_logout).performClick();
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("确定要退出当前登录帐号吗?", ((TextView) confirm.findViewById(android.R.id.message)).getText().toString());
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        // Sign-out completes asynchronously. Once logined is false, sessionid must be -1 and the
        // stored logined flag false.
        ServerRule.waitFor(() -> !GlobalState.logined);
        assertEquals(-1, GlobalState.sessionid);
        assertFalse(PrefsHelper.getInstance(setting).getBoolean("logined", true));
        assertEquals(LoginActivity.class.getName(),
                shadowOf(setting).getNextStartedActivity().getComponent().getClassName());
        assertTrue(setting.isFinishing());
    }

    /** The message switch is sent to the server; on success the local setting follows. */
    @Test
    public void messageSwitchIsStoredAfterTheServerAgrees() {
        rule.signIn("13800000032");
        SettingActivity setting = Robolectric.buildActivity(SettingActivity.class).setup().get();
        setting.findViewById(R.id.iv_msg).performClick();
        ServerRule.waitFor(() -> "设置成功!".equals(ShadowToast.getTextOfLatestToast()));
        // The stored key joins the mobile number with open_msg, so each account keeps its own
        // switch. The tap turned it off.
        assertFalse(PrefsHelper.getInstance(setting).getBoolean("13800000032open_msg", true));
    }

    /** The pay option picked stays on the server when a later visit sends another switch. */
    @Test
    public void thePickedPayOptionStaysWhenAnotherSwitchIsSent() throws Exception {
        rule.signIn("13800000034");
        int shown = ShadowToast.shownToastCount();
        Robolectric.buildActivity(SettingActivity.class).setup().get().findViewById(R.id.iv_wx).performClick();
        // Each switch is tapped on a fresh screen, and the next tap waits until the toast count
        // rises, so the two requests never overlap.
        ServerRule.waitFor(() -> ShadowToast.shownToastCount() == shown + 1);
        Robolectric.buildActivity(SettingActivity.class).setup().get().findViewById(R.id.iv_msg).performClick();
        ServerRule.waitFor(() -> ShadowToast.shownToastCount() == shown + 2);
        String data = ParkingRecordActivityTest.api("getAccountInfo", "mobilenum", "13800000034").getData();
        // The account is read straight from the server and decrypted with GlobalState.key.
        // preferentialpay still holds 2 after the message switch.
        assertEquals("2", new Gson().fromJson(TripleDesCrypto.decryptWithKey(data, GlobalState.key), UserBean.class).getPreferentialpay());
    }

    /** The app's fixed key for the version answer is one 3DES refuses, so the app finds no newer version. */
    @Test
    public void versionCheckFindsNoNewerVersion() {
        rule.signIn("13800000033");
        // A 99.0 version with a 1024-byte payload is published. Per the method's note, the app
        // still reports that it is up to date.
        rule.server.publishVersion("99.0", new byte[1024]);
        SettingActivity setting = Robolectric.buildActivity(SettingActivity.class).setup().get();
        // Before the check, the screen shows the app's own version.
        assertEquals(GlobalState.version, ((TextView) setting.findViewById(R.id.setting_tv_version)).getText().toString());
        setting.findViewById(R.id.setting_rl_checkup).performClick();
        ServerRule.waitFor(() -> "当前已是最新版本!".equals(ShadowToast.getTextOfLatestToast()));
    }
}
