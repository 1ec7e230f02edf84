/*
 * Lists point transactions, one TransInfoItem from the inherited items list per row. bindRecord
 * fills in the time, the signed value and the detail, and forwards row taps to the inherited click
 * callback tagged TAG_VIEW.
 */
package com.zenvetia.fhcloudpark.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.zenvetia.fhcloudpark.R;
import com.zenvetia.fhcloudpark.model.TransInfoItem;
import com.zenvetia.fhcloudpark.utils.ButterKnifeBinder;

public class PointsRecordAdapter extends SimpleRecAdapter
{

    public static final int TAG_VIEW = 0;

    public PointsRecordAdapter(Context context) {
        super(context);
    }

    public ViewHolder newViewHolder(View view)
    {
        return new ViewHolder(view);
    }

    @Override
    public RecyclerView.ViewHolder createViewHolder(View view) {
        return newViewHolder(view);
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_pointsrecord_layout;
    }

    public void bindRecord(ViewHolder holder, final int position)
    {
        // The cast assumes the items list only holds TransInfoItem entries.
        final TransInfoItem item =(TransInfoItem) items.get(position);
        holder.tvPointstime.setText(item.getTranstimestr());
        // Type "1" shows the score as stored and type "2" prefixes a plus sign, so a score of 20
        // shows as "+20". Any other type leaves the value text that the reused holder already
        // showed.
        if(item.getTranstype().equals("1"))
        {
            holder.tvPointsvalue.setText(item.getScore()+"");
        }
        else if(item.getTranstype().equals("2"))
        {
            holder.tvPointsvalue.setText("+"+item.getScore());
        }
        holder.tvPointsdetail.setText(item.getTransdetail());
        // The callback receives the position captured at bind time together with the item and the
        // holder.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(getRecItemClick()!=null){
                    getRecItemClick().onItemClick(position,item,TAG_VIEW,holder);
                }
            }
        });
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position)
    {
        bindRecord((ViewHolder) holder, position);
    }


    public static class ViewHolder extends RecyclerView.ViewHolder
    {
        @BindView(R.id.tv_pointsdetail)
        TextView tvPointsdetail;
        @BindView(R.id.tv_pointstime)
        TextView tvPointstime;
        @BindView(R.id.tv_pointsvalue)
        TextView tvPointsvalue;
        @BindView(R.id.iv_divider)
        ImageView ivDivider;

        public ViewHolder(View itemView)
        {
            super(itemView);
            ButterKnifeBinder.bindViewWithTarget(this,itemView);
        }
    }
}
