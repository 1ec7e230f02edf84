/*
 * Recharges 50 through RechargeActivityTest's helper, then checks that the first row of the bill
 * list shows +50.00 with the recharge label. Tapping that row must open BillDetailActivity showing
 * the result, the pay mode and the order number the server issued last.
 */
package com.zenvetia.fhcloudpark.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.zenvetia.fhcloudpark.R;
import com.zenvetia.fhcloudpark.ServerRule;

import cn.droidlover.xrecyclerview.XRecyclerContentLayout;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BillActivityTest {
    @Rule
    public ServerRule rule = new ServerRule();

    @Test
    public void paidRechargeIsBilledAndItsDetailShown() throws Exception {
        rule.signIn("13800000041");
        RechargeActivityTest.recharge(rule, "50");
        BillActivity bill = Robolectric.buildActivity(BillActivity.class).setup().get();
        // The list sits inside XRecyclerContentLayout, so its RecyclerView is fetched to reach the
        // rows.
        RecyclerView list = ((XRecyclerContentLayout) bill.findViewById(R.id.contentLayout)).getRecyclerView();
        // Each poll measures and lays out the list so that the first row's view holder can exist
        // once the bill data has arrived.
        ServerRule.waitFor(() -> {
            list.measure(1080, 1920);
            list.layout(0, 0, 1080, 1920);
            RecyclerView.ViewHolder first = list.findViewHolderForAdapterPosition(0);
            return first != null && first.itemView.findViewById(R.id.tv_transmoney) != null;
        });
        RecyclerView.ViewHolder row = list.findViewHolderForAdapterPosition(0);
        // The recharge of 50 is shown with a plus sign and two decimals.
        assertEquals("+50.00", ((TextView) row.itemView.findViewById(R.id.tv_transmoney)).getText().toString());
        assertEquals("账户充值", ((TextView) row.itemView.findViewById(R.id.tv_transdetail)).getText().toString());

        row.itemView.performClick();
        Intent detail = shadowOf(bill).getNextStartedActivity();
        assertEquals(BillDetailActivity.class.getName(), detail.getComponent().getClassName());
        BillDetailActivity shown = Robolectric.buildActivity(BillDetailActivity.class, detail).setup().get();
        assertEquals("充值成功", ((TextView) shown.findViewById(R.id.tv_zdjg)).getText().toString());
        assertEquals("支付宝支付", ((TextView) shown.findViewById(R.id.tv_paymode)).getText().toString());
        // lastOrder is the server's most recent order, the one the recharge created.
        assertEquals(rule.server.lastOrder(), ((TextView) shown.findViewById(R.id.tv_orderno)).getText().toString());
    }
}
