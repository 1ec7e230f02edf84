/*
 * Binds the views of the points-credit detail screen onto the fields of the activity and later
 * releases them. The constructor fills all eighteen view fields of the target from the given root
 * view; unbind clears the same fields. The two methods share the target reference, which the
 * constructor sets and unbind sets back to null. Construction must therefore come before unbind,
 * and unbind can run only once per binding object.
 */
package com.zenvetia.fhcloudpark.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenvetia.fhcloudpark.R;
import com.zhy.autolayout.AutoFrameLayout;
import com.zhy.autolayout.AutoLinearLayout;

public class PointCreditDetailActivity_ViewBinding<T extends PointCreditDetailActivity> implements Unbinder {
  protected T target;

  /**
   * Each lookup searches the source view tree by resource id and casts the result to the stated
   * class. Butter Knife's required lookup throws if the id is absent or the view has another type,
   * with the quoted field description in the message. A layout change that removes or retypes one
   * of these ids therefore fails here, when the screen is bound, rather than later as a null
   * field.
   */
  @UiThread
  public PointCreditDetailActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.tbtitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'tbtitle'", TextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.tvCouponJf = Utils.findRequiredViewAsType(source, R.id.tv_coupon_jf, "field 'tvCouponJf'", TextView.class);
    target.btnCouponDh = Utils.findRequiredViewAsType(source, R.id.btn_coupon_dh, "field 'btnCouponDh'", TextView.class);
    target.tvCouponContent = Utils.findRequiredViewAsType(source, R.id.tv_coupon_content, "field 'tvCouponContent'", TextView.class);
    target.tvCouponSm = Utils.findRequiredViewAsType(source, R.id.tv_coupon_sm, "field 'tvCouponSm'", TextView.class);
    target.activityMain = Utils.findRequiredViewAsType(source, R.id.activity_main, "field 'activityMain'", LinearLayout.class);
    target.tvCouponValue = Utils.findRequiredViewAsType(source, R.id.tv_coupon_value, "field 'tvCouponValue'", TextView.class);
    target.tvCouponDw = Utils.findRequiredViewAsType(source, R.id.tv_coupon_dw, "field 'tvCouponDw'", TextView.class);
    target.llCouponLeft = Utils.findRequiredViewAsType(source, R.id.ll_coupon_left, "field 'llCouponLeft'", AutoLinearLayout.class);
    target.tvCouponYxq = Utils.findRequiredViewAsType(source, R.id.tv_coupon_yxq, "field 'tvCouponYxq'", TextView.class);
    target.tvCouponDate = Utils.findRequiredViewAsType(source, R.id.tv_coupon_date, "field 'tvCouponDate'", TextView.class);
    target.llCouponRight = Utils.findRequiredViewAsType(source, R.id.ll_coupon_right, "field 'llCouponRight'", AutoLinearLayout.class);
    target.ivCouponType = Utils.findRequiredViewAsType(source, R.id.iv_coupon_type, "field 'ivCouponType'", ImageView.class);
    target.couponInfo = Utils.findRequiredViewAsType(source, R.id.coupon_info, "field 'couponInfo'", AutoLinearLayout.class);
    target.ivCouponBgLeft = Utils.findRequiredViewAsType(source, R.id.iv_coupon_bg_left, "field 'ivCouponBgLeft'", ImageView.class);
    target.flCoupon = Utils.findRequiredViewAsType(source, R.id.fl_coupon, "field 'flCoupon'", AutoFrameLayout.class);
    target.ivCouponBgRight = Utils.findRequiredViewAsType(source, R.id.iv_coupon_bg_right, "field 'ivCouponBgRight'", ImageView.class);
  }

  /**
   * unbind sets every view field bound by the constructor to null so the activity no longer holds
   * views after teardown. It then drops its own target reference, which serves as the "already
   * unbound" marker: a second call finds target null and throws IllegalStateException instead of
   * silently doing nothing. Any field added to the constructor needs a matching reset here.
   */
  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tbtitle = null;
    target.toolbar = null;
    target.tvCouponJf = null;
    target.btnCouponDh = null;
    target.tvCouponContent = null;
    target.tvCouponSm = null;
    target.activityMain = null;
    target.tvCouponValue = null;
    target.tvCouponDw = null;
    target.llCouponLeft = null;
    target.tvCouponYxq = null;
    target.tvCouponDate = null;
    target.llCouponRight = null;
    target.ivCouponType = null;
    target.couponInfo = null;
    target.ivCouponBgLeft = null;
    target.flCoupon = null;
    target.ivCouponBgRight = null;

    this.target = null;
  }
}
