/*
 * Renders a RecyclerView list of discount coupons, one DiscountInfoBean per row, on top of
 * SimpleRecAdapter, which supplies the items list and getRecItemClick used here. On each bind,
 * onBindViewHolder hands the row to renderItem, which picks a look by discount type. Money coupons
 * show a formatted yuan amount with an optional spend threshold, hour coupons show a raw hour
 * count, and type 2 shows a blue, count-based free-parking card. renderItem then shows or hides
 * the park name and installs a row click listener that forwards the item with action code 0.
 */
package com.zenvetia.fhcloudpark.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.zenvetia.fhcloudpark.R;
import com.zenvetia.fhcloudpark.model.DiscountInfoBean;
import com.zenvetia.fhcloudpark.utils.ButterKnifeBinder;
import com.zenvetia.fhcloudpark.utils.MoneyFormatter;
import com.zhy.autolayout.AutoLinearLayout;
import com.zhy.autolayout.AutoRelativeLayout;

/**
 * 描述：优惠卷列表
 */

public class DiscountInfoAdapter extends SimpleRecAdapter {
    public static final int TAG_VIEW = 0;

    public DiscountInfoAdapter(Context context) {
        super(context);
    }
    /**
     * Wraps an inflated row in a ViewHolder, whose constructor binds all of its annotated view
     * fields at once.
     */
    public ViewHolder createViewHolder(View view) {
        ViewHolder mViewHolder = new ViewHolder(view);
        return mViewHolder;
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_list_discount_info;
    }

    /**
     * Holder factory that returns createViewHolder's result typed as a plain
     * RecyclerView.ViewHolder.
     */
    public RecyclerView.ViewHolder newViewHolder(View view) {
        return createViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // The cast assumes the holder is this adapter's ViewHolder.
        renderItem((ViewHolder) holder, position);
    }

    public void renderItem(final ViewHolder holder, final int position) {
        // items comes from the superclass. position must be within its bounds, and the element
        // there must be a DiscountInfoBean.
        final DiscountInfoBean item = (DiscountInfoBean) items.get(position);
        double l = item.getDiscountamount();
        // Formatted once up front because both case 0 and the default branch display it.
        String discountmoney = MoneyFormatter.format(l);

        // Switching on the type string means a null type throws NullPointerException. Every branch
        // sets the visibility of both amount blocks plus the left image and colour, because a
        // recycled holder keeps whatever the previous row set.
        switch (item.getDiscounttype()) {
            case "0":
                holder.tvDiscountTitle.setText(item.getTitle());
                holder.rlCouponPrice.setVisibility(View.VISIBLE);
                holder.rlCouponFree.setVisibility(View.GONE);
                holder.ivCouponLeft.setImageResource(R.drawable.active_coupon_bg_left);
                holder.llLeftContent.setBackgroundResource(R.color.coupon_green);
                holder.couponPrice.setText(discountmoney);
                holder.couponDw.setText("元");
                // A zero threshold means the coupon has no minimum spend. Otherwise the line reads
                // 满, then the formatted threshold, then 元可用.
                if (item.getFullcutamount() != 0) {

                    String fullcutamount = MoneyFormatter.format(item.getFullcutamount());
                    holder.tvDiscountInfo.setText("满" + fullcutamount + "元可用");

                } else {
                    holder.tvDiscountInfo.setText("无金额门槛");
                }
                break;
            case "1":
                holder.rlCouponPrice.setVisibility(View.VISIBLE);
                holder.rlCouponFree.setVisibility(View.GONE);
                holder.ivCouponLeft.setImageResource(R.drawable.active_coupon_bg_left);
                holder.llLeftContent.setBackgroundResource(R.color.coupon_green);
                holder.tvDiscountTitle.setText(item.getTitle());
                holder.tvDiscountInfo.setText("免费停车券");
                // Unlike the yuan branches, the amount is concatenated as it is rather than passed
                // through MoneyFormatter, and the unit becomes 小时.
                holder.couponPrice.setText(item.getDiscountamount() + "");
                holder.couponDw.setText("小时");
                break;
            case "2":
                holder.rlCouponPrice.setVisibility(View.GONE);
                holder.rlCouponFree.setVisibility(View.VISIBLE);
                holder.ivCouponLeft.setImageResource(R.drawable.active_coupon_bg_left_blue);
                holder.llLeftContent.setBackgroundResource(R.color.coupon_blue);

                // An amount of 0 is shown as a single-use coupon. Any other amount is put in front
                // of 次 as a count in both the title and the info line, so this branch never shows
                // item.getTitle().
                if (item.getDiscountamount() == 0) {
                    holder.tvDiscountTitle.setText("单次停车券");
                    holder.tvDiscountInfo.setText("单次免费停车");
                } else {
                    holder.tvDiscountTitle.setText(item.getDiscountamount() + "次停车券");
                    holder.tvDiscountInfo.setText(item.getDiscountamount() + "次免费停车");
                }
                break;
            // Any unknown type falls back to the yuan layout of case 0, but the threshold goes
            // through formatPlain instead of format.
            default:
                holder.rlCouponPrice.setVisibility(View.VISIBLE);
                holder.rlCouponFree.setVisibility(View.GONE);
                holder.ivCouponLeft.setImageResource(R.drawable.active_coupon_bg_left);
                holder.llLeftContent.setBackgroundResource(R.color.coupon_green);
                holder.tvDiscountTitle.setText(item.getTitle());
                holder.couponPrice.setText(discountmoney);
                holder.couponDw.setText("元");
                if (item.getFullcutamount() != 0) {

                    String fullcutamount = MoneyFormatter.formatPlain(item.getFullcutamount());
                    holder.tvDiscountInfo.setText("满" + fullcutamount + "元可用");

                } else {
                    holder.tvDiscountInfo.setText("无金额门槛");
                }
                break;
        }
        // The else branch sets VISIBLE explicitly because a recycled row may have had its park
        // name hidden.
        if(item.getParkpotname()==null||item.getParkpotname().isEmpty()){
            holder.tvParkpotname.setVisibility(View.GONE);
        }else{
            holder.tvParkpotname.setVisibility(View.VISIBLE);
            holder.tvParkpotname.setText("适用停车场:" + item.getParkpotname());
        }
        // A new listener replaces the old one on every bind. It reports the bind-time position and
        // item, action code 0 and the holder, and does nothing when no callback is registered.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(getRecItemClick()!=null){
                    getRecItemClick().onItemClick(position,item,0,holder);
                }
            }
        });
    }

    /**
     * The fields are package-private so that the binding class in the same package can assign and
     * clear them directly.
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
        @BindView(R.id.ll_left_content)
        AutoLinearLayout llLeftContent;
        @BindView(R.id.tv_discount_title)
        TextView tvDiscountTitle;
        @BindView(R.id.tv_discount_info)
        TextView tvDiscountInfo;
        @BindView(R.id.tv_parkpot_name)
        TextView tvParkpotname;
        @BindView(R.id.ll_discount_info)
        AutoLinearLayout llDiscountInfo;
        @BindView(R.id.ll_middle_content)
        AutoLinearLayout llMiddleContent;
        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnifeBinder.bindViewWithTarget(this, itemView);
        }
    }
}
