/*
 * Wires UserCenterActivity's view fields to views in the given source, and routes clicks on the
 * right-hand toolbar area to onSettingClick. Every other field is only looked up by id and checked
 * against the stated class; no other click handler is set here. The constructor throws with a
 * message naming the field if an id is missing or its view has another class. unbind clears every
 * field plus the one listener, and works only once.
 */
package com.zenvetia.fhcloudpark.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.NestedScrollView;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.javonlee.dragpointview.view.DragPointView;
import com.zenvetia.fhcloudpark.R;
import com.zenvetia.fhcloudpark.widget.MLImageView;
import com.zenvetia.fhcloudpark.widget.MyListView;
import com.tubb.smrv.SwipeHorizontalMenuLayout;
import com.zhy.autolayout.AutoLinearLayout;

public class UserCenterActivity_ViewBinding<T extends UserCenterActivity> implements Unbinder {
  protected T target;

  /**
   * Only the toolbar-right view is kept, since it is the single view here whose listener unbind
   * must remove.
   */
  private View viewToolbarRight;

  /**
   * Must be called on the UI thread with the inflated layout as source; the lookups stop at the
   * first missing id, which is the one reported.
   */
  @UiThread
  public UserCenterActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType finds the view and checks its class in one call, so each field is
    // either set to a view of the right type or the constructor throws.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.tbtitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'tbtitle'", TextView.class);
    // ll_toolbar_right is looked up once for both the llToolbarRight field and the onSettingClick
    // handler, so the error text names both.
    view = Utils.findRequiredView(source, R.id.ll_toolbar_right, "field 'llToolbarRight' and method 'onSettingClick'");
    target.llToolbarRight = Utils.castView(view, R.id.ll_toolbar_right, "field 'llToolbarRight'", LinearLayout.class);
    viewToolbarRight = view;
    // Debounced, so rapid repeat taps on the settings area are dropped.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onSettingClick();
      }
    });
    // The class argument must match the view in the layout; if swipe_refresh were not a
    // SwipeRefreshLayout, binding would throw at this line.
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scroll_view, "field 'scrollView'", NestedScrollView.class);
    target.ivCar1 = Utils.findRequiredViewAsType(source, R.id.iv_car1, "field 'ivCar1'", ImageView.class);
    target.ivRightDelete = Utils.findRequiredViewAsType(source, R.id.iv_right_delete, "field 'ivRightDelete'", ImageView.class);
    target.sml = Utils.findRequiredViewAsType(source, R.id.sml, "field 'sml'", SwipeHorizontalMenuLayout.class);
    target.ivSwipHande = Utils.findRequiredViewAsType(source, R.id.iv_swip_hande, "field 'ivSwipHande'", ImageView.class);
    target.ivText = Utils.findRequiredViewAsType(source, R.id.iv_text, "field 'ivText'", ImageView.class);
    target.ivKnow = Utils.findRequiredViewAsType(source, R.id.iv_know, "field 'ivKnow'", ImageView.class);
    target.tvQd = Utils.findRequiredViewAsType(source, R.id.tv_qd, "field 'tvQd'", TextView.class);
    target.tvYqd = Utils.findRequiredViewAsType(source, R.id.tv_yqd, "field 'tvYqd'", TextView.class);
    target.llAnimal1 = Utils.findRequiredViewAsType(source, R.id.ll_animal1, "field 'llAnimal1'", LinearLayout.class);
    target.flAnimal1 = Utils.findRequiredViewAsType(source, R.id.fl_animal1, "field 'flAnimal1'", FrameLayout.class);
    target.ivCircle = Utils.findRequiredViewAsType(source, R.id.iv_circle, "field 'ivCircle'", ImageView.class);
    target.imageView = Utils.findRequiredViewAsType(source, R.id.imageView, "field 'imageView'", ImageView.class);
    target.ivKnow2 = Utils.findRequiredViewAsType(source, R.id.iv_know2, "field 'ivKnow2'", ImageView.class);
    target.llAnimal2 = Utils.findRequiredViewAsType(source, R.id.ll_animal2, "field 'llAnimal2'", LinearLayout.class);
    // Field and id names differ here and below (aVatar from iv_avatar, tvBalance from
    // tv_balance_value), so renaming an id in the layout means changing the R.id constant here,
    // not the field.
    target.aVatar = Utils.findRequiredViewAsType(source, R.id.iv_avatar, "field 'aVatar'", MLImageView.class);
    target.tvPhone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tvPhone'", TextView.class);
    target.tvBalance = Utils.findRequiredViewAsType(source, R.id.tv_balance_value, "field 'tvBalance'", TextView.class);
    target.llBill = Utils.findRequiredViewAsType(source, R.id.ll_bill, "field 'llBill'", LinearLayout.class);
    target.llParkingRecord = Utils.findRequiredViewAsType(source, R.id.ll_parking_record, "field 'llParkingRecord'", LinearLayout.class);
    // The two DragPointView fields come from different ids; swapping the ids would bind each field
    // to the other view with no error.
    target.dragPointView = Utils.findRequiredViewAsType(source, R.id.drag_point_view, "field 'dragPointView'", DragPointView.class);
    target.llCarRenzen = Utils.findRequiredViewAsType(source, R.id.ll_car_renzen, "field 'llCarRenzen'", LinearLayout.class);
    target.lvCar = Utils.findRequiredViewAsType(source, R.id.lv_car, "field 'lvCar'", MyListView.class);
    target.llAddVehicle = Utils.findRequiredViewAsType(source, R.id.ll_add_vehicle, "field 'llAddVehicle'", LinearLayout.class);
    target.llAddCar = Utils.findRequiredViewAsType(source, R.id.ll_add_car, "field 'llAddCar'", LinearLayout.class);
    target.llFeedback = Utils.findRequiredViewAsType(source, R.id.ll_feedback, "field 'llFeedback'", LinearLayout.class);
    target.setIconHelp = Utils.findRequiredViewAsType(source, R.id.set_icon_help, "field 'setIconHelp'", ImageView.class);
    target.settingRlHelp = Utils.findRequiredViewAsType(source, R.id.setting_rl_help, "field 'settingRlHelp'", LinearLayout.class);
    target.setIconYqhy = Utils.findRequiredViewAsType(source, R.id.set_icon_yqhy, "field 'setIconYqhy'", ImageView.class);
    target.settingRlYqhy = Utils.findRequiredViewAsType(source, R.id.setting_rl_yqhy, "field 'settingRlYqhy'", LinearLayout.class);
    target.settingRlAbout = Utils.findRequiredViewAsType(source, R.id.setting_rl_about, "field 'settingRlAbout'", LinearLayout.class);
    target.ivToolbarRightSetup = Utils.findRequiredViewAsType(source, R.id.iv_toolbar_right_setup, "field 'ivToolbarRightSetup'", ImageView.class);
    target.setIconInvoice = Utils.findRequiredViewAsType(source, R.id.set_icon_invoice, "field 'setIconInvoice'", ImageView.class);
    target.settingRlInvoice = Utils.findRequiredViewAsType(source, R.id.setting_rl_invoice, "field 'settingRlInvoice'", LinearLayout.class);
    target.ivQianbao = Utils.findRequiredViewAsType(source, R.id.iv_qianbao, "field 'ivQianbao'", ImageView.class);
    target.tvGocz = Utils.findRequiredViewAsType(source, R.id.tv_gocz, "field 'tvGocz'", TextView.class);
    // llFapiao and llMyYueka require AutoLinearLayout; a view under these ids that is not an
    // AutoLinearLayout fails the type check.
    target.llFapiao = Utils.findRequiredViewAsType(source, R.id.ll_fapiao, "field 'llFapiao'", AutoLinearLayout.class);
    target.ivHomeOrder = Utils.findRequiredViewAsType(source, R.id.iv_home_order, "field 'ivHomeOrder'", ImageView.class);
    target.ivHomeYueka = Utils.findRequiredViewAsType(source, R.id.iv_home_yueka, "field 'ivHomeYueka'", ImageView.class);
    target.dpYuekaView = Utils.findRequiredViewAsType(source, R.id.dp_yueka_view, "field 'dpYuekaView'", DragPointView.class);
    target.llMyYueka = Utils.findRequiredViewAsType(source, R.id.ll_my_yueka, "field 'llMyYueka'", AutoLinearLayout.class);
  }

  /**
   * Nulls exactly the fields the constructor set; a field added to the constructor needs a
   * matching line here, or the activity keeps a reference to the old view after unbinding.
   */
  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind finds target null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.toolbar = null;
    target.tbtitle = null;
    target.llToolbarRight = null;
    target.swipeRefreshLayout = null;
    target.scrollView = null;
    target.ivCar1 = null;
    target.ivRightDelete = null;
    target.sml = null;
    target.ivSwipHande = null;
    target.ivText = null;
    target.ivKnow = null;
    target.tvQd = null;
    target.tvYqd = null;
    target.llAnimal1 = null;
    target.flAnimal1 = null;
    target.ivCircle = null;
    target.imageView = null;
    target.ivKnow2 = null;
    target.llAnimal2 = null;
    target.aVatar = null;
    target.tvPhone = null;
    target.tvBalance = null;
    target.llBill = null;
    target.llParkingRecord = null;
    target.dragPointView = null;
    target.llCarRenzen = null;
    target.lvCar = null;
    target.llAddVehicle = null;
    target.llAddCar = null;
    target.llFeedback = null;
    target.setIconHelp = null;
    target.settingRlHelp = null;
    target.setIconYqhy = null;
    target.settingRlYqhy = null;
    target.settingRlAbout = null;
    target.ivToolbarRightSetup = null;
    target.setIconInvoice = null;
    target.settingRlInvoice = null;
    target.ivQianbao = null;
    target.tvGocz = null;
    target.llFapiao = null;
    target.ivHomeOrder = null;
    target.ivHomeYueka = null;
    target.dpYuekaView = null;
    target.llMyYueka = null;

    // Only one listener was set, so only this view needs detaching.
    viewToolbarRight.setOnClickListener(null);
    viewToolbarRight = null;

    // Clearing target last is what makes a later unbind call fail the check above.
    this.target = null;
  }
}
