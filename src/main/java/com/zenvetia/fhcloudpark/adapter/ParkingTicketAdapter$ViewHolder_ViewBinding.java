/*
 * Looks up each of the coupon row's nineteen views by resource ID from the row view and stores it
 * in the matching field of the given ViewHolder, then clears those fields again on unbind. The
 * constructor fills every field in one pass, and unbind nulls exactly the same set. A binding can
 * be cleared only once, because unbind drops its target and refuses to run when the target is
 * already gone.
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
import com.zhy.autolayout.AutoRelativeLayout;

public class ParkingTicketAdapter$ViewHolder_ViewBinding<T extends ParkingTicketAdapter.ViewHolder> implements Unbinder {
  /**
   * Holds the holder from construction until unbind; a null value here marks the binding as
   * already cleared.
   */
  protected T target;

  @UiThread
  public ParkingTicketAdapter$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // Butter Knife's findRequiredViewAsType fails with an exception that names the quoted field if
    // the ID is absent from source or the view is not of the requested class, so a layout missing
    // any of these IDs breaks holder creation.
    target.tvCouponFree = Utils.findRequiredViewAsType(source, R.id.tv_coupon_free, "field 'tvCouponFree'", TextView.class);
    target.rlCouponFree = Utils.findRequiredViewAsType(source, R.id.rl_coupon_free, "field 'rlCouponFree'", AutoRelativeLayout.class);
    target.couponPrice = Utils.findRequiredViewAsType(source, R.id.coupon_price, "field 'couponPrice'", TextView.class);
    target.couponDw = Utils.findRequiredViewAsType(source, R.id.coupon_dw, "field 'couponDw'", TextView.class);
    target.rlCouponPrice = Utils.findRequiredViewAsType(source, R.id.rl_coupon_price, "field 'rlCouponPrice'", AutoRelativeLayout.class);
    target.couponType = Utils.findRequiredViewAsType(source, R.id.coupon_type, "field 'couponType'", TextView.class);
    target.llLeftContent = Utils.findRequiredViewAsType(source, R.id.ll_left_content, "field 'llLeftContent'", AutoLinearLayout.class);
    target.schemeName = Utils.findRequiredViewAsType(source, R.id.scheme_name, "field 'schemeName'", TextView.class);
    target.tvRange = Utils.findRequiredViewAsType(source, R.id.tv_range, "field 'tvRange'", TextView.class);
    target.tvCouponYxq = Utils.findRequiredViewAsType(source, R.id.tv_coupon_yxq, "field 'tvCouponYxq'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.llMiddleContent = Utils.findRequiredViewAsType(source, R.id.ll_middle_content, "field 'llMiddleContent'", AutoLinearLayout.class);
    target.ivCouponState = Utils.findRequiredViewAsType(source, R.id.iv_coupon_state, "field 'ivCouponState'", ImageView.class);
    target.btnSuitGoods = Utils.findRequiredViewAsType(source, R.id.btn_suit_goods, "field 'btnSuitGoods'", TextView.class);
    target.ivExplain = Utils.findRequiredViewAsType(source, R.id.iv_explain, "field 'ivExplain'", ImageView.class);
    target.ivCouponLeft = Utils.findRequiredViewAsType(source, R.id.iv_coupon_left, "field 'ivCouponLeft'", ImageView.class);
    target.llItemCoupon = Utils.findRequiredViewAsType(source, R.id.ll_item_coupon, "field 'llItemCoupon'", AutoLinearLayout.class);
    target.tvCouponDescription = Utils.findRequiredViewAsType(source, R.id.tv_coupon_description, "field 'tvCouponDescription'", TextView.class);
    target.llCouponDescription = Utils.findRequiredViewAsType(source, R.id.ll_coupon_description, "field 'llCouponDescription'", AutoLinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copied into a local so that the null check and all the clearing steps act on the same
    // reference.
    T target = this.target;
    // Calling unbind a second time fails here rather than passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling each view reference means the holder object no longer keeps those views reachable
    // after unbind.
    target.tvCouponFree = null;
    target.rlCouponFree = null;
    target.couponPrice = null;
    target.couponDw = null;
    target.rlCouponPrice = null;
    target.couponType = null;
    target.llLeftContent = null;
    target.schemeName = null;
    target.tvRange = null;
    target.tvCouponYxq = null;
    target.tvTime = null;
    target.llMiddleContent = null;
    target.ivCouponState = null;
    target.btnSuitGoods = null;
    target.ivExplain = null;
    target.ivCouponLeft = null;
    target.llItemCoupon = null;
    target.tvCouponDescription = null;
    target.llCouponDescription = null;

    // Dropping the target is what makes the check above trip on any later unbind call.
    this.target = null;
  }
}
