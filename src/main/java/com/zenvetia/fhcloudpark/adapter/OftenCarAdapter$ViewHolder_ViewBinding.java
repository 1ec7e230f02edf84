/*
 * Binds the four row views of an OftenCarAdapter.ViewHolder by id from a source view and clears
 * them again on unbind. Each lookup fails at once if the id is missing or the view has another
 * type.
 */
package com.zenvetia.fhcloudpark.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenvetia.fhcloudpark.R;

public class OftenCarAdapter$ViewHolder_ViewBinding<T extends OftenCarAdapter.ViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public OftenCarAdapter$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.tvVehicleHphm = Utils.findRequiredViewAsType(source, R.id.tv_vehicle_hphm, "field 'tvVehicleHphm'", TextView.class);
    target.tvIsbind = Utils.findRequiredViewAsType(source, R.id.tv_isbind, "field 'tvIsbind'", TextView.class);
    target.llSwitch = Utils.findRequiredViewAsType(source, R.id.ll_switch, "field 'llSwitch'", LinearLayout.class);
    target.rlItem = Utils.findRequiredViewAsType(source, R.id.rl_item, "field 'rlItem'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind finds target already null and throws, so each binding can be cleared only
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvVehicleHphm = null;
    target.tvIsbind = null;
    target.llSwitch = null;
    target.rlItem = null;

    // Nulling target last is what lets the check above detect a repeat call.
    this.target = null;
  }
}
