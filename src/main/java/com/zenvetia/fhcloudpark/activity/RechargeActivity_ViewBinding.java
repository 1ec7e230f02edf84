/*
 * Binds the views of RechargeActivity's layout to its fields and routes taps on some of them to
 * its handler methods, in the ButterKnife view-binding style. The constructor looks each view up
 * by resource id in the given root view and stores it on the target activity. For a view that
 * takes taps, it also keeps the raw view here and attaches a debouncing listener that calls
 * exactly one target method. unbind undoes all of this: it nulls every target field, detaches
 * every listener and then drops the target, so it must follow the constructor and may run at most
 * once.
 */
package com.zenvetia.fhcloudpark.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zenvetia.fhcloudpark.R;

/**
 * The generic bound lets this binding serve RechargeActivity or any subclass of it; target is set
 * from construction until unbind, and null afterwards marks the binding as spent.
 */
public class RechargeActivity_ViewBinding<T extends RechargeActivity> implements Unbinder {
    protected T target;
    /**
     * Each ...Clickable field holds the uncast view that received a listener, so unbind can still
     * detach that listener after it has already nulled the target's own fields.
     */
    private View llRecharge1Clickable;
    private View llRecharge2Clickable;
    private View llRecharge3Clickable;
    private View llRecharge4Clickable;
    private View btnRechargeClickable;
    private View llRecharge5Clickable;
    private View llRecharge6Clickable;
    private View rlWxzfClickable;
    private View rlZfbClickable;
    private View rlYwtClickable;
    private View tvMyykClickable;
    /**
     * The refund view is held only here: no target field receives it, because its binding names
     * just the goRefund method.
     */
    private View tvRefundClickable;

