/*
 * Butter Knife binding for CarManagerActivity: the constructor looks up each required view in
 * source, stores it in the activity's fields and hooks the add-car row and the help text to their
 * click handlers, while unbind nulls every field again. findRequiredView throws when an id is
 * missing, so the layout must contain every id used here. A binding can be cleared only once.
 */
package com.zenvetia.fhcloudpark.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zenvetia.fhcloudpark.R;

/**
 * Binds the view fields of CarManagerActivity and its two click handlers (add a car, show the
 * verification help).
 */
public class CarManagerActivity_ViewBinding<T extends CarManagerActivity> implements Unbinder {
  /**
   * Becomes null after unbind, which marks the binding as cleared.
   */
  protected T target;

  @UiThread
  public CarManagerActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.tbtitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'tbtitle'", TextView.class);
    target.carRecyclerView = Utils.findRequiredViewAsType(source, R.id.car_recycler_view, "field 'carRecyclerView'", RecyclerView.class);
    target.ivNoCar = Utils.findRequiredViewAsType(source, R.id.iv_nocar, "field 'ivNoCar'", ImageView.class);
    target.ivAdd = Utils.findRequiredViewAsType(source, R.id.iv_add, "field 'ivAdd'", ImageView.class);
    target.tvAdd = Utils.findRequiredViewAsType(source, R.id.tv_add, "field 'tvAdd'", TextView.class);
    target.llAddVehicle = Utils.findRequiredViewAsType(source, R.id.ll_add_vehicle, "field 'llAddVehicle'", LinearLayout.class);
    // A clickable view is kept in the local so the same instance both fills the field and gets the
    // listener.
    view = Utils.findRequiredView(source, R.id.ll_add_car, "field 'llAddCar' and method 'onAddCarClick'");
    target.llAddCar = Utils.castView(view, R.id.ll_add_car, "field 'llAddCar'", LinearLayout.class);
    // DebouncingOnClickListener drops clicks that arrive in quick succession, so one tap calls
    // onAddCarClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onAddCarClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_authenticate, "field 'tvAuthenticate' and method 'onShowHelpClick'");
    target.tvAuthenticate = Utils.castView(view, R.id.tv_authenticate, "field 'tvAuthenticate'", TextView.class);
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onShowHelpClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.toolbar = null;
    target.tbtitle = null;
    target.carRecyclerView = null;
    target.ivNoCar = null;
    target.ivAdd = null;
    target.tvAdd = null;
    target.llAddCar = null;
    target.llAddVehicle = null;
    target.tvAuthenticate = null;

    // The target is cleared last, so any later unbind reaches the check above.
    this.target = null;
  }
}
