/*
 * Shows feedback entries in a RecyclerView, one item_feedback_layout row per SuggestInfoItem.
 * createViewHolder hands the row view to newViewHolder, whose ViewHolder fills its annotated
 * fields while it is constructed. onBindViewHolder then passes each position to bindItem, which
 * reads the item from the inherited items list. From the item's suggeststate, bindItem picks which
 * status, divider and reply views are visible. It shows an image grid when the item has images and
 * forwards row clicks to the listener from getRecItemClick.
 */
package com.zenvetia.fhcloudpark.adapter;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.zenvetia.fhcloudpark.R;
import com.zenvetia.fhcloudpark.activity.PreViewPictureActivity;
import com.zenvetia.fhcloudpark.model.SuggestInfoItem;
import com.zenvetia.fhcloudpark.utils.ButterKnifeBinder;
import com.zenvetia.fhcloudpark.utils.DensityUtils;

import java.util.ArrayList;

public class MyFeedbackListAdapter extends SimpleRecAdapter{

    /**
     * Tag sent with every row click; this adapter only ever sends this one value.
     */
    public static final int TAG_VIEW = 0;

    public MyFeedbackListAdapter(Context context) {
        super(context);
    }

    /**
     * Fields are package-private so the binding class in the same package can assign and clear
     * them.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_liyuan_time)
        TextView tvLiyuanTime;

        @BindView(R.id.tv_ly_content)
        TextView tvLyContent;
        /**
         * 图片列表
         */
        @BindView(R.id.recyclerView)
        RecyclerView recyclerView;

        @BindView(R.id.iv_divider)
        ImageView ivDivider;

        @BindView(R.id.tv_suggeststate)
        TextView tvSuggeststate; //意见反馈的状态

        @BindView(R.id.tv_reply_time)
        TextView tvReplyTime; //意见反馈结果的回复时间

        @BindView(R.id.tv_replay)
        TextView tvReplay; //意见反馈的建议回复

        @BindView(R.id.ll_reply)
        LinearLayout llReply; //意见反馈的回复

        public ViewHolder(View itemView) {
            super(itemView);
            // Binds the annotated fields from itemView during construction, so bindItem can use
            // them as soon as the holder exists.
            ButterKnifeBinder.bindViewWithTarget(this, itemView);
        }
    }

    @Override
    public RecyclerView.ViewHolder createViewHolder(View view) {
        return newViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because createViewHolder only builds this adapter's ViewHolder.
        bindItem((ViewHolder) holder, position);
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_feedback_layout;
    }

    public ViewHolder newViewHolder(View view) {
        return new ViewHolder(view);
    }

    public void bindItem(final ViewHolder holder, final int position) {

        final SuggestInfoItem item = (SuggestInfoItem) items.get(position);
        holder.tvLyContent.setText(item.getContent());
        holder.tvLiyuanTime.setText(item.getInserttimestr());
        // suggeststate is compared as a string. "0" shows the status text without the reply block,
        // while "1" hides the status and fills and shows the reply text and reply time. "2" hides
        // status, divider and reply. "3" and "4" show only the status text, and "4" has its own
        // message.
        if (item.getSuggeststate().equals("0")){
            holder.tvSuggeststate.setText("正在处理中，请耐心等待...");
            holder.tvSuggeststate.setVisibility(View.VISIBLE);
            holder.ivDivider.setVisibility(View.VISIBLE);
            holder.llReply.setVisibility(View.GONE);
        }else if (item.getSuggeststate().equals("1")){
            holder.tvSuggeststate.setText("正在处理中，请耐心等待...");
            holder.tvSuggeststate.setVisibility(View.GONE);
            holder.ivDivider.setVisibility(View.VISIBLE);
            holder.llReply.setVisibility(View.VISIBLE);
            holder.tvReplay.setText(item.getReply());
            holder.tvReplyTime.setText(item.getReplytimestr());
        }else if (item.getSuggeststate().equals("2")){
            holder.tvSuggeststate.setText("已处理，无需回复");
            holder.tvSuggeststate.setVisibility(View.GONE);
            holder.ivDivider.setVisibility(View.GONE);
            holder.llReply.setVisibility(View.GONE);
        }else if (item.getSuggeststate().equals("3")){
            holder.tvSuggeststate.setText("正在处理中，请耐心等待...");
            holder.tvSuggeststate.setVisibility(View.VISIBLE);
            holder.ivDivider.setVisibility(View.GONE);
            holder.llReply.setVisibility(View.GONE);
        }else if (item.getSuggeststate().equals("4")){
            holder.tvSuggeststate.setText("短信发送失败");
            holder.tvSuggeststate.setVisibility(View.VISIBLE);
            holder.ivDivider.setVisibility(View.GONE);
            holder.llReply.setVisibility(View.GONE);
        }



        // The content view's current params are reused so that only the bottom margin changes per
        // row.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) holder.tvLyContent.getLayoutParams();

        // A null or empty image list takes the else branch. That branch hides the grid and gives
        // the content an 8 dp bottom margin instead of 0.
        if (item.getImglist() != null && item.getImglist().size() > 0) {
            holder.recyclerView.setVisibility(View.VISIBLE);
            layoutParams.bottomMargin = 0;
            holder.tvLyContent.setLayoutParams(layoutParams);
            // Copies the item's URLs into a new ArrayList, the type PreViewPictureActivity.start
            // receives, so the click handler and PhotosAdapter use the same list.
            final ArrayList<String> photos = new ArrayList<String>();
            for (String url : item.getImglist()) {
                photos.add(url);

            }
            PhotosAdapter adapter = new PhotosAdapter(context, photos, 2, 5);
            adapter.setOnItemClickListener(new PhotosAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(int position) {
                    // This position is the clicked image's index in photos. It shadows the row
                    // position of bindItem.
                    PreViewPictureActivity.start(context, photos, position);
                }
            });

            // A fresh four-column vertical grid and adapter are set on each bind, so a recycled
            // row shows only the current item's images.
            holder.recyclerView.setLayoutManager(new GridLayoutManager(context, 4, GridLayoutManager.VERTICAL, false));
            holder.recyclerView.setAdapter(adapter);
        } else {
            holder.recyclerView.setVisibility(View.GONE);
            layoutParams.bottomMargin = DensityUtils.dipToPx(context, 8.0F);
            holder.tvLyContent.setLayoutParams(layoutParams);
        }

        // The listener is replaced on each bind and keeps this bind's position and item. With no
        // listener set, a click does nothing.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (getRecItemClick() != null) {
                    getRecItemClick().onItemClick(position, item, TAG_VIEW, holder);
                }
            }
        });
    }


}
