/*
 * Connects VoucherCenterActivity's three view fields to the inflated layout and clears them again
 * on unbind.
 */
package com.zenvetia.fhcloudpark.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.droidlover.xrecyclerview.XRecyclerContentLayout;

import com.zenvetia.fhcloudpark.R;

public class VoucherCenterActivity_ViewBinding<T extends VoucherCenterActivity> implements Unbinder {
  protected T target;

  @UiThread
  public VoucherCenterActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup requires the id to exist and the view to have the given type, or it fails here;
    // the fields must stay non-private for these direct assignments.
    target.tbtitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'tbtitle'", TextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.contentLayout = Utils.findRequiredViewAsType(source, R.id.contentLayout, "field 'contentLayout'", XRecyclerContentLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because target is set to null at the end of the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tbtitle = null;
    target.toolbar = null;
    target.contentLayout = null;

    this.target = null;
  }
}
