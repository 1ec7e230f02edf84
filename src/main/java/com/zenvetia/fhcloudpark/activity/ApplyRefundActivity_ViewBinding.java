/*
 * Binds ApplyRefundActivity's view fields to the views in a layout and connects the refund button
 * to btnRefund. The constructor assigns every field from the source view, and unbind sets each
 * back to null and detaches the click listener, so the fields are usable only between those two
 * calls. Lookups go through ButterKnife's Utils, which throws IllegalStateException naming the
 * field when an id is missing or the view has the wrong type.
 */
package com.zenvetia.fhcloudpark.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.library.BandCardEditText;
import com.zenvetia.fhcloudpark.R;
import com.zenvetia.fhcloudpark.widget.ExtendEditText;
import com.zenvetia.fhcloudpark.widget.editspinner.EditSpinner;

public class ApplyRefundActivity_ViewBinding<T extends ApplyRefundActivity> implements Unbinder {
  /**
   * The activity being bound. It becomes null after unbind, which is how a repeated unbind is
   * detected.
   */
  protected T target;

  /**
   * A separate reference to the button view, so its listener can still be removed in unbind after
   * target.btRefund has been set to null.
   */
  private View btRefundView;

  @UiThread
  public ApplyRefundActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.tbtitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'tbtitle'", TextView.class);
    target.activityMain = Utils.findRequiredViewAsType(source, R.id.activity_main, "field 'activityMain'", LinearLayout.class);
    target.tvZfb = Utils.findRequiredViewAsType(source, R.id.tv_zfb, "field 'tvZfb'", TextView.class);
    target.cbPayZfb = Utils.findRequiredViewAsType(source, R.id.cb_pay_zfb, "field 'cbPayZfb'", CheckBox.class);
    target.llZfbPay = Utils.findRequiredViewAsType(source, R.id.ll_zfb_pay, "field 'llZfbPay'", LinearLayout.class);
    target.tvWx = Utils.findRequiredViewAsType(source, R.id.tv_wx, "field 'tvWx'", TextView.class);
    target.cbPayWx = Utils.findRequiredViewAsType(source, R.id.cb_pay_wx, "field 'cbPayWx'", CheckBox.class);
    target.llWxPay = Utils.findRequiredViewAsType(source, R.id.ll_wx_pay, "field 'llWxPay'", LinearLayout.class);
    target.tvBank = Utils.findRequiredViewAsType(source, R.id.tv_bank, "field 'tvBank'", TextView.class);
    target.cbPayBank = Utils.findRequiredViewAsType(source, R.id.cb_pay_bank, "field 'cbPayBank'", CheckBox.class);
    target.llBankPay = Utils.findRequiredViewAsType(source, R.id.ll_bank_pay, "field 'llBankPay'", LinearLayout.class);
    target.tvInputInfo = Utils.findRequiredViewAsType(source, R.id.tv_input_info, "field 'tvInputInfo'", TextView.class);
    target.spinnerBank = Utils.findRequiredViewAsType(source, R.id.spinnerBank, "field 'spinnerBank'", EditSpinner.class);
    target.etBankCard = Utils.findRequiredViewAsType(source, R.id.et_bank_card, "field 'etBankCard'", BandCardEditText.class);
    target.etBankName = Utils.findRequiredViewAsType(source, R.id.et_bank_name, "field 'etBankName'", ExtendEditText.class);
    target.etBankPhone = Utils.findRequiredViewAsType(source, R.id.et_bank_phone, "field 'etBankPhone'", ExtendEditText.class);
    target.etAlipayAccount = Utils.findRequiredViewAsType(source, R.id.et_alipay_account, "field 'etAlipayAccount'", ExtendEditText.class);
    target.etWxpayAccount = Utils.findRequiredViewAsType(source, R.id.et_wxpay_account, "field 'etWxpayAccount'", ExtendEditText.class);
    target.etUserName = Utils.findRequiredViewAsType(source, R.id.et_user_name, "field 'etUserName'", ExtendEditText.class);
    target.etMoney = Utils.findRequiredViewAsType(source, R.id.et_money, "field 'etMoney'", ExtendEditText.class);
    // The button is fetched once and used twice: it is cast into target.btRefund and given the
    // click listener. The description names both uses for the error message.
    view = Utils.findRequiredView(source, R.id.bt_refund, "field 'btRefund' and method 'btnRefund'");
    target.btRefund = Utils.castView(view, R.id.bt_refund, "field 'btRefund'", Button.class);
    btRefundView = view;
    // Debounced, so a quick double tap calls btnRefund, and therefore refreshKey, only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.btnRefund();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Calling unbind a second time fails here rather than with a NullPointerException on
    // btRefundView.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.toolbar = null;
    target.tbtitle = null;
    target.activityMain = null;
    target.tvZfb = null;
    target.cbPayZfb = null;
    target.llZfbPay = null;
    target.tvWx = null;
    target.cbPayWx = null;
    target.llWxPay = null;
    target.tvBank = null;
    target.cbPayBank = null;
    target.llBankPay = null;
    target.tvInputInfo = null;
    target.spinnerBank = null;
    target.etBankCard = null;
    target.etBankName = null;
    target.etBankPhone = null;
    target.etAlipayAccount = null;
    target.etWxpayAccount = null;
    target.etUserName = null;
    target.etMoney = null;
    target.btRefund = null;

    // Clearing the listener means the button view no longer holds the activity through the
    // anonymous class's captured target.
    btRefundView.setOnClickListener(null);
    btRefundView = null;

    this.target = null;
  }
}
