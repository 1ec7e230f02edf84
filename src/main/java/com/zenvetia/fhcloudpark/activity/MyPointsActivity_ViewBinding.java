/*
 * Wires the views of a MyPointsActivity layout into the activity's fields and routes taps on three
 * rows to its goJfrw, goJfjl and goJfdh methods. The constructor looks up each view under the
 * source root and throws if a required id is missing or has the wrong type. It also keeps the
 * three clickable views in its own fields. unbind may run only once after construction: it clears
 * the activity's view fields, detaches the three listeners through the kept references, then drops
 * the target.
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

public class MyPointsActivity_ViewBinding<T extends MyPointsActivity> implements Unbinder {
  /**
   * Non-null from construction until unbind finishes; unbind treats null as a sign the bindings
   * were already cleared.
   */
  protected T target;

  /**
   * Kept separately so unbind can still reach the view to remove its listener after the target's
   * matching field has been nulled.
   */
  private View jfrwView;

  private View jfjlView;

  private View jfdhView;

  @UiThread
  public MyPointsActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.tbtitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'tbtitle'", TextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.ivJf = Utils.findRequiredViewAsType(source, R.id.iv_jf, "field 'ivJf'", ImageView.class);
    target.tvJfName = Utils.findRequiredViewAsType(source, R.id.tv_jf_name, "field 'tvJfName'", TextView.class);
    target.tvJfValue = Utils.findRequiredViewAsType(source, R.id.tv_jf_value, "field 'tvJfValue'", TextView.class);
    target.tvQd = Utils.findRequiredViewAsType(source, R.id.tv_qd, "field 'tvQd'", TextView.class);
    // If R.id.ll_jfrw is absent, this description appears in the exception message, naming both
    // the field and the handler that depend on it.
    view = Utils.findRequiredView(source, R.id.ll_jfrw, "field 'llJfrw' and method 'goJfrw'");
    target.llJfrw = Utils.castView(view, R.id.ll_jfrw, "field 'llJfrw'", LinearLayout.class);
    jfrwView = view;
    // A second tap that arrives before the re-enable step posted by the first tap has run on the
    // main thread is ignored.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.goJfrw();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_jfjl, "field 'llJfjl' and method 'goJfjl'");
    target.llJfjl = Utils.castView(view, R.id.ll_jfjl, "field 'llJfjl'", LinearLayout.class);
    jfjlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.goJfjl();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_jfdh, "field 'llJfdh' and method 'goJfdh'");
    target.llJfdh = Utils.castView(view, R.id.ll_jfdh, "field 'llJfdh'", LinearLayout.class);
    jfdhView = view;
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
    // Thrown on a second call, because the last step of unbind sets this.target to null.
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

    // Each anonymous listener holds the target, so a view outliving the activity would keep it
    // reachable unless the listener is removed.
    jfrwView.setOnClickListener(null);
    jfrwView = null;
    jfjlView.setOnClickListener(null);
    jfjlView = null;
    jfdhView.setOnClickListener(null);
    jfdhView = null;

    this.target = null;
  }
}
