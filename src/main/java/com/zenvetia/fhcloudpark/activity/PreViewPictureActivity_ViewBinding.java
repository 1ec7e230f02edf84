/*
 * Butter Knife binding for PreViewPictureActivity. The constructor finds the pager and counter
 * views by id and stores them in the activity's fields, and unbind clears both fields and then its
 * own target.
 */
package com.zenvetia.fhcloudpark.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenvetia.fhcloudpark.R;
import com.zenvetia.fhcloudpark.widget.ViewPagerFixed;

public class PreViewPictureActivity_ViewBinding<T extends PreViewPictureActivity> implements Unbinder {
  protected T target;

  @UiThread
  public PreViewPictureActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.preview_viewpager, "field 'mViewPager'", ViewPagerFixed.class);
    target.mTvIndex = Utils.findRequiredViewAsType(source, R.id.preview_currect_index, "field 'mTvIndex'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Calling unbind twice throws, because target is set to null at the end of the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mViewPager = null;
    target.mTvIndex = null;

    this.target = null;
  }
}
