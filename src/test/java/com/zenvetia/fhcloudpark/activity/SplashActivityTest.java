/*
 * Tests the splash screen. When a start carousel is published, the pager gets no adapter, no
 * dialog appears and the open button leads to sign-in. When the server is stopped, a network
 * notice dialog appears instead.
 */
package com.zenvetia.fhcloudpark.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.zenvetia.fhcloudpark.R;
import com.zenvetia.fhcloudpark.ServerRule;
import com.zenvetia.fhcloudpark.network.ApiClient;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {
    @Rule
    public ServerRule rule = new ServerRule();

    /**
     * The carousel answer is encrypted with a key the app's fixed 3DES key can't match (3DES refuses
     * it), so no page is built; the open button still leads to sign-in.
     */
    @Test
    public void guidePagesOpenButtonLeadsToSignIn() {
        rule.server.addCarousel("start", "http://127.0.0.1:1/guide1.png", "");
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // Waiting for the splash's pending work to settle makes the missing adapter and dialog a
        // real outcome rather than a matter of timing.
        ServerRule.settle(splash);
        assertNull(((ViewPager) splash.findViewById(R.id.viewPager)).getAdapter());
        assertNull(ShadowDialog.getLatestDialog());

        View open = splash.findViewById(R.id.btnOpen);
        assertEquals(View.VISIBLE, open.getVisibility());
        open.performClick();
        assertEquals(LoginActivity.class.getName(),
                shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        // The open button also finishes the splash, so back does not return to it.
        assertTrue(splash.isFinishing());
    }

    @Test
    public void unreachableServerShowsTheNotice() {
        // Stopping the server before the screen opens makes its first request fail.
        rule.server.stop();
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        ServerRule.waitFor(() -> ShadowDialog.getLatestDialog() != null);
        Dialog notice = ShadowDialog.getLatestDialog();
        // The notice asks the user to check the network connection.
        assertEquals("请检查网络连接", ((TextView) notice.findViewById(android.R.id.message)).getText().toString());
    }
}
