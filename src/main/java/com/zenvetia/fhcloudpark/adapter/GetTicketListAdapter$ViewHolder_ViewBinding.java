/*
 * Fills the twenty view fields of a GetTicketListAdapter.ViewHolder from a coupon-claim row and
 * clears them again. The constructor resolves each field by id within the row view and keeps the
 * holder. unbind nulls the same fields and then the stored holder, so a binding can be released
 * once. renderItem dereferences most of these fields without null checks, so they must stay bound
 * while the row is shown.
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

/**
 * T may be GetTicketListAdapter.ViewHolder or any subclass of it, and the same binding fills the
 * inherited fields.
 */
public class GetTicketListAdapter$ViewHolder_ViewBinding<T extends GetTicketListAdapter.ViewHolder> implements Unbinder {
  /**
   * Non-null between construction and unbind. A null value afterwards marks the binding as
   * released.
   */
  protected T target;

  @UiThread
  public GetTicketListAdapter$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // Lookups search only inside source, so the ids must come from the inflated row layout. A
    // missing id, or a view of another type, raises an error that quotes the field description.
    target.ivCouponLeft = Utils.findRequiredViewAsType(source, R.id.iv_coupon_left, "field 'ivCouponLeft'", ImageView.class);
    target.tvCouponFree = Utils.findRequiredViewAsType(source, R.id.tv_coupon_free, "field 'tvCouponFree'", TextView.class);
    target.rlCouponFree = Utils.findRequiredViewAsType(source, R.id.rl_coupon_free, "field 'rlCouponFree'", AutoRelativeLayout.class);
    target.couponPrice = Utils.findRequiredViewAsType(source, R.id.coupon_price, "field 'couponPrice'", TextView.class);
    target.couponDw = Utils.findRequiredViewAsType(source, R.id.coupon_dw, "field 'couponDw'", TextView.class);
    target.rlCouponPrice = Utils.findRequiredViewAsType(source, R.id.rl_coupon_price, "field 'rlCouponPrice'", AutoRelativeLayout.class);
    // couponType, tvRange, tvTime and the two description views are among the views the adapter
    // rewrites on every bind.
    target.couponType = Utils.findRequiredViewAsType(source, R.id.coupon_type, "field 'couponType'", TextView.class);
    target.llLeftContent = Utils.findRequiredViewAsType(source, R.id.ll_left_content, "field 'llLeftContent'", AutoLinearLayout.class);
    target.schemeName = Utils.findRequiredViewAsType(source, R.id.scheme_name, "field 'schemeName'", TextView.class);
    target.tvRange = Utils.findRequiredViewAsType(source, R.id.tv_range, "field 'tvRange'", TextView.class);
    target.tvSj = Utils.findRequiredViewAsType(source, R.id.tv_sj, "field 'tvSj'", TextView.class);
    target.tvRangeOld = Utils.findRequiredViewAsType(source, R.id.tv_range_old, "field 'tvRangeOld'", TextView.class);
    target.tvCouponYxq = Utils.findRequiredViewAsType(source, R.id.tv_coupon_yxq, "field 'tvCouponYxq'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.llMiddleContent = Utils.findRequiredViewAsType(source, R.id.ll_middle_content, "field 'llMiddleContent'", AutoLinearLayout.class);
    target.btnSuitGoods = Utils.findRequiredViewAsType(source, R.id.btn_suit_goods, "field 'btnSuitGoods'", TextView.class);
    target.ivExplain = Utils.findRequiredViewAsType(source, R.id.iv_explain, "field 'ivExplain'", ImageView.class);
    target.llItemCoupon = Utils.findRequiredViewAsType(source, R.id.ll_item_coupon, "field 'llItemCoupon'", AutoLinearLayout.class);
    target.tvCouponDescription = Utils.findRequiredViewAsType(source, R.id.tv_coupon_description, "field 'tvCouponDescription'", TextView.class);
    target.llCouponDescription = Utils.findRequiredViewAsType(source, R.id.ll_coupon_description, "field 'llCouponDescription'", AutoLinearLayout.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // Prevents the binding from being released twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Clears exactly the fields set in the constructor, so the holder no longer refers to the
    // row's views.
    target.ivCouponLeft = null;
    target.tvCouponFree = null;
    target.rlCouponFree = null;
    target.couponPrice = null;
    target.couponDw = null;
    target.rlCouponPrice = null;
    target.couponType = null;
    target.llLeftContent = null;
    target.schemeName = null;
    target.tvRange = null;
    target.tvSj = null;
    target.tvRangeOld = null;
    target.tvCouponYxq = null;
    target.tvTime = null;
    target.llMiddleContent = null;
    target.btnSuitGoods = null;
    target.ivExplain = null;
    target.llItemCoupon = null;
    target.tvCouponDescription = null;
    target.llCouponDescription = null;

    // Nulled last so that any later unbind hits the guard above.
    this.target = null;
  }
}
