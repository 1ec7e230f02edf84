/*
 * Connects a VehicleListAdapter.ViewHolder to the views of one vehicle row. The constructor finds
 * each view by id in the row, checks its type and stores it in the matching holder field. unbind
 * sets all twelve fields back to null and drops the holder. The ids and types here must match both
 * the item layout and the holder's fields, because a missing or mistyped view makes the lookup
 * throw with the quoted field name in the message.
 */
package com.zenvetia.fhcloudpark.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenvetia.fhcloudpark.R;
import com.tubb.smrv.SwipeHorizontalMenuLayout;

public class VehicleListAdapter$ViewHolder_ViewBinding<T extends VehicleListAdapter.ViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public VehicleListAdapter$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.ivDivider = Utils.findRequiredViewAsType(source, R.id.iv_divider, "field 'ivDivider'", ImageView.class);
    target.tvCarNumber = Utils.findRequiredViewAsType(source, R.id.tv_car_number, "field 'tvCarNumber'", TextView.class);
    target.tvAuthentication = Utils.findRequiredViewAsType(source, R.id.tv_authentication, "field 'tvAuthentication'", TextView.class);
    target.tvDeleteCar = Utils.findRequiredViewAsType(source, R.id.tv_delete_car, "field 'tvDeleteCar'", TextView.class);
    target.tvSwitch = Utils.findRequiredViewAsType(source, R.id.tv_switch, "field 'tvSwitch'", TextView.class);
    target.ivSwitch = Utils.findRequiredViewAsType(source, R.id.iv_switch, "field 'ivSwitch'", ImageView.class);
    target.llSwitch = Utils.findRequiredViewAsType(source, R.id.ll_switch, "field 'llSwitch'", LinearLayout.class);
    target.tvFindbackStatus = Utils.findRequiredViewAsType(source, R.id.tv_findback_status, "field 'tvFindbackStatus'", TextView.class);
    target.llStatus = Utils.findRequiredViewAsType(source, R.id.ll_status, "field 'llStatus'", LinearLayout.class);
    target.rlItem = Utils.findRequiredViewAsType(source, R.id.rl_item, "field 'rlItem'", RelativeLayout.class);
    target.ivDelete = Utils.findRequiredViewAsType(source, R.id.ivDelete, "field 'ivDelete'", ImageView.class);
    // This swipe menu layout comes from the smrv library; the adapter enables swiping on it and
    // handles clicks on it.
    target.sml = Utils.findRequiredViewAsType(source, R.id.sml, "field 'sml'", SwipeHorizontalMenuLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A repeated unbind throws, because target was cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ivDivider = null;
    target.tvCarNumber = null;
    target.tvAuthentication = null;
    target.tvDeleteCar = null;
    target.tvSwitch = null;
    target.ivSwitch = null;
    target.llSwitch = null;
    target.tvFindbackStatus = null;
    target.llStatus = null;
    target.rlItem = null;
    target.ivDelete = null;
    target.sml = null;

    // Setting target to null is what marks this binding as released.
    this.target = null;
  }
}
