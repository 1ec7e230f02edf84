/*
 * Fills NobindParkingRecordActivity's view fields from a layout root, with one required lookup per
 * field and no click handlers. Each lookup throws as soon as its id is missing or the view has a
 * different type, naming the field in the message. dotline is bound as a plain View without a
 * cast, while the other fields are cast to their declared widget types, including the custom
 * RecyclerWithEmptyView and the autolayout AutoLinearLayout. unbind nulls all 24 fields and the
 * target, and a second call throws IllegalStateException.
 */
package com.zenvetia.fhcloudpark.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.NestedScrollView;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenvetia.fhcloudpark.R;
import com.zenvetia.fhcloudpark.widget.RecyclerWithEmptyView;
import com.zhy.autolayout.AutoLinearLayout;

/**
 * Generic in T so the same binding code also serves subclasses of NobindParkingRecordActivity.
 */
public class NobindParkingRecordActivity_ViewBinding<T extends NobindParkingRecordActivity> implements Unbinder {
  protected T target;

  /**
   * Every binding is a plain field assignment; no listener is attached here, so any click handling
   * on these views has to be set up in the activity.
   */
  @UiThread
  public NobindParkingRecordActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.tbtitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'tbtitle'", TextView.class);
    // The list must be a RecyclerWithEmptyView under rv_carlist; a plain RecyclerView with that id
    // would fail the type check here.
    target.rvcarlist = Utils.findRequiredViewAsType(source, R.id.rv_carlist, "field 'rvcarlist'", RecyclerWithEmptyView.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scroll_view, "field 'scrollView'", NestedScrollView.class);
    target.activityMain = Utils.findRequiredViewAsType(source, R.id.activity_main, "field 'activityMain'", LinearLayout.class);
    target.tvParkingHphm = Utils.findRequiredViewAsType(source, R.id.tv_parking_hphm, "field 'tvParkingHphm'", TextView.class);
    target.tvParkinfo = Utils.findRequiredViewAsType(source, R.id.tv_park_info, "field 'tvParkinfo'", TextView.class);
    target.leftLine = Utils.findRequiredViewAsType(source, R.id.left_line, "field 'leftLine'", ImageView.class);
    target.tvHodingtime = Utils.findRequiredViewAsType(source, R.id.tv_hodingtime, "field 'tvHodingtime'", TextView.class);
    target.tvParkName = Utils.findRequiredViewAsType(source, R.id.tv_park_name, "field 'tvParkName'", TextView.class);
    // findRequiredView only checks that the view exists, so dotline accepts a view of any type.
    target.dotline = Utils.findRequiredView(source, R.id.dotline, "field 'dotline'");
    target.tvPaymenttotal = Utils.findRequiredViewAsType(source, R.id.tv_paymenttotal, "field 'tvPaymenttotal'", TextView.class);
    // The info rows are AutoLinearLayout, so the layout must use that class for these ids or the
    // cast check throws.
    target.llInfoPaymenttotal = Utils.findRequiredViewAsType(source, R.id.ll_info_paymenttotal, "field 'llInfoPaymenttotal'", AutoLinearLayout.class);
    target.tvPayment = Utils.findRequiredViewAsType(source, R.id.tv_payment, "field 'tvPayment'", TextView.class);
    target.llInfoHaspay = Utils.findRequiredViewAsType(source, R.id.ll_info_haspay, "field 'llInfoHaspay'", AutoLinearLayout.class);
    target.tvPaypreferential = Utils.findRequiredViewAsType(source, R.id.tv_paypreferential, "field 'tvPaypreferential'", TextView.class);
    target.llInfoPaypreferential = Utils.findRequiredViewAsType(source, R.id.ll_info_paypreferential, "field 'llInfoPaypreferential'", AutoLinearLayout.class);
    target.btGopay = Utils.findRequiredViewAsType(source, R.id.bt_gopay, "field 'btGopay'", Button.class);
    target.tvInfoJftime = Utils.findRequiredViewAsType(source, R.id.tv_info_jftime, "field 'tvInfoJftime'", TextView.class);
    target.llParkingRecord = Utils.findRequiredViewAsType(source, R.id.ll_parking_record, "field 'llParkingRecord'", AutoLinearLayout.class);
    target.tvInfoRepay = Utils.findRequiredViewAsType(source, R.id.tv_info_repay, "field 'tvInfoRepay'", TextView.class);
    target.llInfoQf = Utils.findRequiredViewAsType(source, R.id.ll_info_qf, "field 'llInfoQf'", AutoLinearLayout.class);
    target.tvInfoStartdate = Utils.findRequiredViewAsType(source, R.id.tv_info_startdate, "field 'tvInfoStartdate'", TextView.class);
  }

  /**
   * Reverses the constructor: it clears each field it set, so that the activity no longer refers
   * to the views.
   */
  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Guards against a second call, since target is cleared at the end of the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target.toolbar = null;
    target.tbtitle = null;
    target.rvcarlist = null;
    target.swipeRefreshLayout = null;
    target.scrollView = null;
    target.activityMain = null;
    target.tvParkingHphm = null;
    target.tvParkinfo = null;
    target.leftLine = null;
    target.tvHodingtime = null;
    target.tvParkName = null;
    target.dotline = null;
    target.tvPaymenttotal = null;
    target.llInfoPaymenttotal = null;
    target.tvPayment = null;
    target.llInfoHaspay = null;
    target.tvPaypreferential = null;
    target.llInfoPaypreferential = null;
    target.btGopay = null;
    target.tvInfoJftime = null;
    target.llParkingRecord = null;
    target.tvInfoRepay = null;
    target.llInfoQf = null;
    target.tvInfoStartdate = null;

    // After this the binding is used up and cannot bind again.
    this.target = null;
  }
}
