/*
 * Wires an AutoPayPromtActivity to its layout. The constructor looks up eight required views in
 * the source view and stores them on the target's fields. It attaches debounced click listeners to
 * four of those views, which forward to the target's onUserHelp, onBindAlipay, onBindWxpay and
 * btnFinish. The four clickable views are also kept here so that unbind can detach their
 * listeners. unbind may run only once per instance; afterwards the target's fields and this
 * object's references are all null.
 */
package com.zenvetia.fhcloudpark.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zenvetia.fhcloudpark.R;
import com.zenvetia.fhcloudpark.widget.BannerView;

public class AutoPayPromtActivity_ViewBinding<T extends AutoPayPromtActivity> implements Unbinder {
  protected T target;

  /**
   * Held only so unbind can remove this view's click listener; the three view fields below serve
   * the same purpose for their views.
   */
  private View viewTvUseHelp;

  private View viewLlAlipay;

  private View viewLlWxpay;

  private View viewBtnFinish;

  /**
   * Must run on the UI thread with a source view that contains every id used here. A missing id or
   * a view of the wrong class makes the required-lookup helpers throw, and the quoted description
   * names the field in that error.
   */
  @UiThread
  public AutoPayPromtActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.tbtitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'tbtitle'", TextView.class);
    target.bannerView = Utils.findRequiredViewAsType(source, R.id.banner_auto_apy, "field 'bannerView'", BannerView.class);
    target.tvMore = Utils.findRequiredViewAsType(source, R.id.tv_more, "field 'tvMore'", TextView.class);
    // Clickable views are fetched untyped first and then cast for the field, so the same reference
    // can both fill the field and carry the listener.
    view = Utils.findRequiredView(source, R.id.tv_use_help, "field 'tvUseHelp' and method 'onUserHelp'");
    target.tvUseHelp = Utils.castView(view, R.id.tv_use_help, "field 'tvUseHelp'", TextView.class);
    viewTvUseHelp = view;
    // The debouncing listener ignores further clicks until the main thread has handled the current
    // one, so a rapid double tap calls onUserHelp once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onUserHelp();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_alipay, "field 'llAlipay' and method 'onBindAlipay'");
    target.llAlipay = Utils.castView(view, R.id.ll_alipay, "field 'llAlipay'", LinearLayout.class);
    viewLlAlipay = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBindAlipay();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_wxpay, "field 'llWxpay' and method 'onBindWxpay'");
    target.llWxpay = Utils.castView(view, R.id.ll_wxpay, "field 'llWxpay'", LinearLayout.class);
    viewLlWxpay = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBindWxpay();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_finish, "field 'btnFinish' and method 'btnFinish'");
    target.btnFinish = Utils.castView(view, R.id.btn_finish, "field 'btnFinish'", Button.class);
    viewBtnFinish = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.btnFinish();
      }
    });
  }

  /**
   * A second call finds target already null and throws IllegalStateException. Listeners are
   * removed before the view references are dropped, which relies on the constructor having
   * assigned all four.
   */
  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.toolbar = null;
    target.tbtitle = null;
    target.bannerView = null;
    target.tvMore = null;
    target.tvUseHelp = null;
    target.llAlipay = null;
    target.llWxpay = null;
    target.btnFinish = null;

    viewTvUseHelp.setOnClickListener(null);
    viewTvUseHelp = null;
    viewLlAlipay.setOnClickListener(null);
    viewLlAlipay = null;
    viewLlWxpay.setOnClickListener(null);
    viewLlWxpay = null;
    viewBtnFinish.setOnClickListener(null);
    viewBtnFinish = null;

    this.target = null;
  }
}
