package com.zenvetia.fhcloudpark.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.zenvetia.fhcloudpark.R;
import com.zenvetia.fhcloudpark.model.MessageInfoItem;
import com.zenvetia.fhcloudpark.utils.ButterKnifeBinder;
import com.zenvetia.fhcloudpark.utils.image.ImageLoader.ImageOptions;
import com.zenvetia.fhcloudpark.utils.image.ImageLoaderHolder;

//活动页adapter
public class ActivitiesAdapter extends SimpleRecAdapter {
    /**
     * This tag is passed to the item click listener so a receiver can tell which view was clicked.
     */
    public static final int TAG_VIEW = 0;

    public ActivitiesAdapter(Context context) {
        super(context);
    }

    public ViewHolder createViewHolder(View view) {
        return new ViewHolder(view);
    }

    /**
     * Items must be MessageInfoItem, or the cast throws ClassCastException.
     */
    public void bindItem(final ViewHolder holder, final int position) {

        final MessageInfoItem item = (MessageInfoItem) items.get(position);
        holder.tvActivitiesTitle.setText(item.getText());
        ImageLoaderHolder.getInstance()
                .load(holder.ivActivities, item.getMsgImage(),
                        new ImageOptions(R.drawable.banner1, R.drawable.banner1));
        // The listener keeps the position and item from this bind. A null listener means clicks
        // are ignored.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                if (getRecItemClick() != null) {
                    getRecItemClick().onItemClick(position, item, TAG_VIEW, holder);
                }
            }
        });
    }

    public RecyclerView.ViewHolder onCreateViewHolder(View view) {
        return createViewHolder(view);
    }

    @Override public int getLayoutId() {
        return R.layout.item_activities_list;
    }

    @Override public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindItem((ViewHolder) holder, position);
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.tv_activities_title) TextView tvActivitiesTitle;
        @BindView(R.id.tv_activities_time) TextView tvActivitiesTime;
        @BindView(R.id.tv_go_detail) TextView tvGoDetail;
        @BindView(R.id.iv_activities) ImageView ivActivities;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnifeBinder.bindViewWithTarget(this, itemView);
        }

    }


}
