/*
 * Covers the points screens. One test earns a point by check-in, spends it on a coupon and finds
 * the -1 entry in the points record. Others check navigation from the points and task screens to
 * the exchange, and check that destroyed screens stop listening to UserManager. The last checks
 * that an offer costing more than the user holds is disabled both in the list and on its detail
 * page. Each test signs in its own number and waits through ServerRule for asynchronous answers
 * before asserting.
 */
package com.zenvetia.fhcloudpark.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import android.view.View;
import android.widget.TextView;

import com.zenvetia.fhcloudpark.R;
import com.zenvetia.fhcloudpark.ServerRule;
import com.zenvetia.fhcloudpark.account.UserManager;
import com.zenvetia.fhcloudpark.widget.dialog.CheckInDialog;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class PointsCreditActivityTest {
    @Rule
    public ServerRule rule = new ServerRule();

    @Test
    public void checkInPointsBuyACouponAndShowInTheRecord() {
        rule.signIn("13800000051");
        UserCenterActivity centre = Robolectric.buildActivity(UserCenterActivity.class).setup().get();
        centre.findViewById(R.id.tv_qd).performClick();
        ServerRule.waitFor(() -> ShadowDialog.getLatestDialog() instanceof CheckInDialog);
        // One check-in gives exactly one point, and the task centre fetches the same total.
        assertEquals("已签到+1积分", ((TextView) centre.findViewById(R.id.tv_yqd)).getText().toString());
        TaskCenterActivity tasks = Robolectric.buildActivity(TaskCenterActivity.class).setup().get();
        ServerRule.waitFor(() -> "1".equals(((TextView) tasks.findViewById(R.id.tv_jf_value)).getText().toString()));

        rule.server.addIntegralDiscount("一小时停车券", 1, 1);
        PointsCreditActivity credit = Robolectric.buildActivity(PointsCreditActivity.class).setup().get();
        ServerRule.waitFor(() -> VoucherCenterActivityTest.firstRow(credit.getWindow().getDecorView(), R.id.btn_coupon_dh) != null);
        ServerRule.waitFor(() -> "1".equals(((TextView) credit.findViewById(R.id.tv_jf_value)).getText().toString()));
        View row = VoucherCenterActivityTest.firstRow(credit.getWindow().getDecorView(), R.id.btn_coupon_dh);
        ServerRule.waitForAnswers(); // no points asked for before the exchange arrive after it
        row.findViewById(R.id.btn_coupon_dh).performClick();
        ServerRule.waitFor(() -> "兑换成功!".equals(ShadowToast.getTextOfLatestToast()));
        // Spending the one point leaves 0.
        ServerRule.waitFor(() -> "0".equals(((TextView) credit.findViewById(R.id.tv_jf_value)).getText().toString()));

        PointsRecordActivity record = Robolectric.buildActivity(PointsRecordActivity.class).setup().get();
        ServerRule.waitFor(() -> VoucherCenterActivityTest.firstRow(record.getWindow().getDecorView(), R.id.tv_pointsvalue) != null);
        View latest = VoucherCenterActivityTest.firstRow(record.getWindow().getDecorView(), R.id.tv_pointsvalue);
        assertEquals("兑换一小时停车券", ((TextView) latest.findViewById(R.id.tv_pointsdetail)).getText().toString());
        // The newest record names the exchange as 兑换 plus the offer name, with its cost of -1.
        assertEquals("-1", ((TextView) latest.findViewById(R.id.tv_pointsvalue)).getText().toString());
    }

    @Test
    public void pointsScreensOpenTheExchangeAndTheTasks() {
        rule.signIn("13800000054");
        MyPointsActivity points = Robolectric.buildActivity(MyPointsActivity.class).setup().get();
        points.findViewById(R.id.ll_jfdh).performClick();
        assertEquals(PointsCreditActivity.class.getName(), shadowOf(points).getNextStartedActivity().getComponent().getClassName());
        shadowOf(Looper.getMainLooper()).idle(); // ButterKnife's click debouncer re-arms
        points.findViewById(R.id.ll_jfrw).performClick();
        Intent open = shadowOf(points).getNextStartedActivity();
        assertEquals(TaskCenterActivity.class.getName(), open.getComponent().getClassName());
        // The task centre is built from the intent the points screen started, so it opens just as
        // that tap would open it.
        TaskCenterActivity tasks = Robolectric.buildActivity(TaskCenterActivity.class, open).setup().get();
        tasks.findViewById(R.id.ll_jfdh).performClick();
        assertEquals(PointsCreditActivity.class.getName(), shadowOf(tasks).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void closedAccountScreensStopFollowingTheAccount() throws Exception {
        rule.signIn("13800000055");
        UserCenterActivity centre = Robolectric.buildActivity(UserCenterActivity.class).setup().get();
        // Waiting for the account first ensures the user centre is registered with the manager
        // before the other screens come and go.
        ServerRule.waitFor(() -> centre.getApp().getMyUserBeanManager().getUser() != null);
        for (Class<? extends Activity> screen : Arrays.asList(MyPointsActivity.class, TaskCenterActivity.class,
                PointsCreditActivity.class, PointCreditDetailActivity.class, PointsRecordActivity.class,
                MyWalletActivity.class, RechargeActivity.class, SelInVoiceActivity.class)) {
            // Each screen is set up and destroyed at once, so destroy must undo any listener it
            // added to UserManager.
            Robolectric.buildActivity(screen).setup().destroy();
        }
        // Lets all pending server answers arrive before the listener list is read, so a late reply
        // has had its chance to register a screen.
        ServerRule.waitForAnswers();
        Field listeners = UserManager.class.getDeclaredField("listeners");
        listeners.setAccessible(true);
        // listeners is private, so reflection reads it. Only the still-open user centre may
        // remain.
        assertEquals(Collections.singletonList(centre), listeners.get(centre.getApp().getMyUserBeanManager()));
    }

    @Test
    public void offerAboveThePointsCannotBeExchanged() {
        rule.signIn("13800000053");
        // No check-in happens here, so the user holds fewer points than this offer costs.
        rule.server.addIntegralDiscount("五小时停车券", 5, 5);
        // The user centre tab has fetched the account (and its points) before this screen opens.
        UserCenterActivity centre = Robolectric.buildActivity(UserCenterActivity.class).setup().get();
        ServerRule.waitFor(() -> centre.getApp().getMyUserBeanManager().getUser() != null);
        PointsCreditActivity credit = Robolectric.buildActivity(PointsCreditActivity.class).setup().get();
        ServerRule.waitFor(() -> VoucherCenterActivityTest.firstRow(credit.getWindow().getDecorView(), R.id.btn_coupon_dh) != null);
        View row = VoucherCenterActivityTest.firstRow(credit.getWindow().getDecorView(), R.id.btn_coupon_dh);
        // The list disables the exchange button, but tapping the row itself still opens the detail
        // page, where the button is disabled as well.
        assertFalse(row.findViewById(R.id.btn_coupon_dh).isEnabled());
        row.performClick();
        Intent open = shadowOf(credit).getNextStartedActivity();
        PointCreditDetailActivity detail = Robolectric.buildActivity(PointCreditDetailActivity.class, open).setup().get();
        assertFalse(detail.findViewById(R.id.btn_coupon_dh).isEnabled());
    }
}
