/*
 * Binds MainActivity's container, three tab buttons and radio group by view id from a root view,
 * and clears those fields again on unbind.
 */
package com.zenvetia.fhcloudpark.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenvetia.fhcloudpark.R;

public class MainActivity_ViewBinding<T extends MainActivity> implements Unbinder {
  protected T target;

  @UiThread
  public MainActivity_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the view is missing or of another type, naming the field in
    // its message.
    target.container = Utils.findRequiredViewAsType(source, R.id.container, "field 'container'", FrameLayout.class);
    target.rdo1 = Utils.findRequiredViewAsType(source, R.id.rdo1, "field 'rdo1'", RadioButton.class);
    target.rdo2 = Utils.findRequiredViewAsType(source, R.id.rdo2, "field 'rdo2'", RadioButton.class);
    target.rdo3 = Utils.findRequiredViewAsType(source, R.id.rdo3, "field 'rdo3'", RadioButton.class);
    target.rgOperator = Utils.findRequiredViewAsType(source, R.id.rgOperator, "field 'rgOperator'", RadioGroup.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Works once only; target is cleared at the end, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.container = null;
    target.rdo1 = null;
    target.rdo2 = null;
    target.rdo3 = null;
    target.rgOperator = null;

    this.target = null;
  }
}
