/*
 * Shows a list of claimable parking coupons, one DiscountInfoItem per row, with at most one row
 * expanded to reveal its description. renderItem builds a row in stages: a scope label by discount
 * kind, then the amount area and colours by discount type, then dates, buttons and listeners by
 * state. State 1 is open for claiming and state 2 has ended. The field opened holds the expanded
 * position. Tapping a row or its arrow calls toggleExpanded, which updates opened and asks
 * RecyclerView to rebind the affected rows, and renderItem reads opened to choose the arrow and
 * whether the description shows.
 */
package com.zenvetia.fhcloudpark.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.zenvetia.fhcloudpark.R;
import com.zenvetia.fhcloudpark.model.DiscountInfoItem;
import com.zenvetia.fhcloudpark.utils.ButterKnifeBinder;
import com.zenvetia.fhcloudpark.utils.DateUtils;
import com.zenvetia.fhcloudpark.utils.MoneyFormatter;
import com.zhy.autolayout.AutoLinearLayout;
import com.zhy.autolayout.AutoRelativeLayout;

public class GetTicketListAdapter extends SimpleRecAdapter {
    public static final int TAG_VIEW = 0;
    /**
     * Same value as the action code 1 that the claim button reports.
     */
    public static final int TAG_USER = 1;
    /**
     * Layout position of the one expanded row, or -1 when every row is collapsed. Here only
     * toggleExpanded changes it, and renderItem compares it with the bound position.
     */
    public int opened = -1;
    public GetTicketListAdapter(Context context) {
        super(context);
    }
    /**
     * Creating the holder binds all of its annotated views.
     */
    public ViewHolder createViewHolder(View view) {
        ViewHolder mViewHolder = new ViewHolder(view);
        return mViewHolder;
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_getticketlist_layout;
    }

    public RecyclerView.ViewHolder newViewHolder(View view) {
        return createViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // The cast assumes the holder came from this adapter's factory.
        renderItem((ViewHolder) holder, position);
    }

