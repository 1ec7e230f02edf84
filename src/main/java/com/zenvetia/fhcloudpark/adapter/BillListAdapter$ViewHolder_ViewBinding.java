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
 * Binds the four views of item_bill_layout onto a BillListAdapter.ViewHolder.
 */
public class BillListAdapter$ViewHolder_ViewBinding<T extends BillListAdapter.ViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public BillListAdapter$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // Each id must be present in the item layout, or the lookup throws.
    target.tvTranstime = Utils.findRequiredViewAsType(source, R.id.tv_transtime, "field 'tvTranstime'", TextView.class);
    target.ivPaymode = Utils.findRequiredViewAsType(source, R.id.iv_paymode, "field 'ivPaymode'", ImageView.class);
    target.tvTransmoney = Utils.findRequiredViewAsType(source, R.id.tv_transmoney, "field 'tvTransmoney'", TextView.class);
    target.tvTransdetail = Utils.findRequiredViewAsType(source, R.id.tv_transdetail, "field 'tvTransdetail'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Throws if unbind() has already run once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // The holder's view fields are null after this and must not be used until bound again.
    target.tvTranstime = null;
    target.ivPaymode = null;
    target.tvTransmoney = null;
    target.tvTransdetail = null;

    this.target = null;
  }
}
