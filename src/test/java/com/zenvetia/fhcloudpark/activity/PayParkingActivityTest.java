/*
 * Drives the parking payment screen against the server held by ServerRule. Each test signs a user
 * in and tops up the wallet through RechargeActivityTest.recharge. It then waits until
 * MyWalletActivity shows the new balance and opens PayParkingActivity with the extras the home
 * screen passes for a parked car. The first test refuses a wallet that is short of the fee, leaves
 * an Alipay payment unfinished, and ends with a success delivered through the screen's static
 * handler. The second pays from the wallet and follows the money into the balance, the bill list
 * and the parking history.
 */
package com.zenvetia.fhcloudpark.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.Message;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.zenvetia.fhcloudpark.R;
import com.zenvetia.fhcloudpark.ServerRule;
import com.zenvetia.fhcloudpark.config.GlobalState;
import com.zenvetia.fhcloudpark.model.BaseResponse;
import com.zenvetia.fhcloudpark.model.VehicleInfo;
import com.zenvetia.fhcloudpark.utils.JsonUtils;
import com.zenvetia.fhcloudpark.utils.TripleDesCrypto;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class PayParkingActivityTest {
    /**
     * JUnit builds a new test instance for each test, so each test gets its own ServerRule with
     * its own server, sign-in and wait helpers.
     */
    @Rule
    public ServerRule rule = new ServerRule();

    @Test
    public void walletShortOfTheFeeLeavesTheOtherWaysThatStayUnpaid() throws Exception {
        rule.signIn("13800000071");
        RechargeActivityTest.recharge(rule, "5");
        MyWalletActivity wallet = Robolectric.buildActivity(MyWalletActivity.class).setup().get();
        TextView balance = wallet.findViewById(R.id.tv_balance_value);
        // The wallet loads its balance asynchronously, so the test polls until it reads 5 before
        // opening the payment screen.
        ServerRule.waitFor(() -> "5".equals(balance.getText().toString()));

        // what HomeActivity hands over for a parked car with 6 yuan due
        VehicleInfo car = new VehicleInfo();
        car.setHphm("浙B12345");
        // sumMoney is in fen: 600 becomes the 6元 asserted below, one yuan more than the 5 in the
        // wallet.
        Intent intent = new Intent().putExtra("from", 1).putExtra("paytime", "2024-05-01 10:00:00")
                .putExtra("sumMoney", 600).putExtra("vehicleInfo", car);
        PayParkingActivity pay = Robolectric.buildActivity(PayParkingActivity.class, intent).setup().get();
        assertEquals("6元", ((TextView) pay.findViewById(R.id.tv_pay_total)).getText().toString());
        assertEquals("可用余额5元", ((TextView) pay.findViewById(R.id.tv_pay_balance)).getText().toString());
        // Because the balance is short, the screen opens with WeChat Pay checked rather than the
        // balance.
        assertTrue(((CheckBox) pay.findViewById(R.id.cb_pay_wxpay)).isChecked());

        // Choosing the balance and paying is refused with the short-of-balance toast, since 5 is
        // less than 6.
        pay.findViewById(R.id.rl_pay_balance).performClick();
        pay.findViewById(R.id.btn_pay_pay).performClick();
        assertEquals("余额不足，请选择其他支付方式!", ShadowToast.getTextOfLatestToast());
        // Draining the main looper lets the click debouncer re-arm, as noted in
        // PointsCreditActivityTest, so the next tap is not swallowed.
        shadowOf(Looper.getMainLooper()).idle();

        // Paying by Alipay ends with the 支付未完成 toast, and the screen stays open for the result
        // that follows.
        pay.findViewById(R.id.rl_pay_alipay).performClick();
        pay.findViewById(R.id.btn_pay_pay).performClick();
        assertEquals("支付未完成", ShadowToast.getTextOfLatestToast());

        // a pay result pushed through DemoIntentService
        Message.obtain(PayParkingActivity.mHandler, 21).sendToTarget();
        // Idling delivers the message posted to the static handler above. The screen then toasts
        // success and finishes.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("支付成功!", ShadowToast.getTextOfLatestToast());
        assertTrue(pay.isFinishing());
    }

    @Test
    public void parkedCarsFeeIsPaidFromTheWallet() throws Exception {
        String mobile = "13800000072";
        rule.signIn(mobile);
        // Sets up a lot, binds the plate to this user and parks the car, all through direct API
        // calls rather than through screens.
        rule.server.addParkpot("P1", "人民路停车场", "人民路1号", 30.0, 120.0, "1", 10, 300);
        ParkingRecordActivityTest.api("bindVehicle", "mobilenum", mobile, "hpzl", "02", "hphm", "浙B12345");
        ParkingRecordActivityTest.api("toPark", "mobilenum", mobile, "hpzl", "02", "hphm", "浙B12345", "parklotnum", "P1001");
        // Moving the server clock on by 100 minutes (100 × 60000 ms) makes the stay two started
        // hours, which the tariff prices at 6 yuan, matching sumMoney 600 below.
        rule.server.clockOffset = 100 * 60000L; // 2 started hours: 6 yuan
        RechargeActivityTest.recharge(rule, "20");
        TextView before = Robolectric.buildActivity(MyWalletActivity.class).setup().get().findViewById(R.id.tv_balance_value);
        // Waits until the wallet shows 20, so the recharge is known to be credited before paying.
        ServerRule.waitFor(() -> "20".equals(before.getText().toString()));

        // what the home card hands over: the parked car as the server reports it and the fee due
        BaseResponse info = ParkingRecordActivityTest.api("getParkInfoByHphm", "mobilenum", mobile, "hpzl", "02", "hphm", "浙B12345");
        // The server's answer is 3DES-encrypted with GlobalState.key. Decrypting and parsing it
        // gives the full VehicleInfo, unlike the bare plate built in the first test.
        VehicleInfo car = JsonUtils.fromJson(TripleDesCrypto.decryptWithKey(info.getData(), GlobalState.key), VehicleInfo.class);
        Intent intent = new Intent().putExtra("from", 1).putExtra("paytime", "2024-05-01 10:00:00")
                .putExtra("sumMoney", 600).putExtra("vehicleInfo", car);
        PayParkingActivity pay = Robolectric.buildActivity(PayParkingActivity.class, intent).setup().get();
        // With 20 yuan against 6 due, the balance option starts checked.
        assertTrue(((CheckBox) pay.findViewById(R.id.cb_pay_balance)).isChecked());
        pay.findViewById(R.id.btn_pay_pay).performClick();
        ServerRule.waitFor(() -> "支付成功!".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(pay.isFinishing());

        TextView after = Robolectric.buildActivity(MyWalletActivity.class).setup().get().findViewById(R.id.tv_balance_value);
        // 20 minus the 6 paid leaves 14, and the newest bill row shows the debit as -6.00.
        ServerRule.waitFor(() -> "14".equals(after.getText().toString()));
        View bills = Robolectric.buildActivity(BillActivity.class).setup().get().getWindow().getDecorView();
        ServerRule.waitFor(() -> VoucherCenterActivityTest.firstRow(bills, R.id.tv_transmoney) != null);
        assertEquals("-6.00", ((TextView) VoucherCenterActivityTest.firstRow(bills, R.id.tv_transmoney)
                .findViewById(R.id.tv_transmoney)).getText().toString());

        // the car leaves: its record is paid, not owed
        rule.server.leave("浙B12345");
        ParkingRecordActivity records = Robolectric.buildActivity(ParkingRecordActivity.class).setup().get();
        // The second fragment is the one behind tab 1, and selecting that tab makes it load the
        // history.
        Fragment history = records.getSupportFragmentManager().getFragments().get(1);
        ((TabLayout) records.findViewById(R.id.tabLayout)).getTabAt(1).select();
        ServerRule.waitFor(() -> ParkingRecordActivityTest.rows(history) == 1);
        // After the car leaves, its single history row reads 付费离开, a paid departure, not an amount
        // owed.
        assertEquals("付费离开", ((TextView) ParkingRecordActivityTest.list(history).getChildAt(0).findViewById(R.id.tv_method)).getText().toString());
    }
}
