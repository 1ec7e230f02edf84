/*
 * Tests the month-card screens against the ServerRule server. A card stored for the signed-in user
 * is listed in the in-use tab, and its renewal screen shows the per-month price. The recharge
 * screen links to the same list, and a vehicle-list event rewrites the local vehicle table. Cards
 * and lots are added straight on the server, so the screens see them only through their own loads,
 * which the tests wait for.
 */
package com.zenvetia.fhcloudpark.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.TextView;

import com.zenvetia.fhcloudpark.R;
import com.zenvetia.fhcloudpark.ServerRule;
import com.zenvetia.fhcloudpark.database.ParkDbHelper;
import com.zenvetia.fhcloudpark.event.EventBusProvider;
import com.zenvetia.fhcloudpark.event.MessageEvent;
import com.zenvetia.fhcloudpark.fragment.BaseMonthCardFragment;
import com.zenvetia.fhcloudpark.fragment.MonthCardUseredFragment;
import com.zenvetia.fhcloudpark.model.VehicleInfo;


import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MyMonthCardActivityTest {
    @Rule
    public ServerRule rule = new ServerRule();

    @Test
    public void cardInUseIsListedAndRenewalPricesItsMonths() {
        rule.signIn("13800000031");
        rule.server.addParkpot("P1", "东门停车场", "东门路1号", 30.0, 120.0, "1", 50, 500);
        // A 3-month card costing 30000 shows as 300 yuan, and renewal shows 30000 / 3 = 10000,
        // that is 100 yuan a month.
        rule.server.addMonthCard("13800000031", "02", "浙A12345", "P1", 3, 30000);
        // An empty Bundle under ARG_FRAGMENT_ARGS is given as the launch extra.
        Intent intent = new Intent().putExtra(MyMonthCardActivity2.ARG_FRAGMENT_ARGS, new Bundle());
        MyMonthCardActivity2 cards = Robolectric.buildActivity(MyMonthCardActivity2.class, intent).setup().get();
        BaseMonthCardFragment inUse = null;
        // Picks the in-use tab's fragment by type; if several matched, the last one would be kept.
        for (Fragment f : cards.getSupportFragmentManager().getFragments()) {
            if (f instanceof MonthCardUseredFragment) inUse = (BaseMonthCardFragment) f;
        }
        // A final copy, because inUse is reassigned and so cannot be used in the lambda.
        BaseMonthCardFragment fragment = inUse;
        // One card for this user means one row once the list has loaded.
        ServerRule.waitFor(() -> fragment.getAdapter().getItemCount() == 1);
        View row = VoucherCenterActivityTest.firstRow(fragment.getView(), R.id.btn_xufei);
        assertEquals("浙A12345", ((TextView) row.findViewById(R.id.tv_hphm)).getText().toString());
        assertEquals("3月卡(300元)", ((TextView) row.findViewById(R.id.tv_monthcard_type)).getText().toString());

        row.findViewById(R.id.btn_xufei).performClick();
        Intent renew = shadowOf(cards).getNextStartedActivity();
        assertEquals(MyWYMonthActivity.class.getName(), renew.getComponent().getClassName());
        MyWYMonthActivity wy = Robolectric.buildActivity(MyWYMonthActivity.class, renew).setup().get();
        assertEquals("100元", ((TextView) wy.findViewById(R.id.tv_by_money)).getText().toString());
    }

    @Test
    public void rechargeScreensMonthCardLinkListsTheCards() {
        rule.signIn("13800000033");
        rule.server.addParkpot("P1", "东门停车场", "东门路1号", 30.0, 120.0, "1", 50, 500);
        rule.server.addMonthCard("13800000033", "02", "浙A54321", "P1", 1, 10000);
        RechargeActivity recharge = Robolectric.buildActivity(RechargeActivity.class).setup().get();
        recharge.findViewById(R.id.tv_myyk).performClick();
        MyMonthCardActivity2 cards = Robolectric.buildActivity(MyMonthCardActivity2.class,
                shadowOf(recharge).getNextStartedActivity()).setup().get();
        BaseMonthCardFragment inUse = (BaseMonthCardFragment) cards.fragments.get(0); // 使用中
        // Waits for a drawn row, since the list fills only after the server answers.
        ServerRule.waitFor(() -> VoucherCenterActivityTest.firstRow(inUse.getView(), R.id.tv_hphm) != null);
        assertEquals("浙A54321", ((TextView) VoucherCenterActivityTest.firstRow(inUse.getView(), R.id.tv_hphm)
                .findViewById(R.id.tv_hphm)).getText().toString());
    }

    @Test
    public void vehicleListEventReplacesTheLocalVehicleTableWithTheServerList() {
        rule.signIn("13800000032");
        MyMonthCardActivity cards = Robolectric.buildActivity(MyMonthCardActivity.class).setup().get();
        VehicleInfo stale = new VehicleInfo();
        stale.setHphm("浙A00001");
        stale.setHpzl("02");
        // A local row the server does not know. With the server holding no vehicle for this phone,
        // replacing the table gives 0, where merging would keep 1.
        ParkDbHelper.VehicleDao.add(cards, stale);
        assertEquals(1, (int) ParkDbHelper.VehicleDao.getCount(cards));
        EventBusProvider.getInstance().post(new MessageEvent(266));
        ServerRule.waitFor(() -> ParkDbHelper.VehicleDao.getCount(cards) == 0);
    }
}
