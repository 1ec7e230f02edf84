/*
 * Wires a LoginActivity to its layout: the constructor looks up sixteen views under a source view,
 * stores them in the activity's fields, and attaches click listeners to seven of them that forward
 * to the activity's handler methods. unbind reverses this by clearing the activity's fields,
 * detaching the listeners and dropping its own references. The constructor must run first and
 * unbind at most once, because a second unbind finds target already null and throws. Both methods
 * are marked for the UI thread or call super, so subclasses extend rather than replace them.
 */
package com.zenvetia.fhcloudpark.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zenvetia.fhcloudpark.R;

public class LoginActivity_ViewBinding<T extends LoginActivity> implements Unbinder {
  /**
   * The activity being bound; it stays non-null from construction until unbind, which uses null as
   * its "already cleared" marker.
   */
  protected T target;

  /**
   * Each of these private View fields keeps the clickable view so unbind can remove its listener
   * even after the activity's own field has been nulled.
   */
  private View ivPhoneClearView;

  private View ivVcodeClearView;

  private View btLoginView;

  private View llUserAgreeView;

  private View tvUserAgreeView;

  private View tvSendVerifyView;

  private View ivYqmClearView;

  @UiThread
  public LoginActivity_ViewBinding(final T target, View source) {
    this.target = target;

    // Each lookup passes a description string that is used in the error message if the id is
    // missing or the view has the wrong type, so a layout without one of these ids fails here
    // rather than with a later null field.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.tbtitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'tbtitle'", TextView.class);
    target.etPhoneNumber = Utils.findRequiredViewAsType(source, R.id.edit_phone_number, "field 'etPhoneNumber'", EditText.class);
    View view;
    // For clickable views the lookup and the cast are separate steps because the same untyped view
    // is also kept in a private field and given a listener.
    view = Utils.findRequiredView(source, R.id.iv_phone_clear, "field 'ivPhoneClear' and method 'clearPhone'");
    target.ivPhoneClear = Utils.castView(view, R.id.iv_phone_clear, "field 'ivPhoneClear'", ImageView.class);
    ivPhoneClearView = view;
    // The debouncing listener suppresses rapid repeat clicks, so a double tap calls clearPhone
    // only once; the same holds for every listener below.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clearPhone();
      }
    });
    target.etVcode = Utils.findRequiredViewAsType(source, R.id.edit_verification_code, "field 'etVcode'", EditText.class);
    view = Utils.findRequiredView(source, R.id.iv_vcode_clear, "field 'ivVcodeClear' and method 'clearVercode'");
    target.ivVcodeClear = Utils.castView(view, R.id.iv_vcode_clear, "field 'ivVcodeClear'", ImageView.class);
    ivVcodeClearView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clearVercode();
      }
    });
    // Clicking the login button calls onLoginClick on the activity; the activity reads any input
    // from the fields bound here.
    view = Utils.findRequiredView(source, R.id.bt_login, "field 'btLogin' and method 'onLoginClick'");
    target.btLogin = Utils.castView(view, R.id.bt_login, "field 'btLogin'", Button.class);
    btLoginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onLoginClick();
      }
    });
    target.llPhone = Utils.findRequiredViewAsType(source, R.id.ll_phone, "field 'llPhone'", LinearLayout.class);
    target.llVerifyBg = Utils.findRequiredViewAsType(source, R.id.ll_verify_bg, "field 'llVerifyBg'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.ll_user_agree, "field 'llUserAgree' and method 'onLLUserAgree'");
    target.llUserAgree = Utils.castView(view, R.id.ll_user_agree, "field 'llUserAgree'", LinearLayout.class);
    llUserAgreeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onLLUserAgree();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_user_agree, "field 'tvUserAgree' and method 'onUserAgree'");
    target.tvUserAgree = Utils.castView(view, R.id.tv_user_agree, "field 'tvUserAgree'", TextView.class);
    tvUserAgreeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onUserAgree();
      }
    });
    // Clicking tvSendVerify calls btnSendVerify; it is a TextView that acts as a button.
    view = Utils.findRequiredView(source, R.id.tv_send_verify, "field 'tvSendVerify' and method 'btnSendVerify'");
    target.tvSendVerify = Utils.castView(view, R.id.tv_send_verify, "field 'tvSendVerify'", TextView.class);
    tvSendVerifyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.btnSendVerify();
      }
    });
    target.editYqm = Utils.findRequiredViewAsType(source, R.id.edit_yqm, "field 'editYqm'", EditText.class);
    view = Utils.findRequiredView(source, R.id.iv_yqm_clear, "field 'ivYqmClear' and method 'clearYqm'");
    target.ivYqmClear = Utils.castView(view, R.id.iv_yqm_clear, "field 'ivYqmClear'", ImageView.class);
    ivYqmClearView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clearYqm();
      }
    });
    target.llYqm = Utils.findRequiredViewAsType(source, R.id.ll_yqm, "field 'llYqm'", LinearLayout.class);
    // cbTuijian is bound but given no listener, so its checked state is only read by the
    // activity's own code.
    target.cbTuijian = Utils.findRequiredViewAsType(source, R.id.cb_tuijian, "field 'cbTuijian'", CheckBox.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second call to unbind, or one after construction failed, reaches here with a null target
    // and throws instead of nulling fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Clearing the activity's view fields stops it from holding onto the view hierarchy after
    // unbinding.
    target.toolbar = null;
    target.tbtitle = null;
    target.etPhoneNumber = null;
    target.ivPhoneClear = null;
    target.etVcode = null;
    target.ivVcodeClear = null;
    target.btLogin = null;
    target.llPhone = null;
    target.llVerifyBg = null;
    target.llUserAgree = null;
    target.tvUserAgree = null;
    target.tvSendVerify = null;
    target.editYqm = null;
    target.ivYqmClear = null;
    target.llYqm = null;
    target.cbTuijian = null;

    // Each listener is removed before its reference is dropped; the anonymous listeners capture
    // target, so leaving them on the views would keep the activity reachable through the views.
    ivPhoneClearView.setOnClickListener(null);
    ivPhoneClearView = null;
    ivVcodeClearView.setOnClickListener(null);
    ivVcodeClearView = null;
    btLoginView.setOnClickListener(null);
    btLoginView = null;
    llUserAgreeView.setOnClickListener(null);
    llUserAgreeView = null;
    tvUserAgreeView.setOnClickListener(null);
    tvUserAgreeView = null;
    tvSendVerifyView.setOnClickListener(null);
    tvSendVerifyView = null;
    ivYqmClearView.setOnClickListener(null);
    ivYqmClearView = null;

    // Clearing target last marks the binding as spent, so a later unbind call hits the check
    // above.
    this.target = null;
  }
}