    public void renderItem(final ViewHolder holder, final int position) {
        // items comes from the superclass and must hold a DiscountInfoItem at this position.
        final DiscountInfoItem item = (DiscountInfoItem) items.get(position);
        holder.schemeName.setText(item.getTitle());
        // Kinds 0 to 3 each get a fixed scope label. Any other value leaves tvRange as the
        // recycled row had it, and a null kind throws.
        switch (item.getDiscountkind()) {
            case "0":
                holder.tvRange.setText("通用停车券");
                break;
            case "1":
                holder.tvRange.setText("路内停车券");
                break;
            case "2":
                holder.tvRange.setText("停车场停车券");
                break;
            case "3":
                holder.tvRange.setText("商家停车券");
                break;
        }
        // Runs before the state switch, so each bind first restores the type's normal left image,
        // colour and arrow, and state 2 can then override them with gray. Types other than 0, 1
        // and 2 set none of these.
        switch (item.getDiscounttype()) {
            case "0":
                holder.rlCouponPrice.setVisibility(View.VISIBLE);
                holder.couponType.setVisibility(View.VISIBLE);
                holder.rlCouponFree.setVisibility(View.GONE);
                holder.ivCouponLeft.setImageResource(R.drawable.parking_coupon_bg_left);
                holder.llLeftContent.setBackgroundResource(R.color.coupon_green);
                holder.ivExplain.setImageResource(R.drawable.coupon_listarrow_down);
                double l = item.getDiscountamount();
                // The amount is formatted for display with 元 as the unit. A nonzero fullcutamount
                // adds a minimum-spend line, and zero means there is no threshold.
                String discountmoney = MoneyFormatter.format(l);
                holder.couponPrice.setText(discountmoney);
                holder.couponDw.setText("元");
                if (item.getFullcutamount() != 0) {
                    String fullcutamount = MoneyFormatter.format(item.getFullcutamount());
                    holder.couponType.setText("满" + fullcutamount + "元可用");
                } else {
                    holder.couponType.setText("无金额门槛");
                }
                break;
            case "1":
                holder.rlCouponPrice.setVisibility(View.VISIBLE);
                holder.couponType.setVisibility(View.VISIBLE);
                holder.rlCouponFree.setVisibility(View.GONE);
                holder.ivCouponLeft.setImageResource(R.drawable.parking_coupon_bg_left);
                holder.llLeftContent.setBackgroundResource(R.color.coupon_green);
                holder.ivExplain.setImageResource(R.drawable.coupon_listarrow_down);
                // Hour coupons show the raw amount through concatenation, not through
                // MoneyFormatter.
                holder.couponPrice.setText(item.getDiscountamount() + "");
                holder.couponDw.setText("小时");
                holder.couponType.setText("免费停车券");
                break;
            // Type 2 hides both the amount block and the condition line, shows the free block
            // instead, and uses the blue drawables.
            case "2":
                holder.rlCouponPrice.setVisibility(View.GONE);
                holder.couponType.setVisibility(View.GONE);
                holder.rlCouponFree.setVisibility(View.VISIBLE);
                holder.ivCouponLeft.setImageResource(R.drawable.parking_coupon_bg_left_blue);
                holder.llLeftContent.setBackgroundResource(R.color.coupon_blue);
                holder.ivExplain.setImageResource(R.drawable.coupon_listarrow_down_blue);
                break;
        }
        // Both dates are reshaped from yyyy-MM-dd into a form with Chinese year, month and day
        // markers, for display only. The comparisons below use the raw start string.
        final String startdate = DateUtils.reformat(item.getStartdatestr(), "yyyy-MM-dd", "yyyy年MM月dd日");
        final String enddate = DateUtils.reformat(item.getEnddatestr(), "yyyy-MM-dd", "yyyy年MM月dd日");

        String status = item.getDiscountstate();
        // Only states 1 and 2 are handled. Any other state leaves buttons, listeners and the date
        // fields as the recycled row had them, and a null state throws.
        switch (status) {
            case "1":

                // Tapping the arrow expands or collapses this row through toggleExpanded.
                holder.ivExplain.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        toggleExpanded(holder);
                    }
                });
                // An expanded row shows the description and an up arrow, and a collapsed one hides
                // it and shows a down arrow. Types 0 and 1 use the plain arrow and type 2 the blue
                // one.
                if (position == opened) {
                    holder.llCouponDescription.setVisibility(View.VISIBLE);
                    if (item.getDiscounttype().equals("0") || item.getDiscounttype().equals("1")) {
                        holder.ivExplain.setImageResource(R.drawable.coupon_listarrow_up);
                    } else if (item.getDiscounttype().equals("2")) {
                        holder.ivExplain.setImageResource(R.drawable.coupon_listarrow_up_blue);
                    }
                } else {
                    holder.llCouponDescription.setVisibility(View.GONE);
                    if (item.getDiscounttype().equals("0") || item.getDiscounttype().equals("1")) {
                        holder.ivExplain.setImageResource(R.drawable.coupon_listarrow_down);
                    } else if (item.getDiscounttype().equals("2")) {
                        holder.ivExplain.setImageResource(R.drawable.coupon_listarrow_down_blue);
                    }
                }

                // Today is formatted in the same yyyy-MM-dd pattern as the stored start date, so
                // compareDates compares like with like.
                String today = DateUtils.formatNow("yyyy-MM-dd");
                // An activitydate of 0 marks a coupon with no end date. The validity label is
                // hidden with INVISIBLE, which keeps its space, and the start date is put before
                // 长期有效 only when compareDates returns a positive value for the start against
                // today.
                if (item.getActivitydate().equals("0")) {
                    holder.tvCouponYxq.setVisibility(View.INVISIBLE);
                    if (DateUtils.compareDates(item.getStartdatestr(), today) > 0) {
                        holder.tvTime.setText(startdate + "\r\n(长期有效)");
                    } else {
                        holder.tvTime.setText("长期有效");
                    }
                } else {
                    // For a coupon with an end date, a positive comparison shows the start-to-end
                    // range split over two lines. Otherwise only the end date is shown, after the
                    // 有效期至 label.
                    if (DateUtils.compareDates(item.getStartdatestr(), today) > 0) {
                        holder.tvCouponYxq.setVisibility(View.INVISIBLE);
                        holder.tvTime.setText(startdate + "至" + "\r\n" + enddate);
                    } else {
                        holder.tvCouponYxq.setVisibility(View.VISIBLE);
                        holder.tvCouponYxq.setText("有效期至");
                        holder.tvTime.setText(enddate);
                    }
                }
                // Re-enabled and relabelled explicitly because state 2 disables this same button
                // on a row that may later be recycled.
                holder.btnSuitGoods.setText("立即领取");
                holder.btnSuitGoods.setEnabled(true);
                // The claim callback receives the bind-time position, the item, action code 1 and
                // the holder. Nothing happens if no callback is set.
                holder.btnSuitGoods.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (getRecItemClick() != null) {
                            getRecItemClick().onItemClick(position, item, 1, holder);
                        }
                    }
                });
                // The whole row toggles expansion too, just as the arrow does.
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        toggleExpanded(holder);
                    }
                });
                break;
            case "2":
                // Ended coupons replace the type colours with gray, disable the claim button,
                // force the description closed and remove the row and arrow listeners, so the row
                // can neither toggle nor claim. The end date shows whatever the activitydate.
                holder.ivCouponLeft.setImageResource(R.drawable.parking_coupon_bg_left_gray);
                holder.llLeftContent.setBackgroundColor(Color.parseColor("#DDDDDD"));
                holder.btnSuitGoods.setEnabled(false);
                holder.btnSuitGoods.setText("已结束");
                holder.llCouponDescription.setVisibility(View.GONE);
                holder.ivExplain.setOnClickListener(null);
                holder.itemView.setOnClickListener(null);
                holder.tvCouponYxq.setVisibility(View.VISIBLE);
                holder.tvTime.setText(enddate);
                break;
        }
        // The description text is set in every state, even while its container is hidden, so
        // expanding only needs a visibility change.
        holder.tvCouponDescription.setText(item.getDiscountinfo());
    }

    /**
     * Package-private fields let the binding class in this package assign them.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.iv_coupon_left)
        ImageView ivCouponLeft;
        @BindView(R.id.tv_coupon_free)
        TextView tvCouponFree;
        @BindView(R.id.rl_coupon_free)
        AutoRelativeLayout rlCouponFree;
        @BindView(R.id.coupon_price)
        TextView couponPrice;
        @BindView(R.id.coupon_dw)
        TextView couponDw;
        @BindView(R.id.rl_coupon_price)
        AutoRelativeLayout rlCouponPrice;
        @BindView(R.id.coupon_type)
        TextView couponType;
        @BindView(R.id.ll_left_content)
        AutoLinearLayout llLeftContent;
        @BindView(R.id.scheme_name)
        TextView schemeName;
        @BindView(R.id.tv_range)
        TextView tvRange;
        @BindView(R.id.tv_sj)
        TextView tvSj;
        @BindView(R.id.tv_range_old)
        TextView tvRangeOld;
        @BindView(R.id.tv_coupon_yxq)
        TextView tvCouponYxq;
        @BindView(R.id.tv_time)
        TextView tvTime;
        @BindView(R.id.ll_middle_content)
        AutoLinearLayout llMiddleContent;
        @BindView(R.id.btn_suit_goods)
        TextView btnSuitGoods;
        @BindView(R.id.iv_explain)
        ImageView ivExplain;
        @BindView(R.id.ll_item_coupon)
        AutoLinearLayout llItemCoupon;
        @BindView(R.id.tv_coupon_description)
        TextView tvCouponDescription;
        @BindView(R.id.ll_coupon_description)
        AutoLinearLayout llCouponDescription;

        public ViewHolder(View view) {
            super(view);
            ButterKnifeBinder.bindViewWithTarget(this, view);
        }
    }

    // Collapses the tapped item if it is open, otherwise opens it and closes the previously open one
    private void toggleExpanded(ViewHolder holder) {
        // Uses the holder's current layout position rather than the bind-time one. Example: with
        // row 2 open, tapping row 2 sets opened to -1 and rebinds row 2 collapsed.
        if (opened == holder.getLayoutPosition()) {
            opened = -1;
            notifyItemChanged(holder.getLayoutPosition());
        } else {
            // Example: with row 2 open, tapping row 5 sets opened to 5 and rebinds rows 2 and 5,
            // so row 2 collapses and row 5 expands. When no row was open, previousOpened is -1.
            int previousOpened = opened;
            opened = holder.getLayoutPosition();
            notifyItemChanged(previousOpened);
            notifyItemChanged(opened);
        }
    }
}
