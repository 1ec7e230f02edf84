/*
 * Checks the coupon flow end to end. A discount added to the test server appears in the voucher
 * centre. Claiming it twice gives one toast and then a different one. The parking-ticket screen
 * opened with from "1" then lists the coupon in its unused-coupon fragment. firstRow measures and
 * lays out a list itself, so its rows exist as child views that can be searched by id.
 */
package com.zenvetia.fhcloudpark.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.zenvetia.fhcloudpark.R;
import com.zenvetia.fhcloudpark.ServerRule;
import com.zenvetia.fhcloudpark.fragment.BaseParkTicketFragment;
import com.zenvetia.fhcloudpark.fragment.ParkingTicketUnUserFragment;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import cn.droidlover.xrecyclerview.XRecyclerContentLayout;

@RunWith(RobolectricTestRunner.class)
public class VoucherCenterActivityTest {
    @Rule
    public ServerRule rule = new ServerRule();

    /** The first row of the screen's list that holds the given view, laid out; null while none has come. */
    static View firstRow(View root, int id) {
        RecyclerView list = ((XRecyclerContentLayout) root.findViewById(R.id.contentLayout)).getRecyclerView();
        // A fixed, exact 1080 by 1920 size gives the RecyclerView room to bind rows; without
        // measure and layout it has no child views to search.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        for (int i = 0; i < list.getChildCount(); i++) {
            // Returns the whole row rather than the matched view, so callers can read sibling
            // views in it, such as coupon_price beside scheme_name.
            if (list.getChildAt(i).findViewById(id) != null) return list.getChildAt(i);
        }
        return null;
    }

    @Test
    public void claimedCouponShowsUnderMyUnusedCoupons() {
        rule.signIn("13800000041");
        // The name and the 2 given here are what the ticket row shows at the end of the test.
        rule.server.addDiscount("两小时免费券", 2, "0", "1");
        VoucherCenterActivity center = Robolectric.buildActivity(VoucherCenterActivity.class).setup().get();
        // Polls with a fresh layout each time, because the list fills only after the server reply
        // arrives.
        ServerRule.waitFor(() -> firstRow(center.getWindow().getDecorView(), R.id.btn_suit_goods) != null);
        View row = firstRow(center.getWindow().getDecorView(), R.id.btn_suit_goods);
        assertEquals("立即领取", ((TextView) row.findViewById(R.id.btn_suit_goods)).getText().toString());
        row.findViewById(R.id.btn_suit_goods).performClick();
        ServerRule.waitFor(() -> "领取成功!".equals(ShadowToast.getTextOfLatestToast()));

        // Idles the main looper so the first claim's handling has finished before the second click
        // on the same row.
        shadowOf(Looper.getMainLooper()).idle();
        row.findViewById(R.id.btn_suit_goods).performClick();
        ServerRule.waitFor(() -> "已领取过该优惠券".equals(ShadowToast.getTextOfLatestToast()));

        Bundle args = new Bundle();
        args.putString("from", "1");
        // The fragment arguments travel as a Bundle nested in the intent under ARG_FRAGMENT_ARGS,
        // not as top-level extras.
        Intent intent = new Intent().putExtra(ParkingTicketActivity.ARG_FRAGMENT_ARGS, args);
        ParkingTicketActivity tickets = Robolectric.buildActivity(ParkingTicketActivity.class, intent).setup().get();
        BaseParkTicketFragment unused = null;
        for (Fragment f : tickets.getSupportFragmentManager().getFragments()) {
            if (f instanceof ParkingTicketUnUserFragment) unused = (BaseParkTicketFragment) f;
        }
        // Copied to an effectively final local so the lambda below can capture it; unused is
        // reassigned in the loop and could not be.
        BaseParkTicketFragment fragment = unused;
        // Exactly one item, the coupon claimed above; the refused second claim added none.
        ServerRule.waitFor(() -> fragment.getAdapter().getItemCount() == 1);
        View ticket = firstRow(fragment.getView(), R.id.scheme_name);
        assertEquals("两小时免费券", ((TextView) ticket.findViewById(R.id.scheme_name)).getText().toString());
        assertEquals("2", ((TextView) ticket.findViewById(R.id.coupon_price)).getText().toString());
    }
}
