/*
 * Finds each of the five views of an invoice list row by resource id and stores it in the matching
 * field of the holder, then nulls those fields on unbind. All lookups run in the constructor, so a
 * row layout lacking any of the ids fails as soon as the holder is built.
 */
package com.zenvetia.fhcloudpark.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenvetia.fhcloudpark.R;
import com.zhy.autolayout.AutoLinearLayout;

public class InVoiceListAdapter$ViewHolder_ViewBinding<T extends InVoiceListAdapter.ViewHolder> implements Unbinder {
  /**
   * Set to null by unbind, which is how a second unbind is detected.
   */
  protected T target;

  @UiThread
  public InVoiceListAdapter$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvJfTime = Utils.findRequiredViewAsType(source, R.id.tv_jf_time, "field 'tvJfTime'", TextView.class);
    target.llLeftContent = Utils.findRequiredViewAsType(source, R.id.ll_left_content, "field 'llLeftContent'", AutoLinearLayout.class);
    target.tvInvoiceStatus = Utils.findRequiredViewAsType(source, R.id.tv_invoice_status, "field 'tvInvoiceStatus'", TextView.class);
    target.llRightContent = Utils.findRequiredViewAsType(source, R.id.ll_right_content, "field 'llRightContent'", AutoLinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Unbinding twice throws instead of doing nothing, so each binding can be cleared only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvTitle = null;
    target.tvJfTime = null;
    target.llLeftContent = null;
    target.tvInvoiceStatus = null;
    target.llRightContent = null;

    this.target = null;
  }
}
