/*
 * Fills the four view fields of a CarouselListAdapter.ViewHolder from an inflated row and nulls
 * them again on unbind. Like every binding, it can be unbound only once, and the second call
 * throws IllegalStateException.
 */
package com.zenvetia.fhcloudpark.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenvetia.fhcloudpark.R;

public class CarouselListAdapter$ViewHolder_ViewBinding<T extends CarouselListAdapter.ViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public CarouselListAdapter$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.ivBanner = Utils.findRequiredViewAsType(source, R.id.iv_banner, "field 'ivBanner'", ImageView.class);
    target.tvDetail = Utils.findRequiredViewAsType(source, R.id.tv_detail, "field 'tvDetail'", TextView.class);
    // line is looked up without a cast because its field is a plain View.
    target.line = Utils.findRequiredView(source, R.id.view_line, "field 'line'");
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvTitle = null;
    target.ivBanner = null;
    target.tvDetail = null;
    target.line = null;

    this.target = null;
  }
}
