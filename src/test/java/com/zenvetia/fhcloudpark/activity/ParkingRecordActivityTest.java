/*
 * Tests the parking-record screen's owed and history tabs using records made on the ServerRule
 * server, and holds static helpers that NobindParkingRecordActivityTest reuses. api sends a signed
 * request under the current session through the API's generic P call. park uses api to enter lot
 * P1, then moves the server clock forward and leaves. list and rows read a fragment's list after a
 * layout pass. The test builds two free visits with auto-pay on and one owed visit with it off,
 * then checks the badge, the selection sum and the deletion of history rows.
 */
package com.zenvetia.fhcloudpark.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.zenvetia.fhcloudpark.R;
import com.zenvetia.fhcloudpark.ServerRule;
import com.zenvetia.fhcloudpark.config.GlobalState;
import com.zenvetia.fhcloudpark.fragment.BaseParkRecordFragment;
import com.zenvetia.fhcloudpark.model.BaseResponse;
import com.zenvetia.fhcloudpark.network.ApiClient;
import com.zenvetia.fhcloudpark.widget.dialog.ParkRecordDeleteDialog;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;
import java.util.Map;

import cn.droidlover.xrecyclerview.XRecyclerContentLayout;
import okhttp3.MediaType;
import okhttp3.RequestBody;

@RunWith(RobolectricTestRunner.class)
public class ParkingRecordActivityTest {
    @Rule
    public ServerRule rule = new ServerRule();

    /** A signed call as the app's screens send it (binding, parking: the steps before the records). */
    static BaseResponse api(String method, String... kv) throws Exception {
        // kv alternates keys and values and must have an even length.
        Map<String, String> m = new HashMap<>();
        for (int i = 0; i < kv.length; i += 2) m.put(kv[i], kv[i + 1]);
        String req = ApiClient.buildSignedRequest(GlobalState.sessionid, method, m);
        Context c = RuntimeEnvironment.getApplication();
        // Returns the response body without checking its result; callers that need success check
        // it themselves, as park does.
        return ApiClient.getInstance(c).getApi().P(RequestBody.create(MediaType.parse("application/json; charset=utf-8"), req)).execute().body();
    }

    /** Parks the car at lot P1 and leaves after the given minutes. */
    static void park(ServerRule rule, String mobile, String hphm, int minutes) throws Exception {
        // toPark must succeed, or the test fails here rather than on the screen.
        assertEquals(0, api("toPark", "mobilenum", mobile, "hpzl", "02", "hphm", hphm, "parklotnum", "P1001").getResult());
        // Added to rather than set, so successive visits follow one another in server time and
        // each visit lasts its own minutes.
        rule.server.clockOffset += minutes * 60000L;
        rule.server.leave(hphm);
    }

    static RecyclerView list(Fragment f) {
        RecyclerView list = ((XRecyclerContentLayout) f.getView().findViewById(R.id.contentLayout)).getRecyclerView();
        // Measured and laid out so that getChildAt returns the rows the adapter created.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        return list;
    }

    /** Records shown (the list also holds the load-more footer). */
    static int rows(Fragment f) {
        return ((BaseParkRecordFragment) f).getAdapter().getItemCount();
    }

    @Test
    public void recordsShowOwedAndHistoryAndDeleteTwo() throws Exception {
        String mobile = "13800000021";
        rule.signIn(mobile);
        rule.server.addParkpot("P1", "人民路停车场", "人民路1号", 30.0, 120.0, "1", 10, 500);
        api("bindVehicle", "mobilenum", mobile, "hpzl", "02", "hphm", "浙B12345");
        api("settingAutoPaySwitch", "mobilenum", mobile, "hpzl", "02", "hphm", "浙B12345", "autopay", "1");
        park(rule, mobile, "浙B12345", 0);   // free, paid by auto-pay
        park(rule, mobile, "浙B12345", 0);
        // With auto-pay off, the next visit stays unpaid.
        api("settingAutoPaySwitch", "mobilenum", mobile, "hpzl", "02", "hphm", "浙B12345", "autopay", "0");
        park(rule, mobile, "浙B12345", 90);  // 2 started hours, owed

        ParkingRecordActivity records = Robolectric.buildActivity(ParkingRecordActivity.class).setup().get();
        // Fragment 0 is the owed tab and fragment 1 the history tab.
        Fragment owed = records.getSupportFragmentManager().getFragments().get(0);
        Fragment history = records.getSupportFragmentManager().getFragments().get(1);
        ServerRule.waitFor(() -> rows(owed) == 1);
        TextView badge = records.findViewById(R.id.drag_point_view);
        // The badge counts the one owed record.
        assertEquals("1", badge.getText().toString());
        // 10 is two started hours at the lot's rate of 500, shown in yuan.
        assertEquals("10", ((TextView) list(owed).getChildAt(0).findViewById(R.id.tv_money)).getText().toString());

        // select the owed record: its fee is summed
        list(owed).getChildAt(0).performClick();
        assertEquals("1", ((TextView) owed.getView().findViewById(R.id.tv_select_num)).getText().toString());
        assertEquals("10", ((TextView) owed.getView().findViewById(R.id.tv_money)).getText().toString());

        ((TabLayout) records.findViewById(R.id.tabLayout)).getTabAt(1).select();
        ServerRule.waitFor(() -> rows(history) == 2);
        // Deletes the top row twice; left is the number of rows that should remain after each
        // delete.
        for (int left = 1; left >= 0; left--) {
            View row = list(history).getChildAt(0);
            assertEquals("免费离开", ((TextView) row.findViewById(R.id.tv_method)).getText().toString());
            row.findViewById(R.id.iv_genduo).performClick();
            // The more button opens the delete dialog.
            ParkRecordDeleteDialog d = (ParkRecordDeleteDialog) ShadowDialog.getLatestDialog();
            d.findViewById(R.id.tv_go_delete).performClick();
            ServerRule.waitFor(() -> "删除成功!".equals(ShadowToast.getTextOfLatestToast()));
            // Clears the toast so the next round cannot match this one.
            ShadowToast.reset();
            // Copied into a final local for the lambda, since left changes.
            final int n = left;
            ServerRule.waitFor(() -> rows(history) == n);
            // Flushes the remaining main-thread work before the next row is read.
            shadowOf(Looper.getMainLooper()).idle();
        }
    }
}
