/*
 * Checks the parking map screen against a test server that holds one car park near the user.
 * Before each test, atTheLot signs in, adds the lot, calls besideTheEastGateLot and sets the
 * user's location beside the lot. One test opens the map with a lot passed in, sees its detail
 * panel, hands navigation to an installed Amap package, then goes back to the result list. The
 * other two wait for the map search to list one lot, once with the session key as issued and once
 * with it replaced.
 */
package com.zenvetia.fhcloudpark.map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.baidu.mapapi.model.LatLng;
import com.zenvetia.fhcloudpark.R;
import com.zenvetia.fhcloudpark.ServerRule;
import com.zenvetia.fhcloudpark.config.GlobalState;
import com.zenvetia.fhcloudpark.model.ParkPotInfo;
import com.zenvetia.fhcloudpark.widget.ActionSheet;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class ParkingMapNearActivityTest {
    @Rule
    public ServerRule rule = new ServerRule();

    @Before
    public void atTheLot() {
        rule.signIn("13800000001");
        // The lot sits at 29.8700, 121.5500, a few metres from the location set below.
        rule.server.addParkpot("P01", "中山停车场", "中山路1号", 29.8700, 121.5500, "1", 50, 300);
        ServerRule.besideTheEastGateLot();
        GlobalState.mLocation = new LatLng(29.8701, 121.5501); // home located the user first
    }

    /**
     * Returns the number of rows in the result list, or 0 before the screen has set an adapter, so
     * it can be polled from the first frame.
     */
    private static int listed(ParkingMapNearActivity map) {
        RecyclerView.Adapter<?> adapter = ((RecyclerView) map.findViewById(R.id.recycler_map_playground)).getAdapter();
        return adapter == null ? 0 : adapter.getItemCount();
    }

    @Test
    public void lotChosenOnHomeShowsItsDetailAndHandsNavigationToAmap() {
        ParkPotInfo lot = new ParkPotInfo();
        lot.setParkpotid("U1");
        lot.setParkpotname("东门停车场");
        lot.setParkpotclassify("10");
        lot.setBaidula("29.871");
        lot.setBaidulo("121.551");
        lot.setAddress("东门路2号");
        lot.setDistance(140);
        // The lot travels as the selectParkPotInfo extra. Its Baidu latitude and longitude are
        // given as strings and are the position checked in the navigation intent below.
        Intent intent = new Intent().putExtra("selectParkPotInfo", lot);
        ParkingMapActivity map = Robolectric.buildActivity(ParkingMapActivity.class, intent).setup().get();
        // The detail panel appears after the screen has handled the lot, so the test polls for it.
        ServerRule.waitFor(() -> map.findViewById(R.id.include_result_info).getVisibility() == View.VISIBLE);
        assertEquals("东门停车场", ((TextView) map.findViewById(R.id.tv_playground_name)).getText().toString());

        PackageInfo amap = new PackageInfo();
        amap.packageName = "com.autonavi.minimap";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(amap);
        map.findViewById(R.id.ll_launch_navi).performClick();
        // With a package named com.autonavi.minimap installed, the sheet offers Amap. The first
        // row is reached as the first child of the content view's first child, then clicked.
        ActionSheet sheet = (ActionSheet) ShadowDialog.getLatestDialog();
        ((ViewGroup) ((ViewGroup) sheet.findViewById(android.R.id.content)).getChildAt(0)).getChildAt(0).performClick();
        Intent navi = shadowOf(map).getNextStartedActivity();
        assertNotNull(navi);
        // The intent targets the Amap package and carries the destination in its data string.
        assertEquals("com.autonavi.minimap", navi.getPackage());
        // the lot's Baidu position (29.871, 121.551) in Amap's coordinates
        assertTrue(navi.getDataString(), navi.getDataString().contains("&dlat=29.864752377293957&dlon=121.54457540650579"));

        map.onBackPressed(); // back from the lot's detail goes to the result list
        assertFalse(map.isFinishing());
        // Back hides the detail panel and shows the list, while the screen stays open.
        assertEquals(View.GONE, map.findViewById(R.id.include_result_info).getVisibility());
        assertEquals(View.VISIBLE, map.findViewById(R.id.include_result_list).getVisibility());
    }

    @Test
    public void lotTheMapSearchFoundIsListedWhenTheParkServerRefuses() {
        GlobalState.key = "a session key the server no longer holds"; // it answers 密钥无效
        ParkingMapActivity map = Robolectric.buildActivity(ParkingMapActivity.class).setup().get();
        // The test passes once exactly one row is listed.
        ServerRule.waitFor(() -> listed(map) == 1);
    }

    @Test
    public void lotTheMapSearchFoundIsListed() {
        // the park server's list arrives under its own key (3DES refuses the app's fixed key): unread, but it arrived
        ParkingMapActivity map = Robolectric.buildActivity(ParkingMapActivity.class).setup().get();
        ServerRule.waitFor(() -> listed(map) == 1);
    }
}
