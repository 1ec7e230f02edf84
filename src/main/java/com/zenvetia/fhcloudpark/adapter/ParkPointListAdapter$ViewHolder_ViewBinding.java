/*
 * Binds the five views of a ParkPointListAdapter.ViewHolder by id from a source view and nulls
 * them on unbind. The binding keeps its target only until unbind runs.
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

public class ParkPointListAdapter$ViewHolder_ViewBinding<T extends ParkPointListAdapter.ViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public ParkPointListAdapter$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent from the row layout or the view is not of the named
    // type, so the layout must carry all five ids.
    target.ivParkPoint = Utils.findRequiredViewAsType(source, R.id.iv_park_point, "field 'ivParkPoint'", ImageView.class);
    target.tvParkpointName = Utils.findRequiredViewAsType(source, R.id.tv_parkpoint_name, "field 'tvParkpointName'", TextView.class);
    target.tvParkpointAddress = Utils.findRequiredViewAsType(source, R.id.tv_parkpoint_address, "field 'tvParkpointAddress'", TextView.class);
    target.llParkpointInfo = Utils.findRequiredViewAsType(source, R.id.ll_parkpoint_info, "field 'llParkpointInfo'", AutoLinearLayout.class);
    target.ivByClose = Utils.findRequiredViewAsType(source, R.id.iv_by_close, "field 'ivByClose'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Calling unbind twice throws because the first call leaves target null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ivParkPoint = null;
    target.tvParkpointName = null;
    target.tvParkpointAddress = null;
    target.llParkpointInfo = null;
    target.ivByClose = null;

    this.target = null;
  }
}
