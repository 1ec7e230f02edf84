/*
 * Fills the refund form, whose amount comes from the intent's balance of 12.5, switches between
 * refund ways and submits by WeChat. After the success dialog, the feedback list must show the
 * application as one line of way, account, name and amount, so the server keeps it as a
 * suggestion.
 */
package com.zenvetia.fhcloudpark.activity;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.CheckBox;
import android.widget.EditText;

import com.zenvetia.fhcloudpark.R;
import com.zenvetia.fhcloudpark.ServerRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class ApplyRefundActivityTest {
    @Rule
    public ServerRule rule = new ServerRule();

    @Test
    public void applicationReachesTheServerWithTheChosenWaysContent() {
        rule.signIn("13800000081");
        ApplyRefundActivity refund = Robolectric.buildActivity(ApplyRefundActivity.class,
                new Intent().putExtra("balanceValue", "12.5")).setup().get();
        assertEquals("12.5", ((EditText) refund.findViewById(R.id.et_money)).getText().toString());
        // Tapping the bank row checks its box and unchecks cb_pay_zfb, so only one way is chosen
        // at a time.
        refund.findViewById(R.id.ll_bank_pay).performClick();
        assertEquals(true, ((CheckBox) refund.findViewById(R.id.cb_pay_bank)).isChecked());
        assertEquals(false, ((CheckBox) refund.findViewById(R.id.cb_pay_zfb)).isChecked());
        // WeChat is tapped last before submitting, and the expected content below starts with its
        // name.
        refund.findViewById(R.id.ll_wx_pay).performClick();
        ((EditText) refund.findViewById(R.id.et_wxpay_account)).setText("wx_zhangsan");
        ((EditText) refund.findViewById(R.id.et_user_name)).setText("张三");
        refund.findViewById(R.id.bt_refund).performClick();
        // The null check keeps the condition false, rather than throwing, while no dialog has
        // appeared yet.
        ServerRule.waitFor(() -> ShadowDialog.getLatestDialog() != null && MyFeedBackListActivityTest.hasText(
                ShadowDialog.getLatestDialog().getWindow().getDecorView(), "提交成功，感谢您对本软件的支持!"));

        // the application reaches the server as a suggestion with the form's content
        MyFeedBackListActivity list = Robolectric.buildActivity(MyFeedBackListActivity.class).setup().get();
        // A new list screen fetches the suggestions; the text joins the way, account, name and the
        // 12.5 from the intent.
        ServerRule.waitFor(() -> MyFeedBackListActivityTest.hasText(list.getWindow().getDecorView(),
                "微信退费 账号:wx_zhangsan 姓名:张三 金额:12.5"));
    }
}
