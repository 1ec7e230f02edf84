/*
 * Binds BaseParkTicketFragment's content layout and bottom bar by id, and sets both back to null
 * in unbind.
 */
package com.zenvetia.fhcloudpark.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.droidlover.xrecyclerview.XRecyclerContentLayout;

import com.zenvetia.fhcloudpark.R;

public class BaseParkTicketFragment_ViewBinding<T extends BaseParkTicketFragment> implements Unbinder {
  protected T target;

  @UiThread
  public BaseParkTicketFragment_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType fails with the quoted field name if either view is missing or has
    // another type.
    target.contentLayout = Utils.findRequiredViewAsType(source, R.id.contentLayout, "field 'contentLayout'", XRecyclerContentLayout.class);
    target.llBottomGogetticket = Utils.findRequiredViewAsType(source, R.id.ll_bottom_gogetticket, "field 'llBottomGogetticket'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws IllegalStateException, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.contentLayout = null;
    target.llBottomGogetticket = null;

    this.target = null;
  }
}
