package com.zenvetia.fhcloudpark.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenvetia.fhcloudpark.R;

/**
 * Binds the four views of item_activities_list onto an ActivitiesAdapter.ViewHolder.
 */
public class ActivitiesAdapter$ViewHolder_ViewBinding<T extends ActivitiesAdapter.ViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public ActivitiesAdapter$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // Each id must be present in the item layout, or the lookup throws.
    target.tvActivitiesTitle = Utils.findRequiredViewAsType(source, R.id.tv_activities_title, "field 'tvActivitiesTitle'", TextView.class);
    target.tvActivitiesTime = Utils.findRequiredViewAsType(source, R.id.tv_activities_time, "field 'tvActivitiesTime'", TextView.class);
    target.tvGoDetail = Utils.findRequiredViewAsType(source, R.id.tv_go_detail, "field 'tvGoDetail'", TextView.class);
    target.ivActivities = Utils.findRequiredViewAsType(source, R.id.iv_activities, "field 'ivActivities'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Throws if unbind() has already run once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // The holder's view fields are null after this and must not be used until bound again.
    target.tvActivitiesTitle = null;
    target.tvActivitiesTime = null;
    target.tvGoDetail = null;
    target.ivActivities = null;

    this.target = null;
  }
}
