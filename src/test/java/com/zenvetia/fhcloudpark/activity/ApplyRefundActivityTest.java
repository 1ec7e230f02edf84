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
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ApplyRefundActivityTest {
    @Rule
    public ServerRule rule = new ServerRule();

    @Test
    public void bankCardChoiceThenSubmitGetsTheServersAnswer() {
        rule.signIn("13800000081");
        ApplyRefundActivity refund = Robolectric.buildActivity(ApplyRefundActivity.class,
                new Intent().putExtra("balanceValue", "12.5")).setup().get();
        assertEquals("12.5", ((EditText) refund.findViewById(R.id.et_money)).getText().toString());
        refund.findViewById(R.id.ll_bank_pay).performClick();
        assertEquals(true, ((CheckBox) refund.findViewById(R.id.cb_pay_bank)).isChecked());
        assertEquals(false, ((CheckBox) refund.findViewById(R.id.cb_pay_zfb)).isChecked());
        // the screen sends its (never filled) content as a suggestion; the server asks for it
        refund.findViewById(R.id.bt_refund).performClick();
        ServerRule.waitFor(() -> "请输入内容".equals(ShadowToast.getTextOfLatestToast()));
    }
}
