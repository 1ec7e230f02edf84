/*
 * Connects ActivityDetailActivity to its layout. The constructor fills the activity's eleven view
 * fields from the source view and gives the claim button a debounced click listener that calls
 * onlyActivity. unbind nulls those fields, removes the listener and forgets the target. The
 * constructor is marked for the UI thread, and unbind may run only once.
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
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zenvetia.fhcloudpark.R;
import com.zenvetia.fhcloudpark.widget.RecyclerWithEmptyView;

public class ActivityDetailActivity_ViewBinding<T extends ActivityDetailActivity> implements Unbinder {
  protected T target;

  /**
   * Kept so that unbind can remove the listener from the same view that received it.
   */
  private View couponView;

  @UiThread
  public ActivityDetailActivity_ViewBinding(final T target, View source) {
    this.target = target;

    target.tbtitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'tbtitle'", TextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.activityMain = Utils.findRequiredViewAsType(source, R.id.activity_main, "field 'activityMain'", LinearLayout.class);
    target.llHeaderview = Utils.findRequiredViewAsType(source, R.id.ll_header_view, "field 'llHeaderview'", LinearLayout.class);
    target.ivActiveImg = Utils.findRequiredViewAsType(source, R.id.iv_active_img, "field 'ivActiveImg'", ImageView.class);
    target.tvActivityname = Utils.findRequiredViewAsType(source, R.id.tv_activityname, "field 'tvActivityname'", TextView.class);
    target.tvActivitydate = Utils.findRequiredViewAsType(source, R.id.tv_activiydate, "field 'tvActivitydate'", TextView.class);
    target.tvDiscountCount = Utils.findRequiredViewAsType(source, R.id.tv_discount_count, "field 'tvDiscountCount'", TextView.class);
    // The button is first looked up as a plain View and then cast, because it serves both as the
    // btnCouponLy field and as the click source; the description names both so a missing view is
    // reported against each.
    View view = Utils.findRequiredView(source, R.id.btn_coupon_ly, "field 'btnCouponLy' and method 'onlyActivity'");
    target.btnCouponLy = Utils.castView(view, R.id.btn_coupon_ly, "field 'btnCouponLy'", TextView.class);
    couponView = view;
    // ButterKnife's debouncing listener ignores further clicks until it re-enables itself, so a
    // quick burst of taps results in one onlyActivity call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onlyActivity();
      }
    });
    target.rvDiscount = Utils.findRequiredViewAsType(source, R.id.rv_discount, "field 'rvDiscount'", RecyclerWithEmptyView.class);
    target.tvCouponSm = Utils.findRequiredViewAsType(source, R.id.tv_coupon_sm, "field 'tvCouponSm'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tbtitle = null;
    target.toolbar = null;
    target.activityMain = null;
    target.llHeaderview = null;
    target.ivActiveImg = null;
    target.tvActivityname = null;
    target.tvActivitydate = null;
    target.tvDiscountCount = null;
    target.btnCouponLy = null;
    target.rvDiscount = null;
    target.tvCouponSm = null;

    // Removing the listener lets the view drop its reference to the listener, which refers to the
    // target.
    couponView.setOnClickListener(null);
    couponView = null;

    this.target = null;
  }
}
