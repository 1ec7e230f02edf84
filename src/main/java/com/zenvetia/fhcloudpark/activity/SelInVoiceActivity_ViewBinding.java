/*
 * Connects SelInVoiceActivity's annotated fields to views looked up by id in a given root view,
 * and wires the two clickable views to onLLSelectAll and onNext. The constructor fills every
 * field, and unbind reverses that work by nulling the fields, removing the two click listeners and
 * dropping the target. The two clickable views are kept in fields so that unbind can reach them
 * after the target's fields are cleared.
 */
package com.zenvetia.fhcloudpark.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.droidlover.xrecyclerview.XRecyclerContentLayout;

import com.zenvetia.fhcloudpark.R;

public class SelInVoiceActivity_ViewBinding<T extends SelInVoiceActivity> implements Unbinder {
  protected T target;

  private View llLeftSelectView;

  private View btnPayView;

  @UiThread
  public SelInVoiceActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Butter Knife's findRequiredViewAsType throws an IllegalStateException naming the field when
    // the id is absent or the view has the wrong type, so a layout mismatch fails here.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.tbtitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'tbtitle'", TextView.class);
    target.tvTopTip = Utils.findRequiredViewAsType(source, R.id.tv_top_tip, "field 'tvTopTip'", TextView.class);
    target.contentLayout = Utils.findRequiredViewAsType(source, R.id.contentLayout, "field 'contentLayout'", XRecyclerContentLayout.class);
    target.activityMain = Utils.findRequiredViewAsType(source, R.id.activity_main, "field 'activityMain'", LinearLayout.class);
    target.llTopTip = Utils.findRequiredViewAsType(source, R.id.ll_top_tip, "field 'llTopTip'", LinearLayout.class);
    target.ivSelectAll = Utils.findRequiredViewAsType(source, R.id.iv_select_all, "field 'ivSelectAll'", ImageView.class);
    target.tvSelectAll = Utils.findRequiredViewAsType(source, R.id.tv_select_all, "field 'tvSelectAll'", TextView.class);
    // Finding and casting are done in two steps because the raw view is also needed to attach the
    // listener and to keep it for unbind.
    view = Utils.findRequiredView(source, R.id.ll_left_select, "field 'llLeftSelect' and method 'onLLSelectAll'");
    target.llLeftSelect = Utils.castView(view, R.id.ll_left_select, "field 'llLeftSelect'", LinearLayout.class);
    llLeftSelectView = view;
    // DebouncingOnClickListener drops clicks that come in before the previous click has been
    // processed, so a rapid double tap runs onLLSelectAll once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLLSelectAll();
      }
    });
    target.tvSelect = Utils.findRequiredViewAsType(source, R.id.tv_select, "field 'tvSelect'", TextView.class);
    target.tvSelectNum = Utils.findRequiredViewAsType(source, R.id.tv_select_num, "field 'tvSelectNum'", TextView.class);
    target.tvSum = Utils.findRequiredViewAsType(source, R.id.tv_sum, "field 'tvSum'", TextView.class);
    target.tvMoney = Utils.findRequiredViewAsType(source, R.id.tv_money, "field 'tvMoney'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_pay, "field 'btnPay' and method 'onNext'");
    target.btnPay = Utils.castView(view, R.id.btn_pay, "field 'btnPay'", Button.class);
    btnPayView = view;
    // The same debouncing keeps a double tap on the pay button from calling onNext twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onNext();
      }
    });
    target.llInvioiceBottom = Utils.findRequiredViewAsType(source, R.id.ll_invioice_bottom, "field 'llInvioiceBottom'", LinearLayout.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // Because target is cleared at the end of unbind, calling unbind a second time fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.toolbar = null;
    target.tbtitle = null;
    target.tvTopTip = null;
    target.contentLayout = null;
    target.activityMain = null;
    target.llTopTip = null;
    target.ivSelectAll = null;
    target.tvSelectAll = null;
    target.llLeftSelect = null;
    target.tvSelect = null;
    target.tvSelectNum = null;
    target.tvSum = null;
    target.tvMoney = null;
    target.btnPay = null;
    target.llInvioiceBottom = null;

    // Removing the listeners releases the anonymous classes that hold the target activity.
    llLeftSelectView.setOnClickListener(null);
    llLeftSelectView = null;
    btnPayView.setOnClickListener(null);
    btnPayView = null;

    this.target = null;
  }
}
