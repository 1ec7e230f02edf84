/*
 * Binds WebViewActivity's views by id, sends taps on the back and close icons to onBackClick and
 * onCloseClick, and undoes both on unbind. The two clickable views are kept in backView and
 * closeView, so unbind can remove their listeners after the activity's fields are cleared.
 */
package com.zenvetia.fhcloudpark.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zenvetia.fhcloudpark.R;
import com.zenvetia.fhcloudpark.widget.AdvancedWebView;
import com.zenvetia.fhcloudpark.widget.StateView;

public class WebViewActivity_ViewBinding<T extends WebViewActivity> implements Unbinder {
  protected T target;

  private View backView;
  private View closeView;

  @UiThread
  public WebViewActivity_ViewBinding(final T target, View source) {
    this.target = target;

    // Each required lookup fails at bind time if the source lacks the id or holds another view
    // type; the activity's fields must stay non-private for these assignments.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.tbtitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'tbtitle'", TextView.class);
    target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'mProgressBar'", ProgressBar.class);
    target.mWebView = Utils.findRequiredViewAsType(source, R.id.webview, "field 'mWebView'", AdvancedWebView.class);
    target.mStateView = Utils.findRequiredViewAsType(source, R.id.stateView, "field 'mStateView'", StateView.class);
    View view;
    // The view is looked up once and then cast, so the same instance serves as the field and as
    // the click target.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onBackClick'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
      backView = view;
      // DebouncingOnClickListener sends clicks through doClick and ignores rapid repeated taps.
      view.setOnClickListener(new DebouncingOnClickListener() {
          @Override
          public void doClick(View view) {
              target.onBackClick();
          }
      });

    view = Utils.findRequiredView(source, R.id.iv_close, "field 'ivClose' and method 'onCloseClick'");
    target.ivClose = Utils.castView(view, R.id.iv_close, "field 'ivClose'", ImageView.class);
      closeView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
          @Override
          public void doClick(View view) {
              target.onCloseClick();
          }
      });

    target.activityMain = Utils.findRequiredViewAsType(source, R.id.activity_main, "field 'activityMain'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because target is set to null at the end of the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.toolbar = null;
    target.tbtitle = null;
    target.mProgressBar = null;
    target.mWebView = null;
    target.mStateView = null;
    target.ivBack = null;
    target.ivClose = null;
    target.activityMain = null;

      // The listeners are removed because the anonymous listeners capture target, so the views
      // would otherwise keep referring to the activity.
      backView.setOnClickListener(null);
      backView = null;
      closeView.setOnClickListener(null);
      closeView = null;

    this.target = null;


  }
}
