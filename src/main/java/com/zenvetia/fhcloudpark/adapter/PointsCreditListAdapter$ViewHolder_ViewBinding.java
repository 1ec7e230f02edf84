/*
 * Connects a PointsCreditListAdapter.ViewHolder to the thirteen views of a coupon card: the two
 * background images, the value and unit texts with their layout, the validity label and date, the
 * right-hand layout, the type icon, the outer frame, the info layout, the points text and the
 * exchange button. The constructor finds each view by id in the source view and stores it on the
 * holder, and unbind clears every field. All lookups are required, so a missing id or a mismatched
 * view class fails when the holder is created.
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
import com.zhy.autolayout.AutoFrameLayout;
import com.zhy.autolayout.AutoLinearLayout;

public class PointsCreditListAdapter$ViewHolder_ViewBinding<T extends PointsCreditListAdapter.ViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public PointsCreditListAdapter$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.ivCouponBgLeft = Utils.findRequiredViewAsType(source, R.id.iv_coupon_bg_left, "field 'ivCouponBgLeft'", ImageView.class);
    target.tvCouponValue = Utils.findRequiredViewAsType(source, R.id.tv_coupon_value, "field 'tvCouponValue'", TextView.class);
    target.tvCouponDw = Utils.findRequiredViewAsType(source, R.id.tv_coupon_dw, "field 'tvCouponDw'", TextView.class);
    // The left and right layouts are looked up as AutoLinearLayout, and the adapter later casts
    // their layout params to RelativeLayout params, so the layout file must match both.
    target.llCouponLeft = Utils.findRequiredViewAsType(source, R.id.ll_coupon_left, "field 'llCouponLeft'", AutoLinearLayout.class);
    target.tvYxq = Utils.findRequiredViewAsType(source, R.id.tv_coupon_yxq, "field 'tvYxq'", TextView.class);
    target.tvCouponDate = Utils.findRequiredViewAsType(source, R.id.tv_coupon_date, "field 'tvCouponDate'", TextView.class);
    target.llCouponRight = Utils.findRequiredViewAsType(source, R.id.ll_coupon_right, "field 'llCouponRight'", AutoLinearLayout.class);
    target.ivCouponType = Utils.findRequiredViewAsType(source, R.id.iv_coupon_type, "field 'ivCouponType'", ImageView.class);
    target.flCoupon = Utils.findRequiredViewAsType(source, R.id.fl_coupon, "field 'flCoupon'", AutoFrameLayout.class);
    target.ivCouponBgRight = Utils.findRequiredViewAsType(source, R.id.iv_coupon_bg_right, "field 'ivCouponBgRight'", ImageView.class);
    target.couponInfo = Utils.findRequiredViewAsType(source, R.id.coupon_info, "field 'couponInfo'", AutoLinearLayout.class);
    target.tvCouponJf = Utils.findRequiredViewAsType(source, R.id.tv_coupon_jf, "field 'tvCouponJf'", TextView.class);
    // The exchange button is bound as a TextView, so the adapter only styles it and sets its click
    // listener through the TextView API.
    target.btnCouponDh = Utils.findRequiredViewAsType(source, R.id.btn_coupon_dh, "field 'btnCouponDh'", TextView.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // Unbinding twice throws, so callers must release each binding exactly once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ivCouponBgLeft = null;
    target.tvCouponValue = null;
    target.tvCouponDw = null;
    target.llCouponLeft = null;
    target.tvYxq = null;
    target.tvCouponDate = null;
    target.llCouponRight = null;
    target.ivCouponType = null;
    target.flCoupon = null;
    target.ivCouponBgRight = null;
    target.couponInfo = null;
    target.tvCouponJf = null;
    target.btnCouponDh = null;

    // Clearing the target arms the check above for any later call.
    this.target = null;
  }
}
