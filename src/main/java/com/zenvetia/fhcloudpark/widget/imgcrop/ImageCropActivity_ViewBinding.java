/*
 * Looks up the activity's title TextView, toolbar and crop view by id in the source view and
 * assigns them to its fields. A lookup throws if the view is missing or has the wrong type. unbind
 * nulls those fields and the stored target, so a second unbind throws IllegalStateException.
 */
package com.zenvetia.fhcloudpark.widget.imgcrop;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenvetia.fhcloudpark.R;

/**
 * ImageCropActivity的ButterKnife视图绑定器
 */
public class ImageCropActivity_ViewBinding<T extends ImageCropActivity> implements Unbinder {
  protected T target;

  @UiThread
  public ImageCropActivity_ViewBinding(T target, View source ) {
    this.target = target;

    // The quoted field names appear only in the error message when a lookup fails.
    target.tbtitle = Utils.findRequiredViewAsType( source, R.id.title, "field 'tbtitle'", TextView.class );
    target.toolbar = Utils.findRequiredViewAsType( source, R.id.toolbar, "field 'toolbar'", Toolbar.class );
    target.cropimageview = Utils.findRequiredViewAsType( source, R.id.cropimageview, "field 'cropimageview'", CropImageView.class );
  }

  @Override
  @CallSuper 
  public void unbind() {
    T target = this.target;
    if( target == null ) throw new IllegalStateException( "Bindings already cleared." );

    target.tbtitle = null;
    target.toolbar = null;
    target.cropimageview = null;

    this.target = null;
  }
}
