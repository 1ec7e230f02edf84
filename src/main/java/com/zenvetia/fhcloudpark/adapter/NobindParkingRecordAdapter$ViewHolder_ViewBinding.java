/*
 * Connects a NobindParkingRecordAdapter.ViewHolder to the twelve views of one parking record row.
 * The constructor finds each view in source by id and stores it in the matching holder field.
 * unbind nulls those twelve fields and drops the holder. Each lookup must succeed, so the row
 * layout has to contain every id with the expected view class.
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

public class NobindParkingRecordAdapter$ViewHolder_ViewBinding<T extends NobindParkingRecordAdapter.ViewHolder> implements Unbinder {
  /**
   * Set once by the constructor and cleared by unbind; while it is null the binding counts as
   * released.
   */
  protected T target;

  @UiThread
  public NobindParkingRecordAdapter$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.checkBox = Utils.findRequiredViewAsType(source, R.id.check_box, "field 'checkBox'", ImageView.class);
    target.tvCarNumber = Utils.findRequiredViewAsType(source, R.id.tv_car_number, "field 'tvCarNumber'", TextView.class);
    target.tvParkingName = Utils.findRequiredViewAsType(source, R.id.tv_parking_name, "field 'tvParkingName'", TextView.class);
    target.tvParkTime = Utils.findRequiredViewAsType(source, R.id.tv_park_time, "field 'tvParkTime'", TextView.class);
    target.tvParkDate = Utils.findRequiredViewAsType(source, R.id.tv_park_date, "field 'tvParkDate'", TextView.class);
    target.tvLeaveTime = Utils.findRequiredViewAsType(source, R.id.tv_leave_time, "field 'tvLeaveTime'", TextView.class);
    target.tvLeaveDate = Utils.findRequiredViewAsType(source, R.id.tv_leave_date, "field 'tvLeaveDate'", TextView.class);
    // Three of the views are AutoLinearLayout from the autolayout library, so the type check
    // passes only if the layout declares them with that class.
    target.llLeftParktime = Utils.findRequiredViewAsType(source, R.id.ll_left_parktime, "field 'llLeftParktime'", AutoLinearLayout.class);
    // dotline uses the untyped lookup, so any View under that id is accepted.
    target.dotline = Utils.findRequiredView(source, R.id.dotline, "field 'dotline'");
    target.tvMoney = Utils.findRequiredViewAsType(source, R.id.tv_money, "field 'tvMoney'", TextView.class);
    target.llRightQf = Utils.findRequiredViewAsType(source, R.id.ll_right_qf, "field 'llRightQf'", AutoLinearLayout.class);
    target.llLeftContent = Utils.findRequiredViewAsType(source, R.id.ll_left_content, "field 'llLeftContent'", AutoLinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second call throws IllegalStateException instead of repeating the clearing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.checkBox = null;
    target.tvCarNumber = null;
    target.tvParkingName = null;
    target.tvParkTime = null;
    target.tvParkDate = null;
    target.tvLeaveTime = null;
    target.tvLeaveDate = null;
    target.llLeftParktime = null;
    target.dotline = null;
    target.tvMoney = null;
    target.llRightQf = null;
    target.llLeftContent = null;

    this.target = null;
  }
}
