package com.zenvetia.fhcloudpark.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.Message;
import android.widget.CheckBox;
import android.widget.TextView;

import com.zenvetia.fhcloudpark.R;
import com.zenvetia.fhcloudpark.ServerRule;
import com.zenvetia.fhcloudpark.model.VehicleInfo;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class PayParkingActivityTest {
    @Rule
    public ServerRule rule = new ServerRule();

    @Test
    public void walletShortOfTheFeeLeavesTheOtherWaysThatStayUnpaid() throws Exception {
        rule.signIn("13800000071");
        RechargeActivityTest.recharge(rule, "5");
        MyWalletActivity wallet = Robolectric.buildActivity(MyWalletActivity.class).setup().get();
        TextView balance = wallet.findViewById(R.id.tv_balance_value);
        ServerRule.waitFor(() -> "5".equals(balance.getText().toString()));

        // what HomeActivity hands over for a parked car with 6 yuan due
        VehicleInfo car = new VehicleInfo();
        car.setHphm("浙B12345");
        Intent intent = new Intent().putExtra("from", 1).putExtra("paytime", "2024-05-01 10:00:00")
                .putExtra("sumMoney", 600).putExtra("vehicleInfo", car);
        PayParkingActivity pay = Robolectric.buildActivity(PayParkingActivity.class, intent).setup().get();
        assertEquals("6元", ((TextView) pay.findViewById(R.id.tv_pay_total)).getText().toString());
        assertEquals("可用余额5元", ((TextView) pay.findViewById(R.id.tv_pay_balance)).getText().toString());
        assertTrue(((CheckBox) pay.findViewById(R.id.cb_pay_wxpay)).isChecked());

        pay.findViewById(R.id.rl_pay_balance).performClick();
        pay.findViewById(R.id.btn_pay_pay).performClick();
        assertEquals("余额不足，请选择其他支付方式!", ShadowToast.getTextOfLatestToast());
        shadowOf(Looper.getMainLooper()).idle();

        pay.findViewById(R.id.rl_pay_alipay).performClick();
        pay.findViewById(R.id.btn_pay_pay).performClick();
        assertEquals("支付未完成", ShadowToast.getTextOfLatestToast());

        // a pay result pushed through DemoIntentService
        Message.obtain(PayParkingActivity.mHandler, 21).sendToTarget();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("支付成功!", ShadowToast.getTextOfLatestToast());
        assertTrue(pay.isFinishing());
    }
}
