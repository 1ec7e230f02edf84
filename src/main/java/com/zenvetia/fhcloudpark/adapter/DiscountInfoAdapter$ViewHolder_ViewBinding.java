/*
 * Binds the twelve views of a discount-list row into the matching fields of a
 * DiscountInfoAdapter.ViewHolder and later clears them. The constructor looks up each view by id
 * inside the row view, assigns it and keeps the holder. unbind nulls the same fields and then
 * drops the holder, so each binding can be released only once.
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

public class DiscountInfoAdapter$ViewHolder_ViewBinding<T extends DiscountInfoAdapter.ViewHolder> implements Unbinder {
  /**
   * The holder whose fields get filled. unbind sets it to null, and that null is how a second
   * unbind call is detected.
   */
  protected T target;

  @UiThread
  public DiscountInfoAdapter$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup needs the id to exist in the row layout with the stated view type. If the view
    // is missing or has another type, Butter Knife raises an error whose message carries the
    // quoted field description.
    target.ivCouponLeft = Utils.findRequiredViewAsType(source, R.id.iv_coupon_left, "field 'ivCouponLeft'", ImageView.class);
    target.tvCouponFree = Utils.findRequiredViewAsType(source, R.id.tv_coupon_free, "field 'tvCouponFree'", TextView.class);
    target.rlCouponFree = Utils.findRequiredViewAsType(source, R.id.rl_coupon_free, "field 'rlCouponFree'", AutoRelativeLayout.class);
    target.couponPrice = Utils.findRequiredViewAsType(source, R.id.coupon_price, "field 'couponPrice'", TextView.class);
    target.couponDw = Utils.findRequiredViewAsType(source, R.id.coupon_dw, "field 'couponDw'", TextView.class);
    target.rlCouponPrice = Utils.findRequiredViewAsType(source, R.id.rl_coupon_price, "field 'rlCouponPrice'", AutoRelativeLayout.class);
    target.llLeftContent = Utils.findRequiredViewAsType(source, R.id.ll_left_content, "field 'llLeftContent'", AutoLinearLayout.class);
    target.tvDiscountTitle = Utils.findRequiredViewAsType(source, R.id.tv_discount_title, "field 'tvDiscountTitle'", TextView.class);
    target.tvDiscountInfo = Utils.findRequiredViewAsType(source, R.id.tv_discount_info, "field 'tvDiscountInfo'", TextView.class);
    target.tvParkpotname = Utils.findRequiredViewAsType(source, R.id.tv_parkpot_name, "field 'tvParkpotname'", TextView.class);
    target.llMiddleContent = Utils.findRequiredViewAsType(source, R.id.ll_middle_content, "field 'llMiddleContent'", AutoLinearLayout.class);
    target.llDiscountInfo = Utils.findRequiredViewAsType(source, R.id.ll_discount_info, "field 'llDiscountInfo'", AutoLinearLayout.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // Guards against a second unbind, which would otherwise find no holder to clear.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Every field assigned in the constructor is nulled here, so the holder no longer refers to
    // the row's views.
    target.ivCouponLeft = null;
    target.tvCouponFree = null;
    target.rlCouponFree = null;
    target.couponPrice = null;
    target.couponDw = null;
    target.rlCouponPrice = null;
    target.llLeftContent = null;
    target.tvDiscountTitle = null;
    target.tvDiscountInfo = null;
    target.tvParkpotname = null;
    target.llMiddleContent = null;
    target.llDiscountInfo = null;

    // Dropping the holder last is what makes any later unbind hit the guard above.
    this.target = null;
  }
}
