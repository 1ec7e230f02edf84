/*
 * Wires TaskCenterActivity's view fields to the views in the given source and sends clicks on the
 * three rows to goJfrw, goJfjl and goJfdh. The constructor does every lookup at once and fails on
 * a missing id or wrong view type; unbind reverses every assignment and listener, and can run only
 * once per binding.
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

public class TaskCenterActivity_ViewBinding<T extends TaskCenterActivity> implements Unbinder {
  protected T target;

  /**
   * The clickable rows are kept so unbind can still detach their listeners after the target's
   * fields are nulled.
   */
  private View viewJfrw;

  private View viewJfjl;

  private View viewJfdh;

  @UiThread
  public TaskCenterActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.tbtitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'tbtitle'", TextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.ivJf = Utils.findRequiredViewAsType(source, R.id.iv_jf, "field 'ivJf'", ImageView.class);
    target.tvJfName = Utils.findRequiredViewAsType(source, R.id.tv_jf_name, "field 'tvJfName'", TextView.class);
    target.tvJfValue = Utils.findRequiredViewAsType(source, R.id.tv_jf_value, "field 'tvJfValue'", TextView.class);
    target.tvQd = Utils.findRequiredViewAsType(source, R.id.tv_qd, "field 'tvQd'", TextView.class);
    // One lookup serves both the field and the click handler, so the error message names both if
    // ll_jfrw is missing.
    view = Utils.findRequiredView(source, R.id.ll_jfrw, "field 'llJfrw' and method 'goJfrw'");
    target.llJfrw = Utils.castView(view, R.id.ll_jfrw, "field 'llJfrw'", LinearLayout.class);
    viewJfrw = view;
    // DebouncingOnClickListener drops rapid repeat taps, so a double tap does not fire the handler
    // twice in a row.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.goJfrw();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_jfjl, "field 'llJfjl' and method 'goJfjl'");
    target.llJfjl = Utils.castView(view, R.id.ll_jfjl, "field 'llJfjl'", LinearLayout.class);
    viewJfjl = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.goJfjl();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_jfdh, "field 'llJfdh' and method 'goJfdh'");
    target.llJfdh = Utils.castView(view, R.id.ll_jfdh, "field 'llJfdh'", LinearLayout.class);
    viewJfdh = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.goJfdh();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // target is null only after an earlier unbind, so a second call throws instead of passing
    // silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tbtitle = null;
    target.toolbar = null;
    target.ivJf = null;
    target.tvJfName = null;
    target.tvJfValue = null;
    target.tvQd = null;
    target.llJfrw = null;
    target.llJfjl = null;
    target.llJfdh = null;

    // Clearing the listeners breaks the link from these views back to the activity held by the
    // anonymous listeners.
    viewJfrw.setOnClickListener(null);
    viewJfrw = null;
    viewJfjl.setOnClickListener(null);
    viewJfjl = null;
    viewJfdh.setOnClickListener(null);
    viewJfdh = null;

    this.target = null;
  }
}
