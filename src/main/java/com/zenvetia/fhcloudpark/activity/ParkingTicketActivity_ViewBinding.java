/*
 * Wires four views into the ticket activity: the toolbar, the title TextView, the tab layout and
 * the view pager are each looked up by id in source and cast to the field's type. unbind clears
 * them again. If any id is absent or has the wrong class, construction throws, so the layout must
 * hold all four.
 */
package com.zenvetia.fhcloudpark.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenvetia.fhcloudpark.R;

public class ParkingTicketActivity_ViewBinding<T extends ParkingTicketActivity> implements Unbinder {
  protected T target;

  @UiThread
  public ParkingTicketActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Writes go straight into the activity's fields, which ParkingTicketActivity declares without
    // private for that reason.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.tbtitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'tbtitle'", TextView.class);
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'tabLayout'", TabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // target is cleared at the end of unbind, so a repeated call fails here rather than clearing
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.toolbar = null;
    target.tbtitle = null;
    target.tabLayout = null;
    target.viewPager = null;

    this.target = null;
  }
}
