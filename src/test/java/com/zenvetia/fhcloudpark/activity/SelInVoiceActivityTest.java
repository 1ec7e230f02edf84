/*
 * Tests the invoice screens. In the user centre, the first tap on the invoice row only shows a
 * dialog. The dialog's button opens the web invoice page, loaded with a token for the signed-in
 * number, and a later tap goes straight to the page. The amount-selection screen must load the
 * account, keep pay disabled when select-all finds no records, and open the explanation page from
 * its menu. findWebView locates the page's WebView by walking the view tree.
 */
package com.zenvetia.fhcloudpark.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.TextView;

import com.zenvetia.fhcloudpark.R;
import com.zenvetia.fhcloudpark.ServerRule;
import com.zenvetia.fhcloudpark.app.FHParkApp;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class SelInVoiceActivityTest {
    @Rule
    public ServerRule rule = new ServerRule();

    @Test
    public void invoiceRowShowsTheDialogOnceThenOpensTheInvoicePageForTheUser() {
        rule.signIn("13800000031");
        UserCenterActivity centre = Robolectric.buildActivity(UserCenterActivity.class).setup().get();
        shadowOf(centre).clearNextStartedActivities(); // MainActivity, started by the sign-in
        centre.findViewById(R.id.ll_fapiao).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // The first tap opens nothing until the dialog's button is pressed.
        assertNull(shadowOf(centre).getNextStartedActivity());
        dialog.findViewById(R.id.tv_go_topay).performClick();
        Intent page = shadowOf(centre).getNextStartedActivity();
        assertEquals(InVoiceWebViewActivity.class.getName(), page.getComponent().getClassName());

        InVoiceWebViewActivity web = Robolectric.buildActivity(InVoiceWebViewActivity.class, page).setup().get();
        assertEquals("发票", ((TextView) web.findViewById(R.id.title)).getText().toString());
        WebView view = (WebView) findWebView(web.getWindow().getDecorView());
        // The token in the loaded URL is the signed-in mobile number.
        assertTrue(shadowOf(view).getLastLoadedUrl().contains("invoice/index.html?token=13800000031"));

        // After the debouncer re-arms, a second tap on the row opens the page directly, without
        // the dialog.
        shadowOf(Looper.getMainLooper()).idle();
        centre.findViewById(R.id.ll_fapiao).performClick();
        assertEquals(InVoiceWebViewActivity.class.getName(),
                shadowOf(centre).getNextStartedActivity().getComponent().getClassName());
    }

    /**
     * Depth-first search that returns the first WebView in the tree, or null if there is none.
     */
    private static android.view.View findWebView(android.view.View v) {
        if (v instanceof WebView) return v;
        if (v instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
                android.view.View w = findWebView(((android.view.ViewGroup) v).getChildAt(i));
                if (w != null) return w;
            }
        }
        return null;
    }

    @Test
    public void amountScreenLoadsTheAccountAndSelectAllOfNoRecordsLeavesPayOff() {
        rule.signIn("13800000032");
        SelInVoiceActivity sel = Robolectric.buildActivity(SelInVoiceActivity.class).setup().get();
        ServerRule.waitFor(() -> ((FHParkApp) sel.getApplication()).getMyUserBeanManager().getUser() != null);
        sel.findViewById(R.id.ll_left_select).performClick();
        // With no records, select-all counts 0 and pay stays disabled.
        assertEquals("0", ((TextView) sel.findViewById(R.id.tv_select_num)).getText().toString());
        assertFalse(sel.findViewById(R.id.btn_pay).isEnabled());

        // Selecting a menu item with id 0 is expected to start InVoiceExplainActivity.
        sel.onOptionsItemSelected(new RoboMenuItem(0));
        Intent explain = shadowOf(sel).getNextStartedActivity();
        assertEquals(InVoiceExplainActivity.class.getName(), explain.getComponent().getClassName());
        InVoiceExplainActivity e = Robolectric.buildActivity(InVoiceExplainActivity.class, explain).setup().get();
        assertEquals("开票说明", ((TextView) e.findViewById(R.id.title)).getText().toString());
    }
}
