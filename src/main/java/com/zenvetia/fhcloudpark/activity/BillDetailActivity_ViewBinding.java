/*
 * Attaches the views of a bill detail screen to fields on a BillDetailActivity and links a tap on
 * the refund row to the activity's rlRefund method. The constructor finds every view under the
 * given root by id and stores it on the target. unbind later reverses this: it clears those
 * fields, removes the click listener and drops the target. Call unbind at most once, since a
 * second call throws.
 */
package com.zenvetia.fhcloudpark.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zenvetia.fhcloudpark.R;

public class BillDetailActivity_ViewBinding<T extends BillDetailActivity> implements Unbinder{
    /**
     * Holds the activity until unbind; null afterwards means the bindings have already been
     * cleared.
     */
    protected T target;

    /**
     * Kept only so unbind can remove the click listener; the refund row is the only view given a
     * listener here.
     */
    private View refundView;

    @UiThread
    public BillDetailActivity_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        // Each findRequiredViewAsType call throws, naming the field in its message, if the root
        // has no view with that id or the view is not of the given class.
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.tbtitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'tbtitle'", TextView.class);
        target.ivPaymode = Utils.findRequiredViewAsType(source, R.id.iv_paymode, "field 'ivPaymode'", ImageView.class);
        target.tvPaymode = Utils.findRequiredViewAsType(source, R.id.tv_paymode, "field 'tvPaymode'", TextView.class);
        target.transmoney = Utils.findRequiredViewAsType(source, R.id.transmoney, "field 'transmoney'", TextView.class);
        target.tvTransdetail = Utils.findRequiredViewAsType(source, R.id.tv_transdetail, "field 'tvTransdetail'", TextView.class);
        target.tvTranstime = Utils.findRequiredViewAsType(source, R.id.tv_transtime, "field 'tvTranstime'", TextView.class);
        target.llOrderNo = Utils.findRequiredViewAsType(source, R.id.ll_orderno, "field 'llOrderNo'", LinearLayout.class);
        target.tvOrderno = Utils.findRequiredViewAsType(source, R.id.tv_orderno, "field 'tvOrderno'", TextView.class);
        target.tvTransid = Utils.findRequiredViewAsType(source, R.id.tv_transid, "field 'tvTransid'", TextView.class);
        // The refund row is fetched as a plain View first because the same view backs both the
        // rlRefund field and the click handler, and only then is cast.
        view = Utils.findRequiredView(source, R.id.rl_refund, "field 'rlRefund' and method 'rlRefund'");
        target.rlRefund = Utils.castView(view, R.id.rl_refund, "field 'rlRefund'", RelativeLayout.class);
        refundView = view;
        // DebouncingOnClickListener filters out rapid repeat taps, so one burst of taps calls
        // rlRefund once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.rlRefund();
            }
        });
        target.rlNoRefund = Utils.findRequiredViewAsType(source, R.id.rl_norefund, "field 'rlNoRefund'", RelativeLayout.class);
        target.activityMain = Utils.findRequiredViewAsType(source, R.id.activity_main, "field 'activityMain'", LinearLayout.class);
        target.tvMsg = Utils.findRequiredViewAsType(source, R.id.tv_msg, "field 'tvMsg'", TextView.class);
        target.tvZdjg = Utils.findRequiredViewAsType(source, R.id.tv_zdjg, "field 'tvZdjg'", TextView.class);
        target.tvPaymodeName = Utils.findRequiredViewAsType(source, R.id.tv_paymode_name, "field 'tvPaymodeName'", TextView.class);
        target.tvSecondPaymode = Utils.findRequiredViewAsType(source, R.id.tv_second_paymode, "field 'tvSecondPaymode'", TextView.class);
        target.llPaymode = Utils.findRequiredViewAsType(source, R.id.ll_paymode, "field 'llPaymode'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A second unbind lands here because the last step of the first call set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        // Clearing every field stops the activity from holding on to these views after unbinding.
        target.toolbar = null;
        target.tbtitle = null;
        target.ivPaymode = null;
        target.tvPaymode = null;
        target.transmoney = null;
        target.tvTransdetail = null;
        target.tvTranstime = null;
        target.llOrderNo = null;
        target.tvOrderno = null;
        target.tvTransid = null;
        target.rlRefund = null;
        target.rlNoRefund = null;
        target.activityMain = null;
        target.tvMsg = null;
        target.tvZdjg = null;
        target.tvPaymodeName = null;
        target.tvSecondPaymode = null;
        target.llPaymode = null;

        // The anonymous listener captures target, so it is removed from the view to drop that
        // reference.
        refundView.setOnClickListener(null);
        refundView = null;

        this.target = null;
    }
}
