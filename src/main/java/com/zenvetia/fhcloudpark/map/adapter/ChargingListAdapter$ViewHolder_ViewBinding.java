/*
 * Connects a ChargingListAdapter.ViewHolder to the views inside one list row. The constructor
 * looks up fourteen views in the row by resource id and stores each one in the matching holder
 * field. unbind sets every one of those fields back to null. The holder fields are the ones
 * declared with @BindView in ChargingListAdapter, and the ids used here match those annotations.
 * Construction must come first, and unbind can run only once: a second call finds the target
 * already cleared and throws.
 */
package com.zenvetia.fhcloudpark.map.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenvetia.fhcloudpark.R;
import com.zhy.autolayout.AutoLinearLayout;
import com.zhy.autolayout.AutoRelativeLayout;

/**
 * Generic in T so the same binder can fill any subclass of the holder; it writes the
 * package-private fields directly, which works because it sits in the holder's package.
 */
public class ChargingListAdapter$ViewHolder_ViewBinding<T extends ChargingListAdapter.ViewHolder> implements Unbinder {
    /**
     * The holder being filled. It is null after unbind, which is also how unbind detects a second
     * call.
     */
    protected T target;

    @UiThread
    public ChargingListAdapter$ViewHolder_ViewBinding(T target, View source) {
        this.target = target;

        // Every lookup is required: ButterKnife's Utils throws IllegalStateException when source
        // has no view with the id, quoting the field string in the message, and the AsType
        // variants also cast to the given class. viewChargYbLine stays a plain View, so no cast is
        // done.
        target.viewChargYbLine = Utils.findRequiredView(source, R.id.view_charg_yb_line, "field 'viewChargYbLine'");
        target.tvChargName = Utils.findRequiredViewAsType(source, R.id.tv_charg_name, "field 'tvChargName'", TextView.class);
        target.tvChargTj = Utils.findRequiredViewAsType(source, R.id.tv_charg_tj, "field 'tvChargTj'", TextView.class);
        target.linearChargName = Utils.findRequiredViewAsType(source, R.id.linear_charg_name, "field 'linearChargName'", AutoLinearLayout.class);
        target.tvChargDesc = Utils.findRequiredViewAsType(source, R.id.tv_charg_desc, "field 'tvChargDesc'", TextView.class);
        target.llChargDesc = Utils.findRequiredViewAsType(source, R.id.ll_charg_desc, "field 'llChargDesc'", AutoLinearLayout.class);
        target.tvChargCount = Utils.findRequiredViewAsType(source, R.id.tv_charg_count, "field 'tvChargCount'", TextView.class);
        target.tvChargFysm = Utils.findRequiredViewAsType(source, R.id.tv_charg_fysm, "field 'tvChargFysm'", TextView.class);
        target.linearChargPosition = Utils.findRequiredViewAsType(source, R.id.linear_charg_position, "field 'linearChargPosition'", AutoLinearLayout.class);
        target.tvChargLaunchNavi = Utils.findRequiredViewAsType(source, R.id.tv_charg_launch_navi, "field 'tvChargLaunchNavi'", TextView.class);
        target.llLaunchChargeNavi = Utils.findRequiredViewAsType(source, R.id.ll_launch_charge_navi, "field 'llLaunchChargeNavi'", AutoLinearLayout.class);
        target.rlChargeinfo = Utils.findRequiredViewAsType(source, R.id.rl_chargeinfo, "field 'rlChargeinfo'", AutoRelativeLayout.class);
        target.chargeInfo = Utils.findRequiredViewAsType(source, R.id.charge_info, "field 'chargeInfo'", FrameLayout.class);
        // The field tvChargeLine is filled from the id charge_line, not a tv_ id, so the layout
        // must hold a TextView under that id.
        target.tvChargeLine = Utils.findRequiredViewAsType(source, R.id.charge_line, "field 'tvChargeLine'", TextView.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        // Reads into a local first so the null check and the clearing act on the same reference.
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        // Dropping each reference lets the row views be released while the holder object lives on.
        target.viewChargYbLine = null;
        target.tvChargName = null;
        target.tvChargTj = null;
        target.linearChargName = null;
        target.tvChargDesc = null;
        target.llChargDesc = null;
        target.tvChargCount = null;
        target.tvChargFysm = null;
        target.linearChargPosition = null;
        target.tvChargLaunchNavi = null;
        target.llLaunchChargeNavi = null;
        target.rlChargeinfo = null;
        target.chargeInfo = null;
        target.tvChargeLine = null;

        // Clearing target last makes any later unbind call hit the exception above.
        this.target = null;
    }


}
