/*
 * Connects ParkingSearchActivity's annotated view fields and click handlers to views found in a
 * source view, and clears them again on unbind. The constructor looks up each required view by id,
 * casts it to the field's type and assigns it to the target. For the four clickable views it also
 * keeps its own reference, so unbind can detach the listener. Clicks pass through
 * DebouncingOnClickListener before reaching onLeftClick, onMircoPhone, onDeleteClick or
 * onRightTextClick. unbind works once; a second call throws IllegalStateException because target
 * is already null.
 */
package com.zenvetia.fhcloudpark.map;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zenvetia.fhcloudpark.R;

public class ParkingSearchActivity_ViewBinding<T extends ParkingSearchActivity> implements Unbinder {
  protected T target;

  private View btnLeftImageView;

  private View ivMircoPhoneView;

  private View ivEditDeleteView;

  private View rightTextView;

  @UiThread
  public ParkingSearchActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.parkingSeachList = Utils.findRequiredViewAsType(source, R.id.parking_seach_list, "field 'parkingSeachList'", ListView.class);
    target.emptyView = Utils.findRequiredViewAsType(source, R.id.emptyView, "field 'emptyView'", TextView.class);
    // Clickable views are found as plain View first, so the error text can name both the field and
    // the handler method, and then cast for the field.
    view = Utils.findRequiredView(source, R.id.btn_left_image, "field 'btnLeftImage' and method 'onLeftClick'");
    target.btnLeftImage = Utils.castView(view, R.id.btn_left_image, "field 'btnLeftImage'", ImageView.class);
    btnLeftImageView = view;
    // Debouncing drops repeat clicks that arrive before the listener re-enables itself, so a quick
    // double tap runs onLeftClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onLeftClick();
      }
    });
    target.leftText = Utils.findRequiredViewAsType(source, R.id.left_text, "field 'leftText'", TextView.class);
    target.btnSearch = Utils.findRequiredViewAsType(source, R.id.btn_search, "field 'btnSearch'", ImageView.class);
    target.seachEdittext = Utils.findRequiredViewAsType(source, R.id.seach_edittext, "field 'seachEdittext'", EditText.class);
    view = Utils.findRequiredView(source, R.id.iv_mirco_phone, "field 'ivMircoPhone' and method 'onMircoPhone'");
    target.ivMircoPhone = Utils.castView(view, R.id.iv_mirco_phone, "field 'ivMircoPhone'", ImageView.class);
    ivMircoPhoneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onMircoPhone();
      }
    });
    // line and viewOverlap are declared as plain View, so no cast is needed.
    target.line = Utils.findRequiredView(source, R.id.line, "field 'line'");
    view = Utils.findRequiredView(source, R.id.iv_edit_delete, "field 'ivEditDelete' and method 'onDeleteClick'");
    target.ivEditDelete = Utils.castView(view, R.id.iv_edit_delete, "field 'ivEditDelete'", FrameLayout.class);
    ivEditDeleteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onDeleteClick();
      }
    });
    target.searchEditLayout = Utils.findRequiredViewAsType(source, R.id.search_edit_layout, "field 'searchEditLayout'", LinearLayout.class);
    target.rightImage = Utils.findRequiredViewAsType(source, R.id.right_image, "field 'rightImage'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.right_text, "field 'rightText' and method 'onRightTextClick'");
    target.rightText = Utils.castView(view, R.id.right_text, "field 'rightText'", TextView.class);
    rightTextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onRightTextClick();
      }
    });
    target.header = Utils.findRequiredViewAsType(source, R.id.header, "field 'header'", LinearLayout.class);
    target.viewOverlap = Utils.findRequiredView(source, R.id.view_overlap, "field 'viewOverlap'");
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Reading target into a local first lets the null check guard against a repeated unbind before
    // any field is touched.
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.parkingSeachList = null;
    target.emptyView = null;
    target.btnLeftImage = null;
    target.leftText = null;
    target.btnSearch = null;
    target.seachEdittext = null;
    target.ivMircoPhone = null;
    target.line = null;
    target.ivEditDelete = null;
    target.searchEditLayout = null;
    target.rightImage = null;
    target.rightText = null;
    target.header = null;
    target.viewOverlap = null;
    target.toolbar = null;

    // Each listener holds the final target, so it must be removed from the kept views; otherwise a
    // click after unbind would still call into the activity.
    btnLeftImageView.setOnClickListener(null);
    btnLeftImageView = null;
    ivMircoPhoneView.setOnClickListener(null);
    ivMircoPhoneView = null;
    ivEditDeleteView.setOnClickListener(null);
    ivEditDeleteView = null;
    rightTextView.setOnClickListener(null);
    rightTextView = null;

    // Clearing target last makes any further unbind call fail the null check above.
    this.target = null;
  }
}
