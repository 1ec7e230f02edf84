/*
 * Fills the activity's five bound view fields from the inflated layout and clears them again on
 * unbind. Each lookup uses findRequiredViewAsType, which throws an exception naming the field if
 * the id is missing or the view has a different type.
 */
package com.zenvetia.fhcloudpark.ywtpay;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenvetia.fhcloudpark.R;

public class YWTActivity_ViewBinding<T extends YWTActivity> implements Unbinder {
  protected T target;

  @UiThread
  public YWTActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.tbtitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'tbtitle'", TextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'mProgressBar'", ProgressBar.class);
    target.webView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'webView'", WebView.class);
    target.activityMain = Utils.findRequiredViewAsType(source, R.id.activity_main, "field 'activityMain'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind finds target already null and throws, because the first call clears it at
    // the end.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tbtitle = null;
    target.toolbar = null;
    target.mProgressBar = null;
    target.webView = null;
    target.activityMain = null;

    this.target = null;
  }
}
