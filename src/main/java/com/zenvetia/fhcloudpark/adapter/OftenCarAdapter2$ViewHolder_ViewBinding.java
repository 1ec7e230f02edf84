/*
 * Binds the four row views of an OftenCarAdapter2.ViewHolder by id from a source view, expecting
 * the two containers to be AutoLinearLayout and AutoRelativeLayout, and clears them on unbind.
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
import com.zhy.autolayout.AutoRelativeLayout;

public class OftenCarAdapter2$ViewHolder_ViewBinding<T extends OftenCarAdapter2.ViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public OftenCarAdapter2$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.tvVehicleHphm = Utils.findRequiredViewAsType(source, R.id.tv_vehicle_hphm, "field 'tvVehicleHphm'", TextView.class);
    target.tvIsbind = Utils.findRequiredViewAsType(source, R.id.tv_isbind, "field 'tvIsbind'", TextView.class);
    // The lookup fails if the view under this id is not an AutoLinearLayout.
    target.llSwitch = Utils.findRequiredViewAsType(source, R.id.ll_switch, "field 'llSwitch'", AutoLinearLayout.class);
    target.rlItem = Utils.findRequiredViewAsType(source, R.id.rl_item, "field 'rlItem'", AutoRelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Throws on a second unbind, since target is nulled at the end of the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvVehicleHphm = null;
    target.tvIsbind = null;
    target.llSwitch = null;
    target.rlItem = null;

    this.target = null;
  }
}
