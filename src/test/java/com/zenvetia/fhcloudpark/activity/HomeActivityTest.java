/*
 * Drives the home screen against the ServerRule server. A signed-in user's bound and parked car, a
 * lot, an activity and a map point are set up first; then the screen's cards, gift dialog and pay
 * button are checked. call sends signed API requests straight through ApiClient under the session
 * that signIn leaves, so signIn must run before it. openHome feeds a location fix to
 * LocationClient before the activity is built and confirms the first-start notice. The later
 * checks wait on text() and dialogMessage(), which return empty or null instead of failing while
 * views are absent.
 */
package com.zenvetia.fhcloudpark.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.PoiRegistry;
import com.zenvetia.fhcloudpark.R;
import com.zenvetia.fhcloudpark.ServerRule;
import com.zenvetia.fhcloudpark.config.GlobalState;
import com.zenvetia.fhcloudpark.network.ApiClient;
import com.zenvetia.fhcloudpark.widget.dialog.GiftDialog;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {
    private static final String PHONE = "13800000001";

    @Rule
    public ServerRule rule = new ServerRule();

    /** The signed-in user binds a car (and parks it) as CarManager/AddCar and the lot would. */
    private void call(String method, String... kv) throws Exception {
        // kv holds alternating keys and values, so it must have an even length; an odd one runs
        // kv[i + 1] past the end.
        Map<String, String> m = new HashMap<>();
        for (int i = 0; i < kv.length; i += 2) m.put(kv[i], kv[i + 1]);
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"),
                ApiClient.buildSignedRequest(GlobalState.sessionid, method, m));
        ApiClient.ApiService api = ApiClient.getInstance(null).getApi();
        // Any method other than toPark goes to bindVehicle. A result of 0 is taken as success, so
        // a refused bind or park fails the test here rather than later on screen.
        assertEquals(0, (method.equals("toPark") ? api.toPark(body) : api.bindVehicle(body)).execute().body().getResult());
    }

    /** Signs in, puts the device at the lot and opens home, confirming its first-start notice. */
    private HomeActivity openHome() {
        // Set before the activity is built, this places the device a short way from P01 at
        // 29.8700, 121.5500 and from the map point at 29.8710, 121.5510.
        BDLocation fix = new BDLocation();
        fix.setLatitude(29.8701);
        fix.setLongitude(121.5501);
        fix.setAddrStr("中国浙江省宁波市中山路1号");
        fix.setProvince("浙江省");
        fix.setCity("宁波市");
        LocationClient.setLocation(fix);
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // Confirming the first-start notice keeps it from staying the latest dialog, which is the
        // one the later checks inspect.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_ok).performClick();
        return home;
    }

    private static String text(HomeActivity home, int id) {
        TextView view = home.findViewById(id);
        // Returning empty rather than null lets the equals checks in waitFor predicates keep
        // failing quietly until the view exists.
        return view == null ? "" : view.getText().toString();
    }

    private static String dialogMessage() {
        Dialog d = ShadowDialog.getLatestDialog();
        // Null when no dialog is showing, so the text of an earlier, dismissed dialog cannot
        // satisfy a wait.
        TextView message = d == null || !d.isShowing() ? null : d.findViewById(android.R.id.message);
        return message == null ? null : message.getText().toString();
    }

    @Test
    public void homeShowsActivityParkedCarNearbyLotAndPaysTheServerFee() throws Exception {
        rule.signIn(PHONE);
        // P01 is priced at 300 an hour, which the 90-minute case below turns into 600.
        rule.server.addParkpot("P01", "中山停车场", "中山路1号", 29.8700, 121.5500, "1", 50, 300);
        rule.server.addActivity("新人礼", "送停车券", rule.server.addDiscount("5元券", 500, "1", "0"));
        PoiInfo poi = new PoiInfo();
        poi.uid = "U1";
        poi.name = "东门停车场";
        poi.address = "东门路2号";
        poi.location = new LatLng(29.8710, 121.5510);
        PoiRegistry.POIS.add(poi);
        call("bindVehicle", "mobilenum", PHONE, "hpzl", "02", "hphm", "浙B12345");
        // Parking at P01001 puts P01's name on the parked-car card, as checked below.
        call("toPark", "mobilenum", PHONE, "hpzl", "02", "hphm", "浙B12345", "parklotnum", "P01001");

        HomeActivity home = openHome();
        ServerRule.waitFor(() -> ShadowDialog.getLatestDialog() instanceof GiftDialog);
        ServerRule.waitFor(() -> "浙B12345".equals(text(home, R.id.tv_hphm)));
        assertEquals("中山停车场", text(home, R.id.tv_info_parkname));
        // the lot server's answer is unreadable (fixed key), so the nearby lot is the map server's
        ServerRule.waitFor(() -> "东门停车场".equals(text(home, R.id.tv_playground_name)));
        assertEquals("附近 1 个停车场", text(home, R.id.tv_nearby_parking));
        // The address is compared with the province and city prefix removed, which leaves the
        // street part of the fix's address.
        assertEquals("中山路1号", text(home, R.id.tv_nearby_refresh).replace("浙江省宁波市", ""));

        // just parked: nothing owed yet
        home.findViewById(R.id.bt_gopay).performClick();
        ServerRule.waitFor(() -> "没有产生停车费!".equals(dialogMessage()));
        ServerRule.pauseBetweenTaps(); // the card's repeat-tap guard

        // parked 90 minutes: the fee the server computes (2 h at 3 yuan) goes to the pay screen
        rule.server.clockOffset = 90 * 60 * 1000L;
        while (shadowOf(home).getNextStartedActivity() != null) ; // the sign-in's own start
        home.findViewById(R.id.bt_gopay).performClick();
        // Peek waits without consuming the intent, so the following get returns the same pay
        // intent.
        ServerRule.waitFor(() -> shadowOf(home).peekNextStartedActivity() != null);
        Intent pay = shadowOf(home).getNextStartedActivity();
        assertEquals(PayParkingActivity.class.getName(), pay.getComponent().getClassName());
        // 90 minutes counts as two started hours, and 2 × 300 gives the 600 passed as sumMoney.
        assertEquals(600, pay.getIntExtra("sumMoney", 0));
    }

    @Test
    public void autoPayCanBeSwitchedOffFromTheCard() throws Exception {
        rule.signIn(PHONE);
        call("bindVehicle", "mobilenum", PHONE, "hpzl", "02", "hphm", "浙B67890");
        HomeActivity home = openHome();
        // The car number shows on the auto-pay card only after the bound vehicle loads, so the
        // switch is pressed after that.
        ServerRule.waitFor(() -> "浙B67890".equals(text(home, R.id.tv_car_number)));
        home.findViewById(R.id.btn_close_zdzf).performClick();
        // The close button asks for confirmation; OK on that dialog sends the setting, and its
        // success shows as a toast.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_ok).performClick();
        ServerRule.waitFor(() -> "设置成功!".equals(ShadowToast.getTextOfLatestToast()));
    }
}
