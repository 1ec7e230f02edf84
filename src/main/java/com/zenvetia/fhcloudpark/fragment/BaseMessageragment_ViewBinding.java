/*
 * Connects BaseMessageragment's contentLayout field to the view with that id under the given root
 * and clears it on unbind. findRequiredViewAsType fails if the view is missing or of another type.
 */
package com.zenvetia.fhcloudpark.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.droidlover.xrecyclerview.XRecyclerContentLayout;

import com.zenvetia.fhcloudpark.R;

public class BaseMessageragment_ViewBinding<T extends BaseMessageragment> implements Unbinder {
  protected T target;

  @UiThread
  public BaseMessageragment_ViewBinding(T target, View source) {
    this.target = target;

    target.contentLayout = Utils.findRequiredViewAsType(source, R.id.contentLayout, "field 'contentLayout'", XRecyclerContentLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is nulled first, so a second unbind hits the check above and throws instead of
    // clearing twice.
    this.target = null;

    target.contentLayout = null;
  }
}
