/*
 * Connects a SelectParkLotAdapter.ViewHolder to the views of its row. The constructor looks up the
 * name, address and check-box views by id in the row and assigns them to the holder's fields.
 * unbind clears those fields again.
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

public class SelectParkLotAdapter$ViewHolder_ViewBinding<T extends SelectParkLotAdapter.ViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public SelectParkLotAdapter$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType throws, naming the quoted field, if the id is absent or the view has
    // the wrong type.
    target.tvParklotName = Utils.findRequiredViewAsType(source, R.id.tv_parklot_name, "field 'tvParklotName'", TextView.class);
    target.tvParklotAddress = Utils.findRequiredViewAsType(source, R.id.tv_parklot_address, "field 'tvParklotAddress'", TextView.class);
    target.checkBox = Utils.findRequiredViewAsType(source, R.id.check_box, "field 'checkBox'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because target is set to null at the end of the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvParklotName = null;
    target.tvParklotAddress = null;
    target.checkBox = null;

    this.target = null;
  }
}
