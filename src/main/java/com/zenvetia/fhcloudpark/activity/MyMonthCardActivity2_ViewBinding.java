/*
 * Butter Knife binder for MyMonthCardActivity2. The constructor looks up four required views in
 * the source view and assigns them to the activity's fields. unbind sets those fields and its own
 * target reference to null. A second unbind call therefore finds target null and throws
 * IllegalStateException.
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

/**
* Generated class from Butter Knife. Do not modify!
*/
public class MyMonthCardActivity2_ViewBinding<T extends MyMonthCardActivity2> implements Unbinder {
protected T target;

@UiThread
public MyMonthCardActivity2_ViewBinding(T target, View source) {
this.target = target;

// findRequiredViewAsType throws if a view id is absent or has the wrong type, and the error
// message names the field.
target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
target.tbtitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'tbtitle'", TextView.class);
target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'tabLayout'", TabLayout.class);
target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
}

@Override
@CallSuper
public void unbind() {
T target = this.target;
if (target == null) throw new IllegalStateException("Bindings already cleared.");

target.toolbar = null;
target.tbtitle = null;
target.tabLayout = null;
target.viewPager = null;

this.target = null;
}
}
