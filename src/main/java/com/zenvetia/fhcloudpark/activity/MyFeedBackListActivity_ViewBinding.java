/*
 * Assigns MyFeedBackListActivity's title, toolbar and content-layout fields from views looked up
 * by id in source, and sets them back to null in unbind. findRequiredViewAsType throws, naming the
 * field, if a view is missing or of another type.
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

public class MyFeedBackListActivity_ViewBinding<T extends MyFeedBackListActivity> implements Unbinder {
  protected T target;

  @UiThread
  public MyFeedBackListActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.tbtitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'tbtitle'", TextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.contentLayout = Utils.findRequiredViewAsType(source, R.id.contentLayout, "field 'contentLayout'", XRecyclerContentLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tbtitle = null;
    target.toolbar = null;
    target.contentLayout = null;

    this.target = null;
  }
}
