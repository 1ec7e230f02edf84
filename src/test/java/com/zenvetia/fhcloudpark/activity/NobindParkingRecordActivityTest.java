/*
 * Tests the often-used cars list leading to one car's parking and owed records, then the lot
 * picker's search and result. Setup reuses ParkingRecordActivityTest's api and park helpers, so
 * the car leaves one owed visit and is then parked again. The lists are RecyclerViews that create
 * rows only after layout, so layout runs before rows are read or tapped.
 */
package com.zenvetia.fhcloudpark.activity;

import static com.zenvetia.fhcloudpark.activity.ParkingRecordActivityTest.api;
import static com.zenvetia.fhcloudpark.activity.ParkingRecordActivityTest.park;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.zenvetia.fhcloudpark.R;
import com.zenvetia.fhcloudpark.ServerRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import cn.droidlover.xrecyclerview.XRecyclerContentLayout;

@RunWith(RobolectricTestRunner.class)
public class NobindParkingRecordActivityTest {
    @Rule
    public ServerRule rule = new ServerRule();

    static void layout(View v) {
        // Zero specs are UNSPECIFIED, so the view sizes itself before being laid out in a 1080 by
        // 1920 frame; without the layout pass getChildAt finds no rows.
        v.measure(0, 0);
        v.layout(0, 0, 1080, 1920);
    }

    @Test
    public void oftenUsedCarOpensItsParkingAndOwedRecords() throws Exception {
        String mobile = "13800000031";
        rule.signIn(mobile);
        rule.server.addParkpot("P1", "人民路停车场", "人民路1号", 30.0, 120.0, "1", 10, 500);
        api("bindVehicle", "mobilenum", mobile, "hpzl", "02", "hphm", "浙B12345");
        // A 90-minute visit on lot P1, whose fee later shows as 10.
        park(rule, mobile, "浙B12345", 90);   // left owing 2 hours
        // The second park leaves the car in the lot, so the records screen shows a current parking
        // as well as the owed one.
        api("toPark", "mobilenum", mobile, "hpzl", "02", "hphm", "浙B12345", "parklotnum", "P1001"); // parked now

        OftencarsActivity often = Robolectric.buildActivity(OftencarsActivity.class).setup().get();
        RecyclerView cars = ((XRecyclerContentLayout) often.findViewById(R.id.contentLayout)).getRecyclerView();
        // Lays the list out again on each check, since rows appear only after it loads.
        ServerRule.waitFor(() -> { layout(cars); return cars.getChildCount() > 0 && cars.getChildAt(0).findViewById(R.id.tv_vehicle_hphm) != null; });
        assertEquals("浙B12345", ((TextView) cars.getChildAt(0).findViewById(R.id.tv_vehicle_hphm)).getText().toString());
        cars.getChildAt(0).performClick();
        Intent next;
        // Skips the MainActivity starts left by sign-in until the records screen's intent comes
        // up.
        do next = shadowOf(often).getNextStartedActivity(); // passes the sign-in's MainActivity
        while (next.getComponent().getClassName().equals(MainActivity.class.getName()));
        assertEquals(NobindParkingRecordActivity.class.getName(), next.getComponent().getClassName());

        NobindParkingRecordActivity records = Robolectric.buildActivity(NobindParkingRecordActivity.class, next).setup().get();
        RecyclerView owed = ((com.zenvetia.fhcloudpark.widget.RecyclerWithEmptyView) records.findViewById(R.id.rv_carlist)).getRecyclerView();
        ServerRule.waitFor(() -> records.findViewById(R.id.ll_parking_record).getVisibility() == View.VISIBLE
                && owed.getAdapter() != null && owed.getAdapter().getItemCount() == 2); // the record and the pay bar
        assertEquals("浙B12345", ((TextView) records.findViewById(R.id.tv_parking_hphm)).getText().toString());
        assertEquals("人民路停车场", ((TextView) records.findViewById(R.id.tv_park_name)).getText().toString());
        layout(owed);
        // Tapping the owed record selects it, and its fee is summed into tv_money.
        owed.getChildAt(0).performClick();
        assertEquals("10", ((TextView) records.findViewById(R.id.tv_money)).getText().toString());
    }

    @Test
    public void selectParkLotSearchesAndHandsBackTheLot() {
        rule.signIn("13800000032");
        rule.server.addParkpot("P1", "人民路停车场", "人民路1号", 30.0, 120.0, "1", 10, 500);
        rule.server.addParkpot("P2", "解放路停车场", "解放路8号", 30.0, 120.0, "1", 10, 500);
        SelectParkLotActivity select = Robolectric.buildActivity(SelectParkLotActivity.class).setup().get();
        RecyclerView lots = ((com.zenvetia.fhcloudpark.widget.RecyclerWithEmptyView) select.findViewById(R.id.rv_parklotlist)).getRecyclerView();
        // Both lots load before the search.
        ServerRule.waitFor(() -> lots.getAdapter() != null && lots.getAdapter().getItemCount() == 2);
        ((android.widget.EditText) select.findViewById(R.id.seach_edittext)).setText("解放");
        select.findViewById(R.id.tv_search_parklot).performClick();
        ServerRule.waitFor(() -> lots.getAdapter().getItemCount() == 1);
        layout(lots);
        assertEquals("解放路停车场", ((TextView) lots.getChildAt(0).findViewById(R.id.tv_parklot_name)).getText().toString());
        // Tapping a lot ends the picker with RESULT_OK and the lot as a serializable extra.
        lots.getChildAt(0).performClick();
        assertEquals(android.app.Activity.RESULT_OK, shadowOf(select).getResultCode());
        assertEquals("P2", ((com.zenvetia.fhcloudpark.model.ParkPotByItem) shadowOf(select).getResultIntent()
                .getSerializableExtra("parkpotinfo")).getParkpotid());
    }
}
