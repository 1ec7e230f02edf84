/*
 * Binds the points-credit activity's views to its fields and routes taps on the tv_jfgz view to
 * onJFGZClick. The constructor stores the target and the clickable view; unbind clears the fields
 * and detaches that click listener. A second call to unbind throws IllegalStateException because
 * target is already null.
 */
package com.zenvetia.fhcloudpark.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.droidlover.xrecyclerview.XRecyclerContentLayout;

import com.zenvetia.fhcloudpark.R;

public class PointsCreditActivity_ViewBinding<T extends PointsCreditActivity> implements Unbinder {
  protected T target;

  /**
   * Kept so unbind can remove the click listener set by the constructor.
   */
  private View jfgzView;

  @UiThread
  public PointsCreditActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.tbtitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'tbtitle'", TextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.tvJfValue = Utils.findRequiredViewAsType(source, R.id.tv_jf_value, "field 'tvJfValue'", TextView.class);
    // The view is looked up once and then cast, so one lookup serves both the field and the click
    // listener.
    view = Utils.findRequiredView(source, R.id.tv_jfgz, "field 'tvJfgz' and method 'onJFGZClick'");
    target.tvJfgz = Utils.castView(view, R.id.tv_jfgz, "field 'tvJfgz'", TextView.class);
    jfgzView = view;
    // DebouncingOnClickListener ignores taps that follow too closely, so a quick double tap opens
    // the web page once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onJFGZClick();
      }
    });
    target.contentLayout = Utils.findRequiredViewAsType(source, R.id.contentLayout, "field 'contentLayout'", XRecyclerContentLayout.class);
    target.activityMain = Utils.findRequiredViewAsType(source, R.id.activity_main, "field 'activityMain'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tbtitle = null;
    target.toolbar = null;
    target.tvJfValue = null;
    target.tvJfgz = null;
    target.contentLayout = null;
    target.activityMain = null;

    // Detaching the listener stops the view from calling into the activity after unbinding.
    jfgzView.setOnClickListener(null);
    jfgzView = null;


    this.target = null;
  }
}
