/*
 * Connects SelectParkLotActivity's annotated fields to the views in its layout and routes clicks
 * on the search text to onSearchParklot. The constructor looks up each view by id in source and
 * throws if one is missing or of the wrong type. unbind nulls those fields, removes the click
 * listener and forgets the target, so it can succeed only once.
 */
package com.zenvetia.fhcloudpark.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zenvetia.fhcloudpark.R;
import com.zenvetia.fhcloudpark.widget.RecyclerWithEmptyView;
import com.zhy.autolayout.AutoLinearLayout;
import com.zhy.autolayout.AutoRelativeLayout;

public class SelectParkLotActivity_ViewBinding<T extends SelectParkLotActivity> implements Unbinder {
  protected T target;

  /**
   * Kept separately because unbind nulls target's fields but still needs this view to remove its
   * listener.
   */
  private View searchView;

  @UiThread
  public SelectParkLotActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.tbtitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'tbtitle'", TextView.class);
    target.ivSearch = Utils.findRequiredViewAsType(source, R.id.iv_search, "field 'ivSearch'", ImageView.class);
    target.seachEdittext = Utils.findRequiredViewAsType(source, R.id.seach_edittext, "field 'seachEdittext'", EditText.class);
    target.rlParkpointSearch = Utils.findRequiredViewAsType(source, R.id.rl_parkpoint_search, "field 'rlParkpointSearch'", AutoRelativeLayout.class);
    target.rvParklotlist = Utils.findRequiredViewAsType(source, R.id.rv_parklotlist, "field 'rvParklotlist'", RecyclerWithEmptyView.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scroll_view, "field 'scrollView'", NestedScrollView.class);
    target.activityMain = Utils.findRequiredViewAsType(source, R.id.activity_main, "field 'activityMain'", AutoLinearLayout.class);
    // findRequiredView and castView are used here instead of findRequiredViewAsType because the
    // same view also receives a listener. The description names both the field and the method, so
    // a missing-view error points at either.
    view = Utils.findRequiredView(source, R.id.tv_search_parklot, "field 'tvSearchParklot' and method 'onSearchParklot'");
    target.tvSearchParklot = Utils.castView(view, R.id.tv_search_parklot, "field 'tvSearchParklot'", TextView.class);
    searchView = view;
    // DebouncingOnClickListener drops rapid repeat clicks, so a double tap does not fire two
    // searches.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSearchParklot();
      }
    });
    target.llSearchParklot = Utils.findRequiredViewAsType(source, R.id.ll_search_parklot, "field 'llSearchParklot'", AutoLinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.toolbar = null;
    target.tbtitle = null;
    target.ivSearch = null;
    target.seachEdittext = null;
    target.rlParkpointSearch = null;
    target.rvParklotlist = null;
    target.scrollView = null;
    target.activityMain = null;
    target.tvSearchParklot = null;
    target.llSearchParklot = null;

    searchView.setOnClickListener(null);
    searchView = null;

    this.target = null;
  }
}
