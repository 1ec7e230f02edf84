/*
 * Connects a ParkListAdapter.ViewHolder to the views inside one parking-list row. The constructor
 * finds twenty-one views by resource id and assigns each to the matching holder field. unbind
 * nulls all of those fields and then its own target. The ids match the @BindView annotations in
 * ParkListAdapter.ViewHolder. Calls go constructor first, then at most one unbind; a second unbind
 * throws because target is already null.
 */
package com.zenvetia.fhcloudpark.map.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenvetia.fhcloudpark.R;
import com.zhy.autolayout.AutoLinearLayout;
import com.zhy.autolayout.AutoRelativeLayout;

/**
 * Typed on T so a subclass of the holder can be bound; the fields are package-private and are
 * written directly from this same package.
 */
public class ParkListAdapter$ViewHolder_ViewBinding<T extends ParkListAdapter.ViewHolder> implements Unbinder {
    /**
     * The holder under binding. It is set in the constructor and cleared only by unbind.
     */
    protected T target;

    @UiThread
    public ParkListAdapter$ViewHolder_ViewBinding(T target, View source) {
        this.target = target;

        // Every lookup is required: ButterKnife's Utils throws IllegalStateException naming the
        // quoted field if source has no view with that id, and findRequiredViewAsType also casts
        // to the listed class.
        target.tvPlaygroundName = Utils.findRequiredViewAsType(source, R.id.tv_playground_name, "field 'tvPlaygroundName'", TextView.class);
        target.tvParkingType = Utils.findRequiredViewAsType(source, R.id.tv_parking_type, "field 'tvParkingType'", TextView.class);
        // The image at iv_playground_sitstatus is the one ParkListAdapter swaps by occupancy, so
        // its id and ImageView type must stay in step with the layout.
        target.ivPlaygroundSitstatus = Utils.findRequiredViewAsType(source, R.id.iv_playground_sitstatus, "field 'ivPlaygroundSitstatus'", ImageView.class);
        target.linearPlaygroundName = Utils.findRequiredViewAsType(source, R.id.linear_playground_name, "field 'linearPlaygroundName'", AutoLinearLayout.class);
        target.tvParkType = Utils.findRequiredViewAsType(source, R.id.tv_park_type, "field 'tvParkType'", TextView.class);
        target.llParkType = Utils.findRequiredViewAsType(source, R.id.ll_park_type, "field 'llParkType'", AutoLinearLayout.class);
        target.tvPlaygroundDesc = Utils.findRequiredViewAsType(source, R.id.tv_playground_desc, "field 'tvPlaygroundDesc'", TextView.class);
        // lineView is a plain View, so it uses findRequiredView with no cast.
        target.lineView = Utils.findRequiredView(source, R.id.line_view, "field 'lineView'");
        target.llPlaygroundDesc = Utils.findRequiredViewAsType(source, R.id.ll_playground_desc, "field 'llPlaygroundDesc'", AutoLinearLayout.class);
        target.ivNbPark = Utils.findRequiredViewAsType(source, R.id.iv_nb_park, "field 'ivNbPark'", ImageView.class);
        // This field and tvPlaygroundSitStatus differ only by the case of one letter, and they
        // come from different ids, tv_playground_sitstatus and tv_playground_sit_status. Mixing
        // them up binds the wrong TextView.
        target.tvPlaygroundSitstatus = Utils.findRequiredViewAsType(source, R.id.tv_playground_sitstatus, "field 'tvPlaygroundSitstatus'", TextView.class);
        target.tvPlaygroundMoney = Utils.findRequiredViewAsType(source, R.id.tv_playground_money, "field 'tvPlaygroundMoney'", TextView.class);
        target.tvPlaygroundFysm = Utils.findRequiredViewAsType(source, R.id.tv_playground_fysm, "field 'tvPlaygroundFysm'", TextView.class);
        target.tvPlaygroundType = Utils.findRequiredViewAsType(source, R.id.tv_playground_type, "field 'tvPlaygroundType'", TextView.class);
        target.llParkInfo = Utils.findRequiredViewAsType(source, R.id.ll_park_info, "field 'llParkInfo'", AutoLinearLayout.class);
        target.tvPlaygroundSitStatus = Utils.findRequiredViewAsType(source, R.id.tv_playground_sit_status, "field 'tvPlaygroundSitStatus'", TextView.class);
        target.tvPlaygroundFreecount = Utils.findRequiredViewAsType(source, R.id.tv_playground_freecount, "field 'tvPlaygroundFreecount'", TextView.class);
        target.linearPlaygroundPosition = Utils.findRequiredViewAsType(source, R.id.linear_playground_position, "field 'linearPlaygroundPosition'", AutoLinearLayout.class);
        target.tvLaunchNavi = Utils.findRequiredViewAsType(source, R.id.tv_launch_navi, "field 'tvLaunchNavi'", TextView.class);
        target.llLaunchNavi = Utils.findRequiredViewAsType(source, R.id.ll_launch_navi, "field 'llLaunchNavi'", AutoLinearLayout.class);
        target.relativeInfo = Utils.findRequiredViewAsType(source, R.id.relative_info, "field 'relativeInfo'", AutoRelativeLayout.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        T target = this.target;
        // Guards against a second unbind; target is null only after an earlier call has completed.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        // Nulling each field releases the row's views from the holder.
        target.tvPlaygroundName = null;
        target.tvParkingType = null;
        target.ivPlaygroundSitstatus = null;
        target.linearPlaygroundName = null;
        target.tvParkType = null;
        target.llParkType = null;
        target.tvPlaygroundDesc = null;
        target.lineView = null;
        target.llPlaygroundDesc = null;
        target.ivNbPark = null;
        target.tvPlaygroundSitstatus = null;
        target.tvPlaygroundMoney = null;
        target.tvPlaygroundFysm = null;
        target.tvPlaygroundType = null;
        target.llParkInfo = null;
        target.tvPlaygroundSitStatus = null;
        target.tvPlaygroundFreecount = null;
        target.linearPlaygroundPosition = null;
        target.tvLaunchNavi = null;
        target.llLaunchNavi = null;
        target.relativeInfo = null;

        // Cleared last so the guard above trips on any repeat call.
        this.target = null;
    }


}
