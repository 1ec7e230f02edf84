/*
 * Shows notification messages as item_notice_list rows, one MessageInfoItem per row. Rows are
 * created through createViewHolder and newViewHolder to a ViewHolder that binds its five views.
 * onBindViewHolder hands each position to bindItem. bindItem picks the icon and title from the
 * message's msgtype code and fills the content text. It passes the parsed msgTime through
 * DateUtils.friendlyTime and forwards row clicks to the listener from getRecItemClick.
 */
package com.zenvetia.fhcloudpark.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.zenvetia.fhcloudpark.R;
import com.zenvetia.fhcloudpark.model.MessageInfoItem;
import com.zenvetia.fhcloudpark.utils.ButterKnifeBinder;
import com.zenvetia.fhcloudpark.utils.DateUtils;

import java.text.ParseException;

public class NoticeAdapter extends SimpleRecAdapter  {



    /**
     * Tag sent with every row click; this adapter sends no other value.
     */
    public static final int TAG_VIEW = 0;

    public NoticeAdapter(Context context) {
        super(context);
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        /**
         * 通知图标
         */
        @BindView(R.id.iv_notice)
        ImageView ivNotice;

        /**
         * 通知标题
         */
        @BindView(R.id.tv_notice_title)
        TextView tvNoticeTitle;

        /**
         * 通知时间
         */
        @BindView(R.id.tv_notice_time)
        TextView tvNoticeTime;

        /**
         * 通知内容
         */
        @BindView(R.id.tv_notice_content)
        TextView tvNoticeContent;

        @BindView(R.id.ll_left_content)
        LinearLayout llLeftContent;


        public ViewHolder(View itemView) {
            super(itemView);
            // Binds the five annotated fields from itemView while the holder is built.
            ButterKnifeBinder.bindViewWithTarget(this, itemView);
        }
    }

    @Override
    public RecyclerView.ViewHolder createViewHolder(View view) {
        return newViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Holders come from createViewHolder, which only builds this ViewHolder, so the cast
        // holds.
        bindItem((ViewHolder) holder, position);
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_notice_list;
    }


    public ViewHolder newViewHolder(View view) {
        return new ViewHolder(view);
    }

    public void bindItem(final ViewHolder holder, final int position) {

        final MessageInfoItem item = (MessageInfoItem) items.get(position);

        // Codes are matched as exact strings, so "01" or " 1" fall to default. "4" and "6" set the
        // same icon and title, while "2" and "8" share a title but use different icons.
        switch(item.getMsgtype()) {

            case "1":
                holder.ivNotice.setImageResource(R.drawable.icon_parking_notice);
                holder.tvNoticeTitle.setText("停车通知");
                holder.tvNoticeContent.setText(item.getText());
                break;
            case "2":
                holder.ivNotice.setImageResource(R.drawable.icon_qf);
                holder.tvNoticeTitle.setText("欠费通知");
                holder.tvNoticeContent.setText(item.getText());
                break;
            case "3":
                holder.ivNotice.setImageResource(R.drawable.icon_zdkf);
                holder.tvNoticeTitle.setText("自动扣费通知");
                holder.tvNoticeContent.setText(item.getText());
                break;
            case "4":
                holder.ivNotice.setImageResource(R.drawable.icon_coupon);
                holder.tvNoticeTitle.setText("停车券通知");
                holder.tvNoticeContent.setText(item.getText());
                break;

            case "5":
                holder.ivNotice.setImageResource(R.drawable.icon_parking_notice);
                holder.tvNoticeTitle.setText("免费离开");
                holder.tvNoticeContent.setText(item.getText());
                break;
            case "6":
                holder.ivNotice.setImageResource(R.drawable.icon_coupon);
                holder.tvNoticeTitle.setText("停车券通知");
                holder.tvNoticeContent.setText(item.getText());
                break;
            case "7":
                holder.ivNotice.setImageResource(R.drawable.icon_coupon);
                holder.tvNoticeTitle.setText("活动通知");
                holder.tvNoticeContent.setText(item.getText());
                break;

            case "8":
                holder.ivNotice.setImageResource(R.drawable.icon_coupon);
                holder.tvNoticeTitle.setText("欠费通知");
                holder.tvNoticeContent.setText(item.getText());
                break;
            case "9":
                holder.ivNotice.setImageResource(R.drawable.icon_coupon);
                holder.tvNoticeTitle.setText("付费离开");
                holder.tvNoticeContent.setText(item.getText());
                break;
            // Codes "21" and "22" ignore the message text and show fixed content, payment success
            // and payment failure respectively.
            case "21":
                holder.ivNotice.setImageResource(R.drawable.icon_coupon);
                holder.tvNoticeTitle.setText("支付通知");
                holder.tvNoticeContent.setText("支付成功");
                break;
            case "22":
                holder.ivNotice.setImageResource(R.drawable.icon_coupon);
                holder.tvNoticeTitle.setText("支付通知");
                holder.tvNoticeContent.setText("支付失败");
                break;
            case "10":
                holder.ivNotice.setImageResource(R.drawable.icon_coupon);
                holder.tvNoticeTitle.setText("申诉结果通知");
                holder.tvNoticeContent.setText(item.getText());
                break;
            case "11":
                holder.ivNotice.setImageResource(R.drawable.icon_coupon);
                holder.tvNoticeTitle.setText("车辆解绑通知");
                holder.tvNoticeContent.setText(item.getText());
                break;
            case "13":
                holder.ivNotice.setImageResource(R.drawable.icon_coupon);
                holder.tvNoticeTitle.setText("车主车辆被他人绑定通知");
                holder.tvNoticeContent.setText(item.getText());
                break;
            // Any code not listed here, such as "12", gets the coupon icon with the same title as
            // code "1".
            default:
                holder.ivNotice.setImageResource(R.drawable.icon_coupon);
                holder.tvNoticeTitle.setText("停车通知");
                holder.tvNoticeContent.setText(item.getText());
                break;
        }

        // msgTime must match the 14-digit pattern yyyyMMddHHmmss. On a ParseException the time
        // view is cleared during this bind.
        try {
            String s = DateUtils.friendlyTime(DateUtils.parseToMillis(item.getMsgTime(), "yyyyMMddHHmmss"));
            holder.tvNoticeTime.setText(s);
        } catch (ParseException e) {
            holder.tvNoticeTime.setText("");
            e.printStackTrace();
        }


        // Replaced on every bind. A click reports this bind's position and item with TAG_VIEW, or
        // does nothing when no listener is set.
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
