/*
 * Shows invoice rows from the item_invioice_list layout and only wires up taps. Each holder has
 * its views bound by ButterKnifeBinder when it is built. Each bind attaches a listener that passes
 * the row's position, item and holder, tagged TAG_VIEW, to the click listener held by
 * SimpleRecAdapter. No item data is written into the row views.
 */
package com.zenvetia.fhcloudpark.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.zenvetia.fhcloudpark.R;
import com.zenvetia.fhcloudpark.model.InVoiceInfoItem;
import com.zenvetia.fhcloudpark.utils.ButterKnifeBinder;
import com.zhy.autolayout.AutoLinearLayout;

public class InVoiceListAdapter extends SimpleRecAdapter<InVoiceInfoItem, InVoiceListAdapter.ViewHolder> {

    /**
     * The only tag this adapter reports on taps.
     */
    public static final int TAG_VIEW = 0;

    protected InVoiceListAdapter() {
        super(null);        //不需要context
    }


    public static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_title)
        TextView tvTitle;
        @BindView(R.id.tv_jf_time)
        TextView tvJfTime;
        @BindView(R.id.ll_left_content)
        AutoLinearLayout llLeftContent;
        @BindView(R.id.tv_invoice_status)
        TextView tvInvoiceStatus;
        @BindView(R.id.ll_right_content)
        AutoLinearLayout llRightContent;
        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnifeBinder.bindViewWithTarget(this, itemView);
        }
    }

    public ViewHolder newViewHolder(View itemView) {
        return new ViewHolder(itemView);
    }


    /**
     * Position and item are captured when the row is bound, so a tap reports the values from that
     * bind even if items changed without a rebind.
     */
    public void bindItem(final ViewHolder holder, final int position) {

        final InVoiceInfoItem item = items.get(position);

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is fetched at tap time, so one registered after binding still
                // receives taps; with none set the tap does nothing.
                if(getRecItemClick() != null){
                    getRecItemClick().onItemClick(position, item, TAG_VIEW, holder);
                }
            }
        });

    }

    @Override
    public ViewHolder createViewHolder(View itemView) {
        return newViewHolder(itemView);
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_invioice_list;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        bindItem((ViewHolder)holder, position);
    }
}
