/*
 * Binds the seventeen views of a ParkRecordHistoryAdapter.ViewHolder by id from a source view and
 * clears them on unbind. The constructor looks up each view once and stores it in the holder's
 * field. Unbind nulls the same fields and then the target reference, so the binding no longer
 * holds the holder or its views.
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

public class ParkRecordHistoryAdapter$ViewHolder_ViewBinding<T extends ParkRecordHistoryAdapter.ViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public ParkRecordHistoryAdapter$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // Every lookup throws if its id is missing or the view has a different type, so the row layout
    // must provide all of these ids.
    target.tvCarNumber = Utils.findRequiredViewAsType(source, R.id.tv_car_number, "field 'tvCarNumber'", TextView.class);
    target.tvMethod = Utils.findRequiredViewAsType(source, R.id.tv_method, "field 'tvMethod'", TextView.class);
    target.leftLine = Utils.findRequiredViewAsType(source, R.id.left_line, "field 'leftLine'", ImageView.class);
    target.tvParkTime = Utils.findRequiredViewAsType(source, R.id.tv_park_time, "field 'tvParkTime'", TextView.class);
    target.tvParkDate = Utils.findRequiredViewAsType(source, R.id.tv_park_date, "field 'tvParkDate'", TextView.class);
    target.tvLeaveTime = Utils.findRequiredViewAsType(source, R.id.tv_leave_time, "field 'tvLeaveTime'", TextView.class);
    target.tvLeaveDate = Utils.findRequiredViewAsType(source, R.id.tv_leave_date, "field 'tvLeaveDate'", TextView.class);
    target.tvParkName = Utils.findRequiredViewAsType(source, R.id.tv_park_name, "field 'tvParkName'", TextView.class);
    // dotline is fetched without a type check, because its field is a plain View.
    target.dotline = Utils.findRequiredView(source, R.id.dotline, "field 'dotline'");
    target.tvPaymenttotal = Utils.findRequiredViewAsType(source, R.id.tv_paymenttotal, "field 'tvPaymenttotal'", TextView.class);
    target.llInfoPaymenttotal = Utils.findRequiredViewAsType(source, R.id.ll_info_paymenttotal, "field 'llInfoPaymenttotal'", AutoLinearLayout.class);
    target.tvPayment = Utils.findRequiredViewAsType(source, R.id.tv_payment, "field 'tvPayment'", TextView.class);
    target.llInfoHaspay = Utils.findRequiredViewAsType(source, R.id.ll_info_haspay, "field 'llInfoHaspay'", AutoLinearLayout.class);
    target.tvPaypreferential = Utils.findRequiredViewAsType(source, R.id.tv_paypreferential, "field 'tvPaypreferential'", TextView.class);
    target.llInfoPaypreferential = Utils.findRequiredViewAsType(source, R.id.ll_info_paypreferential, "field 'llInfoPaypreferential'", AutoLinearLayout.class);
    target.llInfoGenduo = Utils.findRequiredViewAsType(source, R.id.ll_info_gengduo, "field 'llInfoGenduo'", AutoLinearLayout.class);
    target.ivGenduo = Utils.findRequiredViewAsType(source, R.id.iv_genduo, "field 'ivGenduo'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws because target is already null after the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // The fields are cleared in the same order they were bound; any field added to the holder must
    // be nulled here as well as looked up above.
    target.tvCarNumber = null;
    target.tvMethod = null;
    target.leftLine = null;
    target.tvParkTime = null;
    target.tvParkDate = null;
    target.tvLeaveTime = null;
    target.tvLeaveDate = null;
    target.tvParkName = null;
    target.dotline = null;
    target.tvPaymenttotal = null;
    target.llInfoPaymenttotal = null;
    target.tvPayment = null;
    target.llInfoHaspay = null;
    target.tvPaypreferential = null;
    target.llInfoPaypreferential = null;
    target.llInfoGenduo = null;
    target.ivGenduo = null;

    // Nulling target last lets the check above detect a repeat call.
    this.target = null;
  }
}
