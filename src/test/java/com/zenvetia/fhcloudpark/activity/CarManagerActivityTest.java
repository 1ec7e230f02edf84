/*
 * Tests binding vehicles through the plate keyboard and managing them in the vehicle list. bind
 * opens AddCarActivity, types the rest of a plate through the KeyboardView's listener and submits.
 * waitForAlert waits for a showing AlertDialog with exactly the given message. The tests cover two
 * bindings followed by auto-pay and unbinding, and a short plate followed by a duplicate binding.
 * They also cover an HTTP error while binding, and a plate already bound by another user, which
 * leads to the appeal screen.
 */
package com.zenvetia.fhcloudpark.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.inputmethodservice.KeyboardView;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.zenvetia.fhcloudpark.R;
import com.zenvetia.fhcloudpark.ServerRule;
import com.zenvetia.fhcloudpark.database.ParkDbHelper.VehicleDao;
import com.zenvetia.fhcloudpark.network.ApiClient;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Method;

@RunWith(RobolectricTestRunner.class)
public class CarManagerActivityTest {
    @Rule
    public ServerRule rule = new ServerRule();

    /** Types the plate after the preset 浙B on the plate keyboard and submits it. */
    static AddCarActivity bind(String rest) throws Exception {
        ServerRule.pauseBetweenTaps(); // a user takes more than the guard's 500 ms (wall clock) to type a plate
        AddCarActivity add = Robolectric.buildActivity(AddCarActivity.class).setup().get();
        KeyboardView kv = add.findViewById(R.id.keyboard_view);
        // The listener getter is not public, so it is called by reflection to feed keys as the
        // keyboard would.
        Method m = KeyboardView.class.getDeclaredMethod("getOnKeyboardActionListener");
        m.setAccessible(true);
        KeyboardView.OnKeyboardActionListener keys = (KeyboardView.OnKeyboardActionListener) m.invoke(kv);
        // Each char goes in as its key code, for example '1' as 49, with null for the nearby key
        // codes.
        for (char c : rest.toCharArray()) keys.onKey(c, null);
        add.findViewById(R.id.btn_submite).performClick();
        return add;
    }

    /**
     * All three must hold: an AlertDialog, still showing, with a message equal to the argument, so
     * a dialog left over from an earlier step with another message does not match.
     */
    static AlertDialog waitForAlert(String message) {
        ServerRule.waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing()
                && message.equals(((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString()));
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    @Test
    public void bindTwoVehiclesSeeThemListedSwitchAutoPayAndUnbind() throws Exception {
        rule.signIn("13800000011");
        bind("12345");
        waitForAlert("车辆绑定成功!");
        bind("6789A");
        waitForAlert("车辆绑定成功!");

        CarManagerActivity cars = Robolectric.buildActivity(CarManagerActivity.class).setup().get();
        RecyclerView list = cars.findViewById(R.id.car_recycler_view);
        // Waits for the vehicle list request to fill the adapter with both cars.
        ServerRule.waitFor(() -> list.getAdapter().getItemCount() == 2);
        // Laying out the list creates its child rows, so getChildAt works; rows 0 and 1 are
        // expected in binding order.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        assertEquals("浙B12345", ((TextView) list.getChildAt(0).findViewById(R.id.tv_vehicle_hphm)).getText().toString());
        assertEquals("浙B6789A", ((TextView) list.getChildAt(1).findViewById(R.id.tv_vehicle_hphm)).getText().toString());

        // auto-pay on for the first car: the server and the local table both hold it
        list.getChildAt(0).findViewById(R.id.iv_switch).performClick();
        ServerRule.waitFor(() -> "设置成功!".equals(ShadowToast.getTextOfLatestToast()));
        // Looks the car up by plate and type 02; auto-pay is stored as the string "1".
        ServerRule.waitFor(() -> "1".equals(VehicleDao.getVehicle(cars, "浙B12345", "02").getIsautopay()));

        // unbind the second car
        list.getChildAt(1).findViewById(R.id.ivDelete).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ServerRule.waitFor(() -> "解绑成功!".equals(ShadowToast.getTextOfLatestToast()));
        // Once the unbind is done the adapter holds one item, and the local row for that plate is
        // gone.
        ServerRule.waitFor(() -> list.getAdapter().getItemCount() == 1);
        assertEquals(null, VehicleDao.getVehicle(cars, "浙B6789A", "02"));
    }

    @Test
    public void plateTooShortShowsTheMessageAndBindingTwiceIsRefused() throws Exception {
        rule.signIn("13800000012");
        AddCarActivity add = Robolectric.buildActivity(AddCarActivity.class).setup().get();
        // With nothing typed after the preset, the button is disabled, but performClick still runs
        // its listener, which shows the toast.
        assertFalse(add.findViewById(R.id.btn_submite).isEnabled());
        add.findViewById(R.id.btn_submite).performClick();
        assertEquals("车辆号牌号码不正确!", ShadowToast.getTextOfLatestToast());
        // Flushes the toast and any posted work before binding starts.
        shadowOf(Looper.getMainLooper()).idle();

        bind("12345");
        waitForAlert("车辆绑定成功!");
        // The same plate a second time for the same user gets the already-bound message instead of
        // success.
        bind("12345");
        waitForAlert("您输入的车辆已被绑定,无法再次绑定!");
    }

    @Test
    public void anHttpErrorOnBindingClosesTheSpinnerWithAMessage() throws Exception {
        rule.signIn("13800000015");
        ApiClient.setBaseUrl(rule.server.url() + "down/"); // no such path: the server answers 404
        bind("12345");
        ServerRule.waitFor(() -> "绑定车辆失败".equals(ShadowToast.getTextOfLatestToast()));
        // The progress dialog opened for the request must be closed after the failure.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void aPlateBoundByAnotherOffersTheAppeal() throws Exception {
        rule.signIn("13800000013");
        bind("55555");
        waitForAlert("车辆绑定成功!");
        // Signing in as a second user makes 浙B55555 a plate bound by someone else.
        rule.signIn("13800000014");
        AddCarActivity add = bind("55555");
        AlertDialog d = waitForAlert("您输入的车辆已被他人绑定,您可通过车辆申诉找回车牌,是否现在去申诉？");
        d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Loops until an intent other than MainActivity; if none is left, next is null and the
        // loop throws NullPointerException.
        Intent next;
        do next = shadowOf(add).getNextStartedActivity(); // passes the sign-in's MainActivity
        while (next.getComponent().getClassName().equals(MainActivity.class.getName()));
        assertEquals(EditCarVerifyActivity.class.getName(), next.getComponent().getClassName());
        // The appeal screen receives the full plate: the preset 浙B plus the typed 55555.
        assertEquals("浙B55555", next.getStringExtra("hphm"));
        assertTrue(add.isFinishing());
    }
}
