/*
 * Fills the view fields of a CarManagerAdapter.ViewHolder from an inflated row, and later clears
 * them. The constructor looks up each field's view by resource id inside source and stores it on
 * target. unbind nulls the same fields and drops target, so each binding can be unbound only once.
 * The fields in both methods must stay in step with the @BindView fields of ViewHolder, or a view
 * is left set or never filled.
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
import com.zhy.autolayout.AutoLinearLayout;

public class CarManagerAdapter$ViewHolder_ViewBinding<T extends CarManagerAdapter.ViewHolder> implements Unbinder {
  /**
   * The holder being bound, kept so unbind can reach its fields; unbind sets it to null at the
   * end, and that null is how a second call is detected.
   */
  protected T target;

  @UiThread
  public CarManagerAdapter$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup searches source for the id and casts the result to the given class. The quoted
    // text names the field in the error the library raises when the view is absent, so a layout
    // missing any of these ids fails here rather than later in bindItem.
    target.ivBaoyue = Utils.findRequiredViewAsType(source, R.id.iv_baoyue, "field 'ivBaoyue'", ImageView.class);
    target.ivJiebao = Utils.findRequiredViewAsType(source, R.id.iv_jiebao, "field 'ivJiebao'", ImageView.class);
    target.tvVehicleHphm = Utils.findRequiredViewAsType(source, R.id.tv_vehicle_hphm, "field 'tvVehicleHphm'", TextView.class);
    target.tvSwitch = Utils.findRequiredViewAsType(source, R.id.tv_switch, "field 'tvSwitch'", TextView.class);
    target.ivSwitch = Utils.findRequiredViewAsType(source, R.id.iv_switch, "field 'ivSwitch'", ImageView.class);
    target.llSwitch = Utils.findRequiredViewAsType(source, R.id.ll_switch, "field 'llSwitch'", LinearLayout.class);
    target.tvWdyk = Utils.findRequiredViewAsType(source, R.id.tv_wdyk, "field 'tvWdyk'", TextView.class);
    target.tvByxf = Utils.findRequiredViewAsType(source, R.id.tv_byxf, "field 'tvByxf'", TextView.class);
    target.llMonthInfo = Utils.findRequiredViewAsType(source, R.id.ll_month_info, "field 'llMonthInfo'", AutoLinearLayout.class);
    target.tvWyby = Utils.findRequiredViewAsType(source, R.id.tv_wyby, "field 'tvWyby'", TextView.class);
    target.rlItem = Utils.findRequiredViewAsType(source, R.id.rl_item, "field 'rlItem'", RelativeLayout.class);
    target.ivDelete = Utils.findRequiredViewAsType(source, R.id.ivDelete, "field 'ivDelete'", ImageView.class);
    target.btDelete = Utils.findRequiredViewAsType(source, R.id.btDelete, "field 'btDelete'", TextView.class);
    target.sml = Utils.findRequiredViewAsType(source, R.id.sml, "field 'sml'", SwipeHorizontalMenuLayout.class);
    target.smMenuViewRight = Utils.findRequiredViewAsType(source, R.id.smMenuViewRight, "field 'smMenuViewRight'", LinearLayout.class);
    target.smContentView = Utils.findRequiredViewAsType(source, R.id.smContentView, "field 'smContentView'", LinearLayout.class);
    target.llRightDelete = Utils.findRequiredViewAsType(source, R.id.ll_right_delete, "field 'llRightDelete'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind on the same binding throws instead of quietly clearing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ivBaoyue = null;
    target.ivJiebao = null;
    target.tvVehicleHphm = null;
    target.tvSwitch = null;
    target.ivSwitch = null;
    target.llSwitch = null;
    target.tvWdyk = null;
    target.tvByxf = null;
    target.llMonthInfo = null;
    target.tvWyby = null;
    target.rlItem = null;
    target.ivDelete = null;
    target.btDelete = null;
    target.sml = null;
    target.smMenuViewRight = null;
    target.smContentView = null;
    target.llRightDelete = null;

    this.target = null;
  }
}
