/*
 * RecyclerView adapter that lists parking lots, one row per lot showing its name and address. The
 * item list and the click callback come from SimpleRecAdapter, to which this class supplies the
 * layout id and the holders. A tap on a row is reported with its position, the lot, the TAG_VIEW
 * tag and the holder.
 */
package com.zenvetia.fhcloudpark.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.zenvetia.fhcloudpark.R;
import com.zenvetia.fhcloudpark.model.ParkPotByItem;
import com.zenvetia.fhcloudpark.utils.ButterKnifeBinder;

public class SelectParkLotAdapter extends SimpleRecAdapter<ParkPotByItem,SelectParkLotAdapter.ViewHolder> {
    /**
     * Tag passed with each row tap so a handler can tell this event apart from others.
     */
    public static final int TAG_VIEW = 0;//选择事件
    public SelectParkLotAdapter(Context context) {
        super(context);
    }
    @Override
    public int getLayoutId() {
        return R.layout.item_select_parklot;
    }
    @Override
    public ViewHolder createViewHolder(View parentView) {
        return new ViewHolder(parentView);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        bindItem(holder, position);
    }

    public void bindItem(final ViewHolder holder, final int position) {
        final ParkPotByItem item = items.get(position);
        holder.tvParklotName.setText(item.getParkpotname());
        holder.tvParklotAddress.setText(item.getAddress());
        // The listener captures the position and item at bind time. The callback is looked up on
        // each click, so it may be set after rows are bound.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (getRecItemClick() != null) {
                    getRecItemClick().onItemClick(position, item, TAG_VIEW, holder);
                }
            }
        });
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_parklot_name)
        TextView tvParklotName;
        @BindView(R.id.tv_parklot_address)
        TextView tvParklotAddress;
        @BindView(R.id.check_box)
        ImageView checkBox;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnifeBinder.bindViewWithTarget(this, itemView);
        }
    }
}
