/*
 * Wires AffirmParkingActivity's view fields to views found in a layout and hooks the parking
 * button to the activity's onParking handler. The constructor fills every field from the source
 * view, and unbind later clears those same fields and the click listener, so the two must run in
 * that order and unbind only once. Lookups go through ButterKnife's Utils, which throws
 * IllegalStateException naming the field when a required id is missing or the view has the wrong
 * type.
 */
package com.zenvetia.fhcloudpark.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zenvetia.fhcloudpark.R;
import com.zenvetia.fhcloudpark.widget.editspinner.EditSpinner;
import com.zenvetia.fhcloudpark.widget.gridpasswordview.GridPasswordView;
import com.zhy.autolayout.AutoLinearLayout;

public class AffirmParkingActivity_ViewBinding<T extends AffirmParkingActivity> implements Unbinder {
  protected T target;

  /**
   * Kept so that unbind can remove the click listener after the target's own btnParking field has
   * already been cleared.
   */
  private View btnParkingView;

  @UiThread
  public AffirmParkingActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.tbtitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'tbtitle'", TextView.class);
    target.activityMain = Utils.findRequiredViewAsType(source, R.id.activity_main, "field 'activityMain'", AutoLinearLayout.class);
    target.tvParkName = Utils.findRequiredViewAsType(source, R.id.tv_park_name, "field 'tvParkName'", TextView.class);
    target.gpvBerthnum = Utils.findRequiredViewAsType(source, R.id.gpv_berthnum, "field 'gpvBerthnum'", GridPasswordView.class);
    target.editSpinner1 = Utils.findRequiredViewAsType(source, R.id.editSpinner1, "field 'editSpinner1'", EditSpinner.class);
    target.rbSmall = Utils.findRequiredViewAsType(source, R.id.rb_small, "field 'rbSmall'", RadioButton.class);
    target.rbBig = Utils.findRequiredViewAsType(source, R.id.rb_big, "field 'rbBig'", RadioButton.class);
    target.rbNew = Utils.findRequiredViewAsType(source, R.id.rb_new, "field 'rbNew'", RadioButton.class);
    target.radioGroup = Utils.findRequiredViewAsType(source, R.id.radioGroup, "field 'radioGroup'", RadioGroup.class);
    // The button is looked up once as a plain View so it can be cast into the target field and
    // also receive the listener. The description string names both uses for the error message.
    view = Utils.findRequiredView(source, R.id.btn_parking, "field 'btnParking' and method 'onParking'");
    target.btnParking = Utils.castView(view, R.id.btn_parking, "field 'btnParking'", Button.class);
    btnParkingView = view;
    // DebouncingOnClickListener ignores repeat clicks that arrive in quick succession, so a double
    // tap calls onParking only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onParking();
      }
    });
    target.llContent = Utils.findRequiredViewAsType(source, R.id.ll_content, "field 'llContent'", AutoLinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A null target means unbind already ran. A second call fails here instead of reaching the
    // cleared listener view.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.toolbar = null;
    target.tbtitle = null;
    target.activityMain = null;
    target.tvParkName = null;
    target.gpvBerthnum = null;
    target.editSpinner1 = null;
    target.rbSmall = null;
    target.rbBig = null;
    target.rbNew = null;
    target.radioGroup = null;
    target.btnParking = null;
    target.llContent = null;

    btnParkingView.setOnClickListener(null);
    btnParkingView = null;

    this.target = null;
  }
}
