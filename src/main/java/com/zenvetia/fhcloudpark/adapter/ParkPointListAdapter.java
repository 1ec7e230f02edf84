/*
 * Lists VehicleInfo items as rows of item_park_point with a close icon and turns taps into
 * item-click callbacks. A tap on the close icon reports TAG_DELETE_VIEW and a tap elsewhere on the
 * row reports TAG_VIEW. Each carries the bound position, item and holder, and is sent only when a
 * callback is set.
 */
package com.zenvetia.fhcloudpark.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.zenvetia.fhcloudpark.R;
import com.zenvetia.fhcloudpark.model.VehicleInfo;
import com.zenvetia.fhcloudpark.utils.ButterKnifeBinder;
import com.zhy.autolayout.AutoLinearLayout;

public class ParkPointListAdapter extends SimpleRecAdapter<VehicleInfo, ParkPointListAdapter.ViewHolder> {

    public static final int TAG_VIEW = 0;

    /**
     * Sent instead of TAG_VIEW when the close icon is tapped.
     */
    public static final int TAG_DELETE_VIEW = 1;

    @Override
    public ViewHolder createViewHolder(View view) {
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        final VehicleInfo item = items.get(position);

        // The icon has its own listener, so a tap on it is handled there rather than by the row
        // listener below.
        holder.ivByClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (getRecItemClick() != null) {
                    getRecItemClick().onItemClick(position, item, TAG_DELETE_VIEW, holder);
                }
            }
        });

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (getRecItemClick() != null) {
                    getRecItemClick().onItemClick(position, item, TAG_VIEW, holder);
                }
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_park_point;
    }

    /**
     * Only the package or subclasses can create this adapter, and it passes no Context to the
     * superclass.
     */
    protected ParkPointListAdapter() {
        super(null);
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.iv_park_point) ImageView ivParkPoint;
        @BindView(R.id.tv_parkpoint_name) TextView tvParkpointName;
        @BindView(R.id.tv_parkpoint_address) TextView tvParkpointAddress;
        @BindView(R.id.ll_parkpoint_info) AutoLinearLayout llParkpointInfo;
        @BindView(R.id.iv_by_close) ImageView ivByClose;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnifeBinder.bindViewWithTarget(this, itemView);
        }
    }
}
