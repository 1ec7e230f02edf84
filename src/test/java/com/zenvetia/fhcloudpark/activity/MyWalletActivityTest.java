/*
 * Tests the wallet refund, which takes the whole balance. A 20.5 recharge made through
 * RechargeActivityTest's helper is shown, refunded and brought to 0, and an empty wallet gets the
 * server's refusal as a toast. confirmRefund taps refund and confirms its dialog.
 */
package com.zenvetia.fhcloudpark.activity;

import static org.junit.Assert.assertEquals;

import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.widget.TextView;

import com.zenvetia.fhcloudpark.R;
import com.zenvetia.fhcloudpark.ServerRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MyWalletActivityTest {
    @Rule
    public ServerRule rule = new ServerRule();

    private static void confirmRefund(MyWalletActivity wallet) {
        ServerRule.pauseBetweenTaps(); // RepeatTapGuard refuses a second guarded tap within 500 ms of the recharge
        wallet.findViewById(R.id.tv_refund).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    @Test
    public void refundTakesTheWholeBalance() throws Exception {
        rule.signIn("13800000031");
        RechargeActivityTest.recharge(rule, "20.5");
        MyWalletActivity wallet = Robolectric.buildActivity(MyWalletActivity.class).setup().get();
        TextView balance = wallet.findViewById(R.id.tv_balance_value);
        // The balance loads from the server after the screen opens, so it is awaited.
        ServerRule.waitFor(() -> "20.5".equals(balance.getText().toString()));

        confirmRefund(wallet);
        ServerRule.waitFor(() -> "退款成功!".equals(ShadowToast.getTextOfLatestToast()));
        // After the refund the balance reloads as 0, showing that the whole 20.5 was taken.
        ServerRule.waitFor(() -> "0".equals(balance.getText().toString()));
    }

    @Test
    public void emptyWalletRefundShowsTheServersMessage() throws Exception {
        rule.signIn("13800000032");
        MyWalletActivity wallet = Robolectric.buildActivity(MyWalletActivity.class).setup().get();
        confirmRefund(wallet);
        // The server's own message is what the toast shows.
        ServerRule.waitFor(() -> "账户余额为0，无需退款".equals(ShadowToast.getTextOfLatestToast()));
    }
}
