/*
 * Assigns six MyMonthActivity fields from views looked up by id in source: toolbar, tbtitle,
 * ivXsz, ivAddXsz, btnSubmite and activityMain. unbind sets each of them back to null. The type
 * passed to each findRequiredViewAsType call must match the field's declared type, or the lookup
 * throws with the quoted field name.
 */
package com.zenvetia.fhcloudpark.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenvetia.fhcloudpark.R;
import com.zhy.autolayout.AutoLinearLayout;

public class MyMonthActivity_ViewBinding<T extends MyMonthActivity> implements Unbinder {
  protected T target;

  @UiThread
  public MyMonthActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup needs its view to be present in the inflated layout. A missing id stops binding
    // at that field.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.tbtitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'tbtitle'", TextView.class);
    target.ivXsz = Utils.findRequiredViewAsType(source, R.id.iv_xsz, "field 'ivXsz'", ImageView.class);
    target.ivAddXsz = Utils.findRequiredViewAsType(source, R.id.iv_add_xsz, "field 'ivAddXsz'", ImageView.class);
    target.btnSubmite = Utils.findRequiredViewAsType(source, R.id.btn_submite, "field 'btnSubmite'", Button.class);
    target.activityMain = Utils.findRequiredViewAsType(source, R.id.activity_main, "field 'activityMain'", AutoLinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Only the first unbind succeeds. After it, target is null and this line throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.toolbar = null;
    target.tbtitle = null;
    target.ivXsz = null;
    target.ivAddXsz = null;
    target.btnSubmite = null;
    target.activityMain = null;

    this.target = null;
  }
}
