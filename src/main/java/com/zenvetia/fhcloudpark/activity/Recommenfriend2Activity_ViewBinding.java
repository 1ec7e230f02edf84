/*
 * Binds Recommenfriend2Activity's views by id onto its fields and routes taps on bt_send_mini to
 * btSendmini through a debouncing listener; unbind reverses both and may run only once.
 */
package com.zenvetia.fhcloudpark.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zenvetia.fhcloudpark.R;

public class Recommenfriend2Activity_ViewBinding<T extends Recommenfriend2Activity> implements Unbinder {
    protected T target;
    /**
     * Keeps the uncast send view, so unbind can detach its listener after the target field has
     * been nulled.
     */
    private View btSendMiniClickable;

    /**
     * source must hold all six ids with views of the listed types, or the Utils lookups throw
     * IllegalStateException; iv_qrcode is only stored, with no listener.
     */
    @UiThread
    public Recommenfriend2Activity_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        target.tbtitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'tbtitle'", TextView.class);
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.activityMain = Utils.findRequiredViewAsType(source, R.id.activity_main, "field 'activityMain'", LinearLayout.class);
        target.tvMyPhonenumber = Utils.findRequiredViewAsType(source, R.id.tv_my_phonenumber, "field 'tvMyPhonenumber'", TextView.class);
        target.ivQrcode = Utils.findRequiredViewAsType(source, R.id.iv_qrcode, "field 'ivQrcode'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.bt_send_mini, "field 'btSendmini' and method 'btSendmini'");
        target.btSendmini = Utils.castView(view, R.id.bt_send_mini, "field 'btSendmini'", ImageView.class);
        btSendMiniClickable = view;
        // The listener captures target, so this view references the activity until unbind removes
        // the listener.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.btSendmini();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A repeat unbind finds target null and throws instead of clearing twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.tbtitle = null;
        target.toolbar = null;
        target.activityMain = null;
        target.tvMyPhonenumber = null;
        target.ivQrcode = null;
        target.btSendmini = null;

        btSendMiniClickable.setOnClickListener(null);
        btSendMiniClickable = null;

        // Cleared last, so the guard above catches a later call.
        this.target = null;
    }
}
