/*
 * Connects a PointsRecordAdapter.ViewHolder to its four views: the detail text, the time text, the
 * value text and the divider image. The constructor looks each one up by id in the source view and
 * assigns it to the holder, and unbind nulls them all. Every lookup is required, so a layout
 * lacking one of these ids fails as soon as the holder is built.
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

public class PointsRecordAdapter$ViewHolder_ViewBinding<T extends PointsRecordAdapter.ViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public PointsRecordAdapter$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.tvPointsdetail = Utils.findRequiredViewAsType(source, R.id.tv_pointsdetail, "field 'tvPointsdetail'", TextView.class);
    target.tvPointstime = Utils.findRequiredViewAsType(source, R.id.tv_pointstime, "field 'tvPointstime'", TextView.class);
    target.tvPointsvalue = Utils.findRequiredViewAsType(source, R.id.tv_pointsvalue, "field 'tvPointsvalue'", TextView.class);
    target.ivDivider = Utils.findRequiredViewAsType(source, R.id.iv_divider, "field 'ivDivider'", ImageView.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws here, so each binding is released exactly once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvPointsdetail = null;
    target.tvPointstime = null;
    target.tvPointsvalue = null;
    target.ivDivider = null;

    // Clearing the target marks this binding as spent for the check above.
    this.target = null;
  }
}