    /**
     * Must run on the UI thread with source being the inflated root that holds every id below; a
     * missing id or a view of the wrong class makes the Utils lookups throw IllegalStateException,
     * with the quoted field or method description in the message.
     */
    @UiThread
    public RechargeActivity_ViewBinding(final T target, View source) {
        this.target = target;

        // Reused for each tappable lookup: the uncast View gets the listener and is saved in the
        // matching ...Clickable field, while the cast result goes to the target.
        View view;
        // Views that take no taps are looked up and cast in one step, since nothing else needs the
        // uncast reference.
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.tbtitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'tbtitle'", TextView.class);
        target.tvBalanceName = Utils.findRequiredViewAsType(source, R.id.tv_balance_name, "field 'tvBalanceName'", TextView.class);
        target.tvBalanceValue = Utils.findRequiredViewAsType(source, R.id.tv_balance_value, "field 'tvBalanceValue'", TextView.class);
        target.rlBalance = Utils.findRequiredViewAsType(source, R.id.rl_balance, "field 'rlBalance'", RelativeLayout.class);
        target.etRechargeMoney = Utils.findRequiredViewAsType(source, R.id.et_recharge_money, "field 'etRechargeMoney'", EditText.class);
        target.tvRechargeMoney1 = Utils.findRequiredViewAsType(source, R.id.tv_recharge_money_1, "field 'tvRechargeMoney1'", TextView.class);
        target.tvRechargeJf1 = Utils.findRequiredViewAsType(source, R.id.tv_recharge_jf_1, "field 'tvRechargeJf1'", TextView.class);
        // Tappable views use findRequiredView and castView as two steps, so the uncast reference
        // stays available for the listener and for unbind.
        view = Utils.findRequiredView(source, R.id.ll_recharge_1, "field 'llRecharge1' and method 'onRecharge1'");
        target.llRecharge1 = Utils.castView(view, R.id.ll_recharge_1, "field 'llRecharge1'", LinearLayout.class);
        llRecharge1Clickable = view;
        // The anonymous listener captures the final target parameter, so this view keeps a
        // reference to the activity until unbind clears the listener. ButterKnife's
        // DebouncingOnClickListener ignores a tap that arrives before an earlier accepted tap has
        // finished dispatching, and passes the rest to doClick.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onRecharge1();
            }
        });
        target.tvRechargeMoney2 = Utils.findRequiredViewAsType(source, R.id.tv_recharge_money_2, "field 'tvRechargeMoney2'", TextView.class);
        target.tvRechargeJf2 = Utils.findRequiredViewAsType(source, R.id.tv_recharge_jf_2, "field 'tvRechargeJf2'", TextView.class);
        view = Utils.findRequiredView(source, R.id.ll_recharge_2, "field 'llRecharge2' and method 'onRecharge2'");
        target.llRecharge2 = Utils.castView(view, R.id.ll_recharge_2, "field 'llRecharge2'", LinearLayout.class);
        llRecharge2Clickable = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onRecharge2();
            }
        });
        target.tvRechargeMoney3 = Utils.findRequiredViewAsType(source, R.id.tv_recharge_money_3, "field 'tvRechargeMoney3'", TextView.class);
        target.tvRechargeJf3 = Utils.findRequiredViewAsType(source, R.id.tv_recharge_jf_3, "field 'tvRechargeJf3'", TextView.class);
        view = Utils.findRequiredView(source, R.id.ll_recharge_3, "field 'llRecharge3' and method 'onRecharge3'");
        target.llRecharge3 = Utils.castView(view, R.id.ll_recharge_3, "field 'llRecharge3'", LinearLayout.class);
        llRecharge3Clickable = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onRecharge3();
            }
        });
        target.tvRechargeMoney4 = Utils.findRequiredViewAsType(source, R.id.tv_recharge_money_4, "field 'tvRechargeMoney4'", TextView.class);
        target.tvRechargeJf4 = Utils.findRequiredViewAsType(source, R.id.tv_recharge_jf_4, "field 'tvRechargeJf4'", TextView.class);
        view = Utils.findRequiredView(source, R.id.ll_recharge_4, "field 'llRecharge4' and method 'onRecharge4'");
        target.llRecharge4 = Utils.castView(view, R.id.ll_recharge_4, "field 'llRecharge4'", LinearLayout.class);
        llRecharge4Clickable = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onRecharge4();
            }
        });
        // The button is bound between tiles 4 and 5, but each lookup stands alone, so binding
        // order has no effect on behaviour.
        view = Utils.findRequiredView(source, R.id.btn_recharge, "field 'btnRecharge' and method 'onRechargeClick'");
        target.btnRecharge = Utils.castView(view, R.id.btn_recharge, "field 'btnRecharge'", Button.class);
        btnRechargeClickable = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onRechargeClick();
            }
        });
        target.tvRechargeMoney5 = Utils.findRequiredViewAsType(source, R.id.tv_recharge_money_5, "field 'tvRechargeMoney5'", TextView.class);
        target.tvRechargeJf5 = Utils.findRequiredViewAsType(source, R.id.tv_recharge_jf_5, "field 'tvRechargeJf5'", TextView.class);
        view = Utils.findRequiredView(source, R.id.ll_recharge_5, "field 'llRecharge5' and method 'onRecharge5'");
        target.llRecharge5 = Utils.castView(view, R.id.ll_recharge_5, "field 'llRecharge5'", LinearLayout.class);
        llRecharge5Clickable = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onRecharge5();
            }
        });
        target.tvRechargeMoney6 = Utils.findRequiredViewAsType(source, R.id.tv_recharge_money_6, "field 'tvRechargeMoney6'", TextView.class);
        target.tvRechargeJf6 = Utils.findRequiredViewAsType(source, R.id.tv_recharge_jf_6, "field 'tvRechargeJf6'", TextView.class);
        view = Utils.findRequiredView(source, R.id.ll_recharge_6, "field 'llRecharge6' and method 'onRecharge6'");
        target.llRecharge6 = Utils.castView(view, R.id.ll_recharge_6, "field 'llRecharge6'", LinearLayout.class);
        llRecharge6Clickable = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onRecharge6();
            }
        });
        target.tvWx = Utils.findRequiredViewAsType(source, R.id.tv_wx, "field 'tvWx'", TextView.class);
        // The checkbox views are bound as ImageView, so the layout elements must be ImageView or a
        // subclass, or the cast lookup throws.
        target.checkboxWx = Utils.findRequiredViewAsType(source, R.id.checkbox_wx, "field 'checkboxWx'", ImageView.class);
        target.checkboxZfb = Utils.findRequiredViewAsType(source, R.id.checkbox_zfb, "field 'checkboxZfb'", ImageView.class);
        // rl_wxzf, rl_zfb and rl_ywt each route to their own selection handler; the binding holds
        // no selection state, so keeping a single row chosen is left to those target methods.
        view = Utils.findRequiredView(source, R.id.rl_wxzf, "field 'rlWxzf' and method 'onSelWxClick'");
        target.rlWxzf = Utils.castView(view, R.id.rl_wxzf, "field 'rlWxzf'", RelativeLayout.class);
        rlWxzfClickable = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onSelWxClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_zfb, "field 'rlZfb' and method 'onSelZfbClick'");
        target.rlZfb = Utils.castView(view, R.id.rl_zfb, "field 'rlZfb'", RelativeLayout.class);
        rlZfbClickable = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onSelZfbClick();
            }
        });
        target.checkboxYwt = Utils.findRequiredViewAsType(source, R.id.checkbox_ywt, "field 'checkboxYwt'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.rl_ywt, "field 'rlYwt' and method 'onSelYwtClick'");
        target.rlYwt = Utils.castView(view, R.id.rl_ywt, "field 'rlYwt'", RelativeLayout.class);
        rlYwtClickable = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onSelYwtClick();
            }
        });
        target.activityMain = Utils.findRequiredViewAsType(source, R.id.activity_main, "field 'activityMain'", LinearLayout.class);
        target.tvYemx = Utils.findRequiredViewAsType(source, R.id.tv_yemx, "field 'tvYemx'", TextView.class);
        // tv_myyk is both stored on the target as a TextView and wired to goMyYk.
        view = Utils.findRequiredView(source, R.id.tv_myyk, "field 'tvMyyk' and method 'goMyYk'");
        target.tvMyyk = Utils.castView(view, R.id.tv_myyk, "field 'tvMyyk'", TextView.class);
        tvMyykClickable = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.goMyYk();
            }
        });
        target.tvPlaygroundSitstatus = Utils.findRequiredViewAsType(source, R.id.tv_playground_sitstatus, "field 'tvPlaygroundSitstatus'", TextView.class);
        // Only a listener is attached here, so a missing tv_refund still throws, but the activity
        // never receives a field for this view.
        view = Utils.findRequiredView(source, R.id.tv_refund, "method 'goRefund'");
        tvRefundClickable = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.goRefund();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A second call finds target already null and throws, which limits unbind to one call per
        // binding.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        // Nulling the target's view fields lets the view tree be collected even if the activity
        // object lives on; any later use of these fields by the activity sees null.
        target.toolbar = null;
        target.tbtitle = null;
        target.tvBalanceName = null;
        target.tvBalanceValue = null;
        target.rlBalance = null;
        target.etRechargeMoney = null;
        target.tvRechargeMoney1 = null;
        target.tvRechargeJf1 = null;
        target.llRecharge1 = null;
        target.tvRechargeMoney2 = null;
        target.tvRechargeJf2 = null;
        target.llRecharge2 = null;
        target.tvRechargeMoney3 = null;
        target.tvRechargeJf3 = null;
        target.llRecharge3 = null;
        target.tvRechargeMoney4 = null;
        target.tvRechargeJf4 = null;
        target.llRecharge4 = null;
        target.btnRecharge = null;
        target.tvRechargeMoney5 = null;
        target.tvRechargeJf5 = null;
        target.llRecharge5 = null;
        target.tvRechargeMoney6 = null;
        target.tvRechargeJf6 = null;
        target.llRecharge6 = null;
        target.tvWx = null;
        target.checkboxWx = null;
        target.checkboxZfb = null;
        target.rlWxzf = null;
        target.rlZfb = null;
        target.checkboxYwt = null;
        target.rlYwt = null;
        target.activityMain = null;
        target.tvYemx = null;
        target.tvMyyk = null;
        target.tvPlaygroundSitstatus = null;

        // Detaching each listener breaks the view-to-activity reference the anonymous listeners
        // hold; each ...Clickable field is then nulled so the binding itself keeps no views.
        llRecharge1Clickable.setOnClickListener(null);
        llRecharge1Clickable = null;
        llRecharge2Clickable.setOnClickListener(null);
        llRecharge2Clickable = null;
        llRecharge3Clickable.setOnClickListener(null);
        llRecharge3Clickable = null;
        llRecharge4Clickable.setOnClickListener(null);
        llRecharge4Clickable = null;
        btnRechargeClickable.setOnClickListener(null);
        btnRechargeClickable = null;
        llRecharge5Clickable.setOnClickListener(null);
        llRecharge5Clickable = null;
        llRecharge6Clickable.setOnClickListener(null);
        llRecharge6Clickable = null;
        rlWxzfClickable.setOnClickListener(null);
        rlWxzfClickable = null;
        rlZfbClickable.setOnClickListener(null);
        rlZfbClickable = null;
        rlYwtClickable.setOnClickListener(null);
        rlYwtClickable = null;
        tvMyykClickable.setOnClickListener(null);
        tvMyykClickable = null;
        tvRefundClickable.setOnClickListener(null);
        tvRefundClickable = null;

        // Cleared last, so the guard at the top catches any repeat call.
        this.target = null;
    }
}
