/*
 * Binds the six views of an invoice record row, including the check image and amount text, to the
 * holder's fields by resource id, and clears them on unbind. Every id must exist in the row
 * layout, since the constructor looks up all of them and fails on the first missing one.
 */
package com.zenvetia.fhcloudpark.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenvetia.fhcloudpark.R;
import com.zhy.autolayout.AutoLinearLayout;

public class InVoiceRecordAdapter$ViewHolder_ViewBinding<T extends InVoiceRecordAdapter.ViewHolder> implements Unbinder {
  /**
   * Cleared by unbind; a null here means the bindings are already gone.
   */
  protected T target;

  @UiThread
  public InVoiceRecordAdapter$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.checkBox = Utils.findRequiredViewAsType(source, R.id.check_box, "field 'checkBox'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvJfTime = Utils.findRequiredViewAsType(source, R.id.tv_jf_time, "field 'tvJfTime'", TextView.class);
    target.llLeftParktime = Utils.findRequiredViewAsType(source, R.id.ll_left_parktime, "field 'llLeftParktime'", AutoLinearLayout.class);
    target.tvMoney = Utils.findRequiredViewAsType(source, R.id.tv_money, "field 'tvMoney'", TextView.class);
    target.llLeftContent = Utils.findRequiredViewAsType(source, R.id.ll_left_content, "field 'llLeftContent'", AutoLinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws rather than silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.checkBox = null;
    target.tvTitle = null;
    target.tvJfTime = null;
    target.llLeftParktime = null;
    target.tvMoney = null;
    target.llLeftContent = null;

    this.target = null;
  }
}
