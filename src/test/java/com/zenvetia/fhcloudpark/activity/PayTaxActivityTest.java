/*
 * Checks that the plate-entry screen enables submit only once the plate is complete, and that
 * submitting opens the parking records for an unbound plate. The helper feeds characters through
 * the listener registered on the screen's KeyboardView, as a key tap would.
 */
package com.zenvetia.fhcloudpark.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.inputmethodservice.KeyboardView;

import com.zenvetia.fhcloudpark.R;
import com.zenvetia.fhcloudpark.ServerRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Method;

@RunWith(RobolectricTestRunner.class)
public class PayTaxActivityTest {
    @Rule
    public ServerRule rule = new ServerRule();

    /** Types after the preset 浙B on the plate keyboard. */
    private static void type(PayTaxActivity pay, String rest) throws Exception {
        // getOnKeyboardActionListener is protected on KeyboardView, so reflection reaches the
        // listener. Each char goes to onKey as its key code, with null for the extra key codes.
        KeyboardView kv = pay.findViewById(R.id.keyboard_view);
        Method m = KeyboardView.class.getDeclaredMethod("getOnKeyboardActionListener");
        m.setAccessible(true);
        KeyboardView.OnKeyboardActionListener keys = (KeyboardView.OnKeyboardActionListener) m.invoke(kv);
        for (char c : rest.toCharArray()) keys.onKey(c, null);
    }

    @Test
    public void typedPlateOpensItsParkingRecords() throws Exception {
        rule.signIn("13800000061");
        PayTaxActivity pay = Robolectric.buildActivity(PayTaxActivity.class).setup().get();
        ServerRule.settle(pay);
        type(pay, "1234");
        // 浙B plus four characters is one character short, so submit stays disabled. The fifth
        // character completes 浙B12345.
        assertFalse(pay.findViewById(R.id.btn_submite).isEnabled());
        type(pay, "5");
        pay.findViewById(R.id.btn_submite).performClick();
        Intent next = shadowOf(pay).getNextStartedActivity();
        assertEquals(NobindParkingRecordActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("浙B12345", next.getStringExtra("hphm"));
        // The plate type 02 travels with the plate as the cartype extra.
        assertEquals("02", next.getStringExtra("cartype"));
    }
}
