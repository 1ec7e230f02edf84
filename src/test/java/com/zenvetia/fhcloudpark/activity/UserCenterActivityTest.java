/*
 * Drives the user-centre screen under Robolectric against the test server held by ServerRule. Once
 * the server answers, the signed-in account's phone and balance appear. Taps on the avatar, the
 * about row and the toolbar's right area each start the next screen, checked through the started
 * intent. The profile and about screens are also built from that intent and their text is checked.
 */
package com.zenvetia.fhcloudpark.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.zenvetia.fhcloudpark.R;
import com.zenvetia.fhcloudpark.ServerRule;
import com.zenvetia.fhcloudpark.config.GlobalState;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class UserCenterActivityTest {
    @Rule
    public ServerRule rule = new ServerRule();

    /** The user centre shows the account from the server and opens profile, about and settings. */
    @Test
    public void userCentreShowsTheAccountAndOpensProfileAboutAndSettings() {
        LoginActivity login = rule.signIn("13800000041");
        // Clears any start left from sign-in, so each later getNextStartedActivity reads the start
        // caused by a click below.
        shadowOf(login).clearNextStartedActivities();
        UserCenterActivity centre = Robolectric.buildActivity(UserCenterActivity.class).setup().get();
        TextView phone = centre.findViewById(R.id.tv_phone);
        // The phone is filled in from a server reply, so the test polls until it matches; the
        // balance is read only after that.
        ServerRule.waitFor(() -> "13800000041".equals(phone.getText().toString()));
        assertEquals("0.00", ((TextView) centre.findViewById(R.id.tv_balance_value)).getText().toString());

        centre.findViewById(R.id.iv_avatar).performClick();
        Intent profile = shadowOf(centre).getNextStartedActivity();
        assertEquals(UserProfileActivity.class.getName(), profile.getComponent().getClassName());
        // The profile screen is built from the captured intent, so it gets whatever extras the
        // centre put in; for this account both phone and nickname show the number.
        UserProfileActivity profileScreen = Robolectric.buildActivity(UserProfileActivity.class, profile).setup().get();
        assertEquals("13800000041", ((TextView) profileScreen.findViewById(R.id.tv_phone_number)).getText().toString());
        assertEquals("13800000041", ((TextView) profileScreen.findViewById(R.id.tv_nickname)).getText().toString());

        centre.findViewById(R.id.setting_rl_about).performClick();
        Intent about = shadowOf(centre).getNextStartedActivity();
        AboutActivity aboutScreen = Robolectric.buildActivity(AboutActivity.class, about).setup().get();
        assertEquals("版本 V" + GlobalState.version,
                ((TextView) aboutScreen.findViewById(R.id.textViewVersion)).getText().toString());

        // Runs pending main-looper work before the last click, so posts queued while the other
        // screens were built are done before the toolbar tap.
        shadowOf(Looper.getMainLooper()).idle();
        centre.findViewById(R.id.ll_toolbar_right).performClick();
        assertEquals(SettingActivity.class.getName(),
                shadowOf(centre).getNextStartedActivity().getComponent().getClassName());
    }
}
