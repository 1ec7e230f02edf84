/*
 * Tests the wallet top-up. Tapping recharge creates an order on the server, but the balance
 * changes only once the server marks that order paid. The static recharge helper is shared with
 * other tests to put money in a wallet. A zero amount is refused before any order exists.
 */
package com.zenvetia.fhcloudpark.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import com.zenvetia.fhcloudpark.R;
import com.zenvetia.fhcloudpark.ServerRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class RechargeActivityTest {
    @Rule
    public ServerRule rule = new ServerRule();

    /** Recharges through the screen (Alipay: WeChat is not installed), then the server is paid. */
    static void recharge(ServerRule rule, String yuan) {
        ServerRule.pauseBetweenTaps(); // RepeatTapGuard (static, real time) refuses a guarded tap within 500 ms of the last
        RechargeActivity recharge = Robolectric.buildActivity(RechargeActivity.class).setup().get();
        // Keeps the last order from before the tap, possibly null, so the wait below can tell the
        // new order from an older one.
        String before = rule.server.lastOrder();
        ((EditText) recharge.findViewById(R.id.et_recharge_money)).setText(yuan);
        recharge.findViewById(R.id.btn_recharge).performClick();
        ServerRule.waitFor(() -> rule.server.lastOrder() != null && !rule.server.lastOrder().equals(before));
        ServerRule.waitForAnswers(); // no balance asked for before the payment arrives after it
        // Marking the new order paid is what credits the wallet. Callers then wait for the balance
        // to show it.
        rule.server.markPaid(rule.server.lastOrder());
    }

    @Test
    public void rechargeStaysUnpaidUntilThePaymentArrives() throws Exception {
        rule.signIn("13800000021");
        RechargeActivity recharge = Robolectric.buildActivity(RechargeActivity.class).setup().get();
        ((EditText) recharge.findViewById(R.id.et_recharge_money)).setText("50");
        recharge.findViewById(R.id.btn_recharge).performClick();
        // The unpaid order already exists on the server, yet the app reports 支付未完成.
        ServerRule.waitFor(() -> "支付未完成".equals(ShadowToast.getTextOfLatestToast()));
        assertNotNull(rule.server.lastOrder());

        MyWalletActivity wallet = Robolectric.buildActivity(MyWalletActivity.class).setup().get();
        TextView balance = wallet.findViewById(R.id.tv_balance_value);
        ServerRule.waitForAnswers(); // the wallet's own answer, not the balance kept from the recharge screen
        // Until the order is paid, the balance stays 0.
        assertEquals("0", balance.getText().toString());

        rule.server.markPaid(rule.server.lastOrder());
        // A fresh wallet screen is built so that it fetches the balance again after markPaid.
        wallet = Robolectric.buildActivity(MyWalletActivity.class).setup().get();
        TextView credited = wallet.findViewById(R.id.tv_balance_value);
        ServerRule.waitFor(() -> "50".equals(credited.getText().toString()));
    }

    @Test
    public void zeroAmountIsRefusedWithoutAnOrder() throws Exception {
        rule.signIn("13800000022");
        RechargeActivity recharge = Robolectric.buildActivity(RechargeActivity.class).setup().get();
        ((EditText) recharge.findViewById(R.id.et_recharge_money)).setText("0");
        recharge.findViewById(R.id.btn_recharge).performClick();
        // The refusal happens on the device: the toast appears at once, and once the looper and
        // screen have settled the server still holds no order.
        assertEquals("充值金额不能小于1元", ShadowToast.getTextOfLatestToast());
        shadowOf(Looper.getMainLooper()).idle();
        ServerRule.settle(recharge);
        assertNull(rule.server.lastOrder());
    }
}
