/*
 * Checks sign-in against the ServerRule server. A valid pin stores the session key, the session id
 * and the signed-in flag and opens MainActivity, while an empty phone or a wrong pin only shows a
 * toast and leaves the user signed out.
 */
package com.zenvetia.fhcloudpark.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import com.zenvetia.fhcloudpark.R;
import com.zenvetia.fhcloudpark.ServerRule;
import com.zenvetia.fhcloudpark.config.GlobalState;
import com.zenvetia.fhcloudpark.utils.PrefsHelper;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {
    @Rule
    public ServerRule rule = new ServerRule();

    @Test
    public void signInWithTheIssuedPinStoresTheSessionAndOpensMain() {
        LoginActivity login = rule.signIn("13800000001");
        assertEquals(24, GlobalState.key.length());
        assertTrue(GlobalState.sessionid > 0);
        assertTrue(PrefsHelper.getInstance(login).getBoolean("logined", false));
        // signIn leaves its MainActivity start unconsumed, so it is the next started activity
        // here.
        Intent next = shadowOf(login).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void emptyPhoneAndWrongPinShowTheMessages() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.tv_send_verify).performClick();
        assertEquals("请输入手机号码!", ShadowToast.getTextOfLatestToast());
        // Runs the main-thread work queued by the first tap before the phone number is entered.
        shadowOf(Looper.getMainLooper()).idle();

        ((EditText) login.findViewById(R.id.edit_phone_number)).setText("13800000002");
        login.findViewById(R.id.tv_send_verify).performClick();
        ServerRule.waitFor(() -> rule.server.pinSentTo("13800000002") != null);
        // Picks whichever of two fixed codes differs from the issued pin, so the entry is wrong on
        // every run whatever pin the server sent.
        String wrong = rule.server.pinSentTo("13800000002").equals("000000") ? "111111" : "000000";
        ((EditText) login.findViewById(R.id.edit_verification_code)).setText(wrong);
        login.findViewById(R.id.bt_login).performClick();
        ServerRule.waitFor(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(GlobalState.logined);
    }
}
