/*
 * Runs the activity detail, user centre and messages screens against the server behind ServerRule,
 * signing in with a separate phone number in each test. The first test seeds a discount and an
 * activity and claims its coupons from the detail screen. It follows the offered dialog to
 * ParkingTicketActivity and checks that a second claim is refused with a toast. The second opens
 * help and invitation from the user centre and taps the WeChat share; it passes as long as nothing
 * throws. The third switches the messages pager and checks its empty-state text.
 */
package com.zenvetia.fhcloudpark.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.zenvetia.fhcloudpark.R;
import com.zenvetia.fhcloudpark.ServerRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ActivityDetailActivityTest {
    @Rule
    public ServerRule rule = new ServerRule();

    /**
     * Casts without checking, so a wrong id or a view that is not a TextView fails with an
     * exception rather than an assertion.
     */
    private static String text(android.app.Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /**
     * Depth-first search for a TextView whose text equals the given string exactly, returning true
     * on the first match. It is package-private so that other tests in this package can reuse it.
     */
    static boolean hasText(View v, String text) {
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) return true;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                if (hasText(((ViewGroup) v).getChildAt(i), text)) return true;
            }
        }
        return false;
    }

    @Test
    public void joiningAnActivityHandsOutItsCouponsOnceAndOffersTheCouponList() {
        rule.signIn("13800000041");
        int coupon = rule.server.addDiscount("满10减5", 500, "1", "0");
        int id = rule.server.addActivity("春节停车节", "每人限领一次", coupon);
        ActivityDetailActivity detail = Robolectric.buildActivity(ActivityDetailActivity.class,
                new Intent().putExtra("activityid", id)).setup().get();
        // The name is filled only after the detail request returns, so the later assertions wait
        // on it first.
        ServerRule.waitFor(() -> "春节停车节".equals(text(detail, R.id.tv_activityname)));
        assertEquals("1", text(detail, R.id.tv_discount_count));
        assertEquals("每人限领一次", text(detail, R.id.tv_coupon_sm));

        detail.findViewById(R.id.btn_coupon_ly).performClick();
        ServerRule.waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        AlertDialog offer = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(hasText(offer.getWindow().getDecorView(), "是否到我的停车券查看已领取的停车券？"));
        // Drops intents started earlier, so the next started activity read below is the one
        // launched by the positive button.
        shadowOf(detail).clearNextStartedActivities();
        offer.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs the work posted by the button click before the started intent is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(ParkingTicketActivity.class.getName(),
                shadowOf(detail).getNextStartedActivity().getComponent().getClassName());

        // A fresh detail screen for the same activity id; the server already holds this user's
        // claim, so the second tap must produce the refusal toast.
        ActivityDetailActivity again = Robolectric.buildActivity(ActivityDetailActivity.class,
                new Intent().putExtra("activityid", id)).setup().get();
        again.findViewById(R.id.btn_coupon_ly).performClick();
        ServerRule.waitFor(() -> "您已参加过该活动".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void userCentreOpensHelpAndInvitationAndTheWeChatShareDoesNotCrashWithoutWeChat() {
        rule.signIn("13800000042");
        UserCenterActivity centre = Robolectric.buildActivity(UserCenterActivity.class).setup().get();
        // Clears earlier intents so that the next one read is the help screen's.
        shadowOf(centre).clearNextStartedActivities();
        centre.findViewById(R.id.setting_rl_help).performClick();
        Intent help = shadowOf(centre).getNextStartedActivity();
        // Robolectric does not start the captured intent, so WebViewActivity is built from it
        // directly to check its title.
        WebViewActivity web = Robolectric.buildActivity(WebViewActivity.class, help).setup().get();
        assertEquals("使用帮助", text(web, R.id.title));

        // Flushes work posted by the help click before the next tap.
        shadowOf(Looper.getMainLooper()).idle();
        centre.findViewById(R.id.setting_rl_yqhy).performClick();
        Recommenfriend2Activity share = Robolectric.buildActivity(Recommenfriend2Activity.class,
                shadowOf(centre).getNextStartedActivity()).setup().get();
        assertEquals("13800000042", text(share, R.id.tv_my_phonenumber));
        share.findViewById(R.id.bt_send_mini).performClick();
        // No assertion follows: the test fails only if the share click or its posted work throws.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void activitiesTabOfMessagesShowsItsEmptyState() {
        rule.signIn("13800000043");
        MyMessageActivity messages = Robolectric.buildActivity(MyMessageActivity.class).setup().get();
        ((android.support.v4.view.ViewPager) messages.findViewById(R.id.viewPager)).setCurrentItem(1);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(hasText(messages.getWindow().getDecorView(), "暂无活动消息"));
    }
}
