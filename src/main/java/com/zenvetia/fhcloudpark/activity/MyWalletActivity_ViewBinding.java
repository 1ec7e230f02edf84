/*
 * Binds MyWalletActivity's view fields to the views under a layout root and sends clicks on seven
 * views to its handler methods. The constructor looks up each id and throws if a required view is
 * missing or has the wrong type. It keeps each clickable view in its own field and wraps its
 * handler in a DebouncingOnClickListener. unbind nulls every field on the activity, detaches the
 * seven listeners and drops the target; a second call throws IllegalStateException.
 */
package com.zenvetia.fhcloudpark.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zenvetia.fhcloudpark.R;

/**
 * Generic in T so a subclass of MyWalletActivity can be bound with the same code.
 */
public class MyWalletActivity_ViewBinding<T extends MyWalletActivity> implements Unbinder {
  /**
   * The activity whose fields are filled; null after unbind, which is how a second unbind call is
   * detected.
   */
  protected T target;

  /**
   * Each clickable view is kept in its own field, so unbind can remove its listener after the
   * activity's fields have been nulled.
   */
  private View viewRlBalance;

  private View viewBtGoCz;

  private View viewTvRefund;

  private View viewRlCoupon;

  private View viewRlMycoupon;

  private View viewRlPayment;

  private View viewBtGomycoupon;

  /**
   * target is final so the anonymous listeners can capture it and call its handlers.
   */
  @UiThread
  public MyWalletActivity_ViewBinding(final T target, View source) {
    this.target = target;

    // Reused holder for every view that needs both a field and a click listener.
    View view;
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.tbtitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'tbtitle'", TextView.class);
    target.tvBalanceValue = Utils.findRequiredViewAsType(source, R.id.tv_balance_value, "field 'tvBalanceValue'", TextView.class);
    target.ivCoupon = Utils.findRequiredViewAsType(source, R.id.iv_coupon, "field 'ivCoupon'", ImageView.class);
    target.tvCouponValue = Utils.findRequiredViewAsType(source, R.id.tv_coupon_value, "field 'tvCouponValue'", TextView.class);
    target.ivPayment = Utils.findRequiredViewAsType(source, R.id.iv_payment, "field 'ivPayment'", ImageView.class);
    target.tvPaymentValue = Utils.findRequiredViewAsType(source, R.id.tv_payment_value, "field 'tvPaymentValue'", TextView.class);
    // The view is looked up first and cast afterwards because the same view also gets a listener.
    // The description names both the field and the method, so a missing id reports which binding
    // failed.
    view = Utils.findRequiredView(source, R.id.rl_balance, "field 'rlBalance' and method 'goBalance'");
    target.rlBalance = Utils.castView(view, R.id.rl_balance, "field 'rlBalance'", RelativeLayout.class);
    viewRlBalance = view;
    // DebouncingOnClickListener drops quick repeat clicks before calling doClick, so a double tap
    // opens the recharge screen only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.goBalance();
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_coupon, "field 'rlCoupon' and method 'goCoupon'");
    target.rlCoupon = Utils.castView(view, R.id.rl_coupon, "field 'rlCoupon'", RelativeLayout.class);
    viewRlCoupon = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.goCoupon();
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_payment, "field 'rlPayment' and method 'goPayment'");
    target.rlPayment = Utils.castView(view, R.id.rl_payment, "field 'rlPayment'", RelativeLayout.class);
    viewRlPayment = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.goPayment();
      }
    });
    // The handler here has the same name as the field, btGoCz; the first argument picks the field,
    // the call below picks the method.
    view = Utils.findRequiredView(source, R.id.bt_gocz, "field 'btGoCz' and method 'btGoCz'");
    target.btGoCz = Utils.castView(view, R.id.bt_gocz, "field 'btGoCz'", Button.class);
    viewBtGoCz = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.btGoCz();
      }
    });
    target.tvBalanceName = Utils.findRequiredViewAsType(source, R.id.tv_balance_name, "field 'tvBalanceName'", TextView.class);
    target.tvDjStatus = Utils.findRequiredViewAsType(source, R.id.tv_dj_status, "field 'tvDjStatus'", TextView.class);
    target.tvDjValue = Utils.findRequiredViewAsType(source, R.id.tv_dj_value, "field 'tvDjValue'", TextView.class);
    // tvRefund is the only TextView that gets a click handler; goRefund shows the refund
    // confirmation.
    view = Utils.findRequiredView(source, R.id.tv_refund, "field 'tvRefund' and method 'goRefund'");
    target.tvRefund = Utils.castView(view, R.id.tv_refund, "field 'tvRefund'", TextView.class);
    viewTvRefund = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.goRefund();
      }
    });
    target.activityMain = Utils.findRequiredViewAsType(source, R.id.activity_main, "field 'activityMain'", LinearLayout.class);
    target.tvMycouponName = Utils.findRequiredViewAsType(source, R.id.tv_mycoupon_name, "field 'tvMycouponName'", TextView.class);
    target.tvMycouponValue = Utils.findRequiredViewAsType(source, R.id.tv_mycoupon_value, "field 'tvMycouponValue'", TextView.class);
    // The field is btGomycoupon and the method is btGoMycoupon; the two names differ only in case
    // and must both match the activity.
    view = Utils.findRequiredView(source, R.id.bt_gomycoupon, "field 'btGomycoupon' and method 'btGoMycoupon'");
    target.btGomycoupon = Utils.castView(view, R.id.bt_gomycoupon, "field 'btGomycoupon'", Button.class);
    viewBtGomycoupon = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.btGoMycoupon();
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_mycoupon, "field 'rlMycoupon' and method 'goMyCoupon'");
    target.rlMycoupon = Utils.castView(view, R.id.rl_mycoupon, "field 'rlMycoupon'", RelativeLayout.class);
    viewRlMycoupon = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.goMyCoupon();
      }
    });
  }

  /**
   * Must run on the binding that the constructor created, and only once.
   */
  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second call fails loudly instead of dereferencing the null views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target.toolbar = null;
    target.tbtitle = null;
    target.tvBalanceValue = null;
    target.ivCoupon = null;
    target.tvCouponValue = null;
    target.ivPayment = null;
    target.tvPaymentValue = null;
    target.rlBalance = null;
    target.rlCoupon = null;
    target.rlPayment = null;
    target.btGoCz = null;
    target.tvBalanceName = null;
    target.tvDjStatus = null;
    target.tvDjValue = null;
    target.tvRefund = null;
    target.activityMain = null;
    target.tvMycouponName = null;
    target.tvMycouponValue = null;
    target.btGomycoupon = null;
    target.rlMycoupon = null;

    // Removing the listeners keeps the views from holding the anonymous listeners, and through
    // them the activity, after unbinding.
    viewRlBalance.setOnClickListener(null);
    viewRlBalance = null;
    viewBtGoCz.setOnClickListener(null);
    viewBtGoCz = null;
    viewTvRefund.setOnClickListener(null);
    viewTvRefund = null;
    viewRlCoupon.setOnClickListener(null);
    viewRlCoupon = null;
    viewRlMycoupon.setOnClickListener(null);
    viewRlMycoupon = null;
    viewRlPayment.setOnClickListener(null);
    viewRlPayment = null;
    viewBtGomycoupon.setOnClickListener(null);
    viewBtGomycoupon = null;

    // Clearing target marks the binding as used up for the check at the top of this method.
    this.target = null;
  }
}
