package com.zenvetia.fhcloudpark.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.javonlee.dragpointview.view.DragPointView;
import com.zenvetia.fhcloudpark.R;

/**
 * Finds every view of the parking payment screen in source and writes it into the target activity.
 * These are the subject, total and time texts, the coupon row with its count badge and checkbox,
 * and four payment rows (balance, wxpay, alipay, ywt), each with an icon, name, text, checkbox and
 * container. The pay button is the only view given a click handler, and it forwards to
 * btnPayClick. unbind nulls all those fields, detaches that handler and can run only once.
 */
public class PayParkingActivity_ViewBinding<T extends PayParkingActivity> implements Unbinder {
  protected T target;

  /**
   * Keeps the pay button apart from target.btnPayPay, because unbind nulls that field before it
   * removes the click listener.
   */
  private View btnPayView;

  @UiThread
  public PayParkingActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.tbtitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'tbtitle'", TextView.class);
    target.tvPaySubject = Utils.findRequiredViewAsType(source, R.id.tv_pay_subject, "field 'tvPaySubject'", TextView.class);
    target.tvPayTotal = Utils.findRequiredViewAsType(source, R.id.tv_pay_total, "field 'tvPayTotal'", TextView.class);
    target.tvCouponName = Utils.findRequiredViewAsType(source, R.id.tv_coupon_name, "field 'tvCouponName'", TextView.class);
    target.llPayCoupon = Utils.findRequiredViewAsType(source, R.id.ll_pay_coupon, "field 'llPayCoupon'", LinearLayout.class);
    target.ivPayBalance = Utils.findRequiredViewAsType(source, R.id.iv_pay_balance, "field 'ivPayBalance'", ImageView.class);
    target.tvPayBalanceName = Utils.findRequiredViewAsType(source, R.id.tv_pay_balance_name, "field 'tvPayBalanceName'", TextView.class);
    target.tvPayBalance = Utils.findRequiredViewAsType(source, R.id.tv_pay_balance, "field 'tvPayBalance'", TextView.class);
    target.cbPayBalance = Utils.findRequiredViewAsType(source, R.id.cb_pay_balance, "field 'cbPayBalance'", CheckBox.class);
    target.rlPayBalance = Utils.findRequiredViewAsType(source, R.id.rl_pay_balance, "field 'rlPayBalance'", RelativeLayout.class);
    target.ivPayWxpay = Utils.findRequiredViewAsType(source, R.id.iv_pay_wxpay, "field 'ivPayWxpay'", ImageView.class);
    target.tvPayWxpayName = Utils.findRequiredViewAsType(source, R.id.tv_pay_wxpay_name, "field 'tvPayWxpayName'", TextView.class);
    target.tvPayWxpay = Utils.findRequiredViewAsType(source, R.id.tv_pay_wxpay, "field 'tvPayWxpay'", TextView.class);
    target.cbPayWxpay = Utils.findRequiredViewAsType(source, R.id.cb_pay_wxpay, "field 'cbPayWxpay'", CheckBox.class);
    target.rlPayWxpay = Utils.findRequiredViewAsType(source, R.id.rl_pay_wxpay, "field 'rlPayWxpay'", RelativeLayout.class);
    target.ivPayAlipay = Utils.findRequiredViewAsType(source, R.id.iv_pay_alipay, "field 'ivPayAlipay'", ImageView.class);
    target.tvPayAlipayName = Utils.findRequiredViewAsType(source, R.id.tv_pay_alipay_name, "field 'tvPayAlipayName'", TextView.class);
    target.tvPayAlipay = Utils.findRequiredViewAsType(source, R.id.tv_pay_alipay, "field 'tvPayAlipay'", TextView.class);
    target.cbPayAlipay = Utils.findRequiredViewAsType(source, R.id.cb_pay_alipay, "field 'cbPayAlipay'", CheckBox.class);
    target.rlPayAlipay = Utils.findRequiredViewAsType(source, R.id.rl_pay_alipay, "field 'rlPayAlipay'", RelativeLayout.class);
    // Looked up as a plain View first because the same object is cast into the field, saved in
    // btnPayView and given the listener. The message names both field and method, so a missing id
    // reports both.
    view = Utils.findRequiredView(source, R.id.btn_pay_pay, "field 'btnPayPay' and method 'btnPayClick'");
    target.btnPayPay = Utils.castView(view, R.id.btn_pay_pay, "field 'btnPayPay'", Button.class);
    btnPayView = view;
    // The Butter Knife debouncing listener ignores further clicks until its reset, posted to the
    // main thread, has run. A quick double tap on pay therefore calls btnPayClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // target is final so the anonymous listener can capture it; the call stays live until
        // unbind removes the listener.
        target.btnPayClick();
      }
    });
    // The remaining lookups don't depend on the button or on each other. If one id is missing, the
    // constructor throws with earlier fields already set and the listener attached.
    target.tvPayTime = Utils.findRequiredViewAsType(source, R.id.tv_pay_time, "field 'tvPayTime'", TextView.class);
    target.ivPayYwt = Utils.findRequiredViewAsType(source, R.id.iv_pay_ywt, "field 'ivPayYwt'", ImageView.class);
    target.tvPayYwtName = Utils.findRequiredViewAsType(source, R.id.tv_pay_ywt_name, "field 'tvPayYwtName'", TextView.class);
    target.tvPayYwt = Utils.findRequiredViewAsType(source, R.id.tv_pay_ywt, "field 'tvPayYwt'", TextView.class);
    target.cbPayYwt = Utils.findRequiredViewAsType(source, R.id.cb_pay_ywt, "field 'cbPayYwt'", CheckBox.class);
    target.rlPayYwt = Utils.findRequiredViewAsType(source, R.id.rl_pay_ywt, "field 'rlPayYwt'", RelativeLayout.class);
    // The coupon count badge is a DragPointView from an outside library, checked and cast like the
    // platform views.
    target.dragCouponCount = Utils.findRequiredViewAsType(source, R.id.drag_coupon_count, "field 'dragCouponCount'", DragPointView.class);
    target.tvPayCoupon = Utils.findRequiredViewAsType(source, R.id.tv_pay_coupon, "field 'tvPayCoupon'", TextView.class);
    target.cbSelectCoupon = Utils.findRequiredViewAsType(source, R.id.cb_select_coupon, "field 'cbSelectCoupon'", CheckBox.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Because target is set to null last, a second unbind throws here instead of running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Every field set in the constructor is nulled so the activity keeps no reference to the old
    // view tree.
    target.toolbar = null;
    target.tbtitle = null;
    target.tvPaySubject = null;
    target.tvPayTotal = null;
    target.tvCouponName = null;
    target.llPayCoupon = null;
    target.ivPayBalance = null;
    target.tvPayBalanceName = null;
    target.tvPayBalance = null;
    target.cbPayBalance = null;
    target.rlPayBalance = null;
    target.ivPayWxpay = null;
    target.tvPayWxpayName = null;
    target.tvPayWxpay = null;
    target.cbPayWxpay = null;
    target.rlPayWxpay = null;
    target.ivPayAlipay = null;
    target.tvPayAlipayName = null;
    target.tvPayAlipay = null;
    target.cbPayAlipay = null;
    target.rlPayAlipay = null;
    target.btnPayPay = null;
    target.tvPayTime = null;
    target.ivPayYwt = null;
    target.tvPayYwtName = null;
    target.tvPayYwt = null;
    target.cbPayYwt = null;
    target.rlPayYwt = null;
    target.dragCouponCount = null;
    target.tvPayCoupon = null;
    target.cbSelectCoupon = null;

    // The listener captures target, so leaving it attached would let a click after unbind still
    // reach btnPayClick.
    btnPayView.setOnClickListener(null);
    btnPayView = null;

    this.target = null;
  }
}
