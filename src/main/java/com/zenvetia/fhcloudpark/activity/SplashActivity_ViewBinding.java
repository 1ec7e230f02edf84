/*
 * Binds SplashActivity's pager, dot container and open button by id and routes button clicks
 * through a debouncing listener to onBtnOpenClick, so a double tap does not start login twice.
 * unbind nulls these fields, detaches the listener and throws if it is called again.
 */
package com.zenvetia.fhcloudpark.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zenvetia.fhcloudpark.R;

public class SplashActivity_ViewBinding<T extends SplashActivity> implements Unbinder {
  protected T target;

  /**
   * Keeps the button after target.btnOpen is nulled, so unbind can still remove its click
   * listener.
   */
  private View openButton;

  @UiThread
  public SplashActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
    target.ll = Utils.findRequiredViewAsType(source, R.id.ll, "field 'll'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.btnOpen, "field 'btnOpen' and method 'onBtnOpenClick'");
    target.btnOpen = Utils.castView(view, R.id.btnOpen, "field 'btnOpen'", Button.class);
    openButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBtnOpenClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.viewPager = null;
    target.ll = null;
    target.btnOpen = null;

    openButton.setOnClickListener(null);
    openButton = null;

    this.target = null;
  }
}
