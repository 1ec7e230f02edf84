/*
 * Follows ButterKnife's Unbinder pattern: the constructor finds R.id.tv_address in the source view
 * and stores it in tvAddress, and unbind clears it.
 */
package com.zenvetia.fhcloudpark.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenvetia.fhcloudpark.R;

public class PagerInVoiceFragment_ViewBinding<T extends PagerInVoiceFragment> implements Unbinder {
    protected T target;

    @UiThread
    public PagerInVoiceFragment_ViewBinding(T target, View source) {
        this.target = target;

        // The call throws if the id is absent or the view is not a TextView, and the error names
        // the field.
        target.tvAddress = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tvAddress'", TextView.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        T target = this.target;
        // target is nulled at the end, so a second unbind throws here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.tvAddress = null;

        this.target = null;
    }
}
