/*
 * Walks a points exchange started from the offer list. The user checks in from the user centre to
 * earn a point, opens a one-point offer, and exchanges it on the detail page. The offer list
 * screen, still alive behind the detail page, must then drop its points to 0, and the coupon must
 * appear under 我的停车券.
 */
package com.zenvetia.fhcloudpark.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.zenvetia.fhcloudpark.R;
import com.zenvetia.fhcloudpark.ServerRule;
import com.zenvetia.fhcloudpark.widget.dialog.CheckInDialog;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class PointCreditDetailActivityTest {
    @Rule
    public ServerRule rule = new ServerRule();

    @Test
    public void offerOpenedFromTheListIsExchangedOnItsPageAndListedInMyCoupons() {
        rule.signIn("13800000052");
        UserCenterActivity centre = Robolectric.buildActivity(UserCenterActivity.class).setup().get();
        // Checking in earns the single point the offer costs. The check-in dialog appearing shows
        // that the server has answered.
        centre.findViewById(R.id.tv_qd).performClick();
        ServerRule.waitFor(() -> ShadowDialog.getLatestDialog() instanceof CheckInDialog);

        // Adds an offer on the server whose price appears on the detail page as 1积分.
        rule.server.addIntegralDiscount("一小时停车券", 1, 1);
        PointsCreditActivity credit = Robolectric.buildActivity(PointsCreditActivity.class).setup().get();
        ServerRule.waitFor(() -> VoucherCenterActivityTest.firstRow(credit.getWindow().getDecorView(), R.id.btn_coupon_dh) != null);
        // The row must exist before it can be tapped, and the points must read 1 first so that the
        // later change to 0 comes from the exchange.
        ServerRule.waitFor(() -> "1".equals(((TextView) credit.findViewById(R.id.tv_jf_value)).getText().toString()));
        VoucherCenterActivityTest.firstRow(credit.getWindow().getDecorView(), R.id.btn_coupon_dh).performClick();
        // Tapping the row's exchange button starts the detail page. Its intent is taken and used
        // to build that page here.
        Intent open = shadowOf(credit).getNextStartedActivity();
        PointCreditDetailActivity detail = Robolectric.buildActivity(PointCreditDetailActivity.class, open).setup().get();
        assertEquals("1积分", ((TextView) detail.findViewById(R.id.tv_coupon_jf)).getText().toString());
        ServerRule.waitForAnswers(); // no points asked for before the exchange arrive after it
        detail.findViewById(R.id.btn_coupon_dh).performClick();
        ServerRule.waitFor(() -> "兑换成功!".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(detail.isFinishing());
        // The list screen was never destroyed, so its points display must update to 0 after an
        // exchange made on another screen.
        ServerRule.waitFor(() -> "0".equals(((TextView) credit.findViewById(R.id.tv_jf_value)).getText().toString()));

        // 我的停车券 lists the exchanged coupon
        Bundle args = new Bundle();
        // The ticket screen passes this Bundle, taken from ARG_FRAGMENT_ARGS, on to its fragments.
        // from is a string here, not an int.
        args.putString("from", "1");
        ParkingTicketActivity tickets = Robolectric.buildActivity(ParkingTicketActivity.class,
                new Intent().putExtra(ParkingTicketActivity.ARG_FRAGMENT_ARGS, args)).setup().get();
        ServerRule.waitFor(() -> VoucherCenterActivityTest.firstRow(tickets.fragments.get(0).getView(), R.id.tv_range) != null);
        View ticket = VoucherCenterActivityTest.firstRow(tickets.fragments.get(0).getView(), R.id.tv_range);
        // The one-hour offer shows as a general coupon, with value and unit joined into 1小时.
        assertEquals("通用停车券", ((TextView) ticket.findViewById(R.id.tv_range)).getText().toString());
        assertEquals("1小时", ((TextView) ticket.findViewById(R.id.coupon_price)).getText().toString()
                + ((TextView) ticket.findViewById(R.id.coupon_dw)).getText());
    }
}
