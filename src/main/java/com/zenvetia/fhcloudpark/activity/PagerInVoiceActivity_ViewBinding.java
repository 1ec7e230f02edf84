/*
 * Binds PagerInVoiceActivity's toolbar, title and tv_address views to its fields, and clears them
 * in unbind.
 */
package com.zenvetia.fhcloudpark.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenvetia.fhcloudpark.R;

public class PagerInVoiceActivity_ViewBinding<T extends PagerInVoiceActivity> implements Unbinder {
  protected T target;

  /**
   * findRequiredViewAsType throws if any of the three ids is absent from source or the view has
   * another type.
   */
  @UiThread
  public PagerInVoiceActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.tbtitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'tbtitle'", TextView.class);
    target.tvAddress = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tvAddress'", TextView.class);
  }

  /**
   * Clears the fields and target once; a repeated unbind throws IllegalStateException.
   */
  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.toolbar = null;
    target.tbtitle = null;
    target.tvAddress = null;

    this.target = null;
  }
}
