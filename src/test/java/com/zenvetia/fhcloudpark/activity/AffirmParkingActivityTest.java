/*
 * Tests the confirm-parking screen with vehicles that are bound on the server and also stored
 * locally. signInWithVehicles binds each plate with signed requests. Then, as the home screen
 * does, it downloads the vehicle list, decrypts it with the session key and writes it into the
 * local vehicle table, which the screen's plate spinner shows. park types a berth number into the
 * grid and taps park. The tests cover a successful park, a plate that is too short, and picking a
 * plate from the filtered popup, which must also check the radio button for that vehicle's type.
 */
package com.zenvetia.fhcloudpark.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v7.app.AlertDialog;
import android.widget.EditText;
import android.support.v7.widget.ListPopupWindow;
import android.widget.RadioButton;
import android.widget.TextView;

import com.zenvetia.fhcloudpark.R;
import com.zenvetia.fhcloudpark.config.GlobalState;
import com.zenvetia.fhcloudpark.database.ParkDbHelper.VehicleDao;
import com.zenvetia.fhcloudpark.model.VehicleListResponse;
import com.zenvetia.fhcloudpark.utils.JsonUtils;
import com.zenvetia.fhcloudpark.utils.TripleDesCrypto;
import com.zenvetia.fhcloudpark.ServerRule;
import com.zenvetia.fhcloudpark.network.ApiClient;
import com.zenvetia.fhcloudpark.widget.editspinner.EditSpinner;
import com.zenvetia.fhcloudpark.widget.gridpasswordview.GridPasswordView;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class AffirmParkingActivityTest {
    @Rule
    public ServerRule rule = new ServerRule();

    /** Signs in, binds the plates (hpzl, hphm pairs) and lets the vehicle screen store them locally. */
    static void signInWithVehicles(ServerRule rule, String phone, String... plates) throws Exception {
        rule.signIn(phone);
        // Plates come as (hpzl, hphm) pairs, so i steps by 2: with "02", "浙B12345", "01",
        // "浙B9876X" the loop runs for i = 0 and 2. An odd count makes plates[i + 1] throw
        // ArrayIndexOutOfBoundsException.
        for (int i = 0; i < plates.length; i += 2) {
            Map<String, String> p = new HashMap<>();
            p.put("mobilenum", phone);
            p.put("hpzl", plates[i]);
            p.put("hphm", plates[i + 1]);
            // Signed with the session id that signIn set; execute() runs synchronously, so each
            // binding finishes before the next one and before the list is fetched.
            String json = ApiClient.buildSignedRequest(GlobalState.sessionid, "bindVehicle", p);
            ApiClient.getInstance(RuntimeEnvironment.getApplication()).getApi()
                    .bindVehicle(RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json)).execute();
        }
        // as HomeActivity stores the list it downloads
        Map<String, String> p = new HashMap<>();
        p.put("mobilenum", phone);
        // The list arrives encrypted in data and is decrypted below with GlobalState.key, the key
        // from the sign-in.
        String data = ApiClient.getInstance(RuntimeEnvironment.getApplication()).getApi().getVehicleList(RequestBody.create(
                MediaType.parse("application/json; charset=utf-8"),
                ApiClient.buildSignedRequest(GlobalState.sessionid, "getVehicleList", p))).execute().body().getData();
        // Storing the list locally is what lets AffirmParkingActivity fill its plate spinner in
        // the tests below.
        VehicleDao.addList(RuntimeEnvironment.getApplication(), JsonUtils.fromJson(
                TripleDesCrypto.decryptWithKey(data, GlobalState.key), VehicleListResponse.class).getList());
    }

    /**
     * Types the berth into the grid's first child, cast to the EditText it reads from, then
     * presses park; callers check the outcome.
     */
    static AffirmParkingActivity park(String berth) {
        AffirmParkingActivity park = Robolectric.buildActivity(AffirmParkingActivity.class).setup().get();
        ((EditText) ((GridPasswordView) park.findViewById(R.id.gpv_berthnum)).getChildAt(0)).append(berth);
        park.findViewById(R.id.btn_parking).performClick();
        return park;
    }

    @Test
    public void parkTheFirstVehicleAtABerth() throws Exception {
        signInWithVehicles(rule, "13800000051", "02", "浙B12345");
        // Seeds a parking lot on the server before the park request is sent.
        rule.server.addParkpot("1001", "东门停车场", "东门", 29.87, 121.55, "1", 10, 300);
        AffirmParkingActivity park = park("100101");
        // With a single bound vehicle, the spinner already holds its plate when the screen opens.
        assertEquals("浙B12345", ((EditSpinner) park.findViewById(R.id.editSpinner1)).getText());
        ServerRule.waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        AlertDialog done = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("停车成功!", ((TextView) done.findViewById(android.R.id.message)).getText().toString());
    }

    @Test
    public void plateTooShortIsRefused() throws Exception {
        signInWithVehicles(rule, "13800000052", "02", "浙B12345");
        AffirmParkingActivity park = Robolectric.buildActivity(AffirmParkingActivity.class).setup().get();
        ((EditSpinner) park.findViewById(R.id.editSpinner1)).setText("浙B123");
        ((EditText) ((GridPasswordView) park.findViewById(R.id.gpv_berthnum)).getChildAt(0)).append("100101");
        // The toast is checked right after the click with no wait, so the short plate (浙B123) is
        // refused on the main thread.
        park.findViewById(R.id.btn_parking).performClick();
        assertEquals("车辆号牌号码不正确!", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void pickingAFilteredPlateTakesThatVehiclesType() throws Exception {
        signInWithVehicles(rule, "13800000053", "02", "浙B12345", "01", "浙B9876X");
        AffirmParkingActivity park = Robolectric.buildActivity(AffirmParkingActivity.class).setup().get();
        EditSpinner spinner = park.findViewById(R.id.editSpinner1);
        // The spinner may start on either vehicle, so the test takes the other one, making the
        // pick a real change.
        String other = spinner.getText().equals("浙B12345") ? "浙B9876X" : "浙B12345";
        // substring(3) keeps the tail after the first three characters: 浙B9876X gives "876X" and
        // 浙B12345 gives "345". Neither tail occurs in the other plate, so the filter leaves only
        // the wanted row.
        spinner.getEditText().setText(other.substring(3));
        // popup is a private field of EditSpinner read by reflection; renaming it breaks this
        // test.
        Field popup = EditSpinner.class.getDeclaredField("popup");
        popup.setAccessible(true);
        ListPopupWindow rows = (ListPopupWindow) popup.get(spinner);
        assertTrue(rows.isShowing());
        // Row 0 is the only row left after filtering, which is the chosen plate.
        rows.performItemClick(0);
        assertEquals(other, spinner.getText());
        // In this test's data, type 01 (浙B9876X) must check rb_big and type 02 (浙B12345) must
        // check rb_small.
        int typeButton = other.equals("浙B9876X") ? R.id.rb_big : R.id.rb_small;
        assertTrue(((RadioButton) park.findViewById(typeButton)).isChecked());
    }
}
