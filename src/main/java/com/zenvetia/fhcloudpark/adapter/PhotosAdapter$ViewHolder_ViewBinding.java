/*
 * Connects a PhotosAdapter.ViewHolder to the three views in its item layout. The constructor looks
 * up each view by id inside the source view and stores it in the holder's fields, and unbind
 * clears those fields again. Each lookup is required, so a layout that lacks one of these ids, or
 * holds a different view type under it, fails when the holder is built.
 */
package com.zenvetia.fhcloudpark.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenvetia.fhcloudpark.R;

public class PhotosAdapter$ViewHolder_ViewBinding<T extends PhotosAdapter.ViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public PhotosAdapter$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.imageView = Utils.findRequiredViewAsType(source, R.id.imageView, "field 'imageView'", ImageView.class);
    target.imgDelete = Utils.findRequiredViewAsType(source, R.id.img_delete, "field 'imgDelete'", ImageView.class);
    target.container = Utils.findRequiredViewAsType(source, R.id.container, "field 'container'", FrameLayout.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // Calling unbind a second time throws instead of passing silently, so each binding must be
    // unbound exactly once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.imageView = null;
    target.imgDelete = null;
    target.container = null;

    // Dropping the target marks this binding as spent for the check above.
    this.target = null;
  }
}
