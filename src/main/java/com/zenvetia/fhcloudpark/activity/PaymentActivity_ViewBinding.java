/*
 * Binds the payment screen's views into the activity's package-visible fields and wires the two
 * payment buttons to the activity's click methods. The constructor looks up each view in source,
 * and each required lookup fails if the view is missing, with the quoted text naming the field.
 * unbind reverses this: it nulls every field, detaches both click listeners and clears target.
 * Because target is null after the first unbind, a second call throws IllegalStateException.
 */
package com.zenvetia.fhcloudpark.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zenvetia.fhcloudpark.R;

public class PaymentActivity_ViewBinding<T extends PaymentActivity> implements Unbinder {
    /**
     * Non-null only while bound, and unbind uses it as its already-cleared check.
     */
    protected T target;

    /**
     * The two button views are kept here only so that unbind can remove the listeners it attached.
     */
    private View btnAlipayView;

    private View btnWxpayView;

    @UiThread
    public PaymentActivity_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.tbtitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'tbtitle'", TextView.class);
        target.paymentTvAlipay = Utils.findRequiredViewAsType(source, R.id.payment_tv_alipay, "field 'paymentTvAlipay'", TextView.class);
        // One lookup serves both the field and the click method, which is why the description
        // names both.
        view = Utils.findRequiredView(source, R.id.btn_alipay, "field 'btnAlipay' and method 'btnAlipay'");
        target.btnAlipay = Utils.castView(view, R.id.btn_alipay, "field 'btnAlipay'", Button.class);
        btnAlipayView = view;
        // The debouncing listener filters rapid repeat taps before forwarding them to the
        // activity's handler.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.btnAlipay();
            }
        });
        target.paymentRlAlipay = Utils.findRequiredViewAsType(source, R.id.payment_rl_alipay, "field 'paymentRlAlipay'", RelativeLayout.class);
        target.tvUseHelp = Utils.findRequiredViewAsType(source, R.id.tv_use_help, "field 'tvUseHelp'", TextView.class);
        target.paymentTvWxpay = Utils.findRequiredViewAsType(source, R.id.payment_tv_wxpay, "field 'paymentTvWxpay'", TextView.class);
        view = Utils.findRequiredView(source, R.id.btn_wxpay, "field 'btnWxpay' and method 'btnWxpay'");
        target.btnWxpay = Utils.castView(view, R.id.btn_wxpay, "field 'btnWxpay'", Button.class);
        btnWxpayView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.btnWxpay();
            }
        });
        target.paymentRlWx = Utils.findRequiredViewAsType(source, R.id.payment_rl_wx, "field 'paymentRlWx'", RelativeLayout.class);
        target.flWxpay = Utils.findRequiredViewAsType(source, R.id.fl_wxpay, "field 'flWxpay'", FrameLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // Guards against a double unbind, which would otherwise reach the nulled button views.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.toolbar = null;
        target.tbtitle = null;
        target.paymentTvAlipay = null;
        target.btnAlipay = null;
        target.paymentRlAlipay = null;
        target.tvUseHelp = null;
        target.paymentTvWxpay = null;
        target.btnWxpay = null;
        target.paymentRlWx = null;
        target.flWxpay = null;

        // Detaching the listeners drops the anonymous classes that hold a reference to target, so
        // the views no longer keep the activity reachable.
        btnAlipayView.setOnClickListener(null);
        btnAlipayView = null;
        btnWxpayView.setOnClickListener(null);
        btnWxpayView = null;

        this.target = null;
    }
}
