/*
 * Lists coupons that can be redeemed for points, using IntegralDiscountItem entries from the
 * inherited items list. bindCoupon fills in the validity text, styles the card by discount type
 * and enables the exchange button only when the cached point balance covers the coupon's score.
 * The balance is read from the user manager at construction and kept current through
 * onUserChanged. Taps go to the inherited item-click callback, tagged TAG_DH for the button and
 * TAG_VIEW for the card.
 */
package com.zenvetia.fhcloudpark.adapter;

import android.content.Context;
import android.os.Build;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.zenvetia.fhcloudpark.R;
import com.zenvetia.fhcloudpark.account.UserManager;
import com.zenvetia.fhcloudpark.base.BaseActivity;
import com.zenvetia.fhcloudpark.model.IntegralDiscountItem;
import com.zenvetia.fhcloudpark.model.UserBean;
import com.zenvetia.fhcloudpark.utils.ButterKnifeBinder;
import com.zenvetia.fhcloudpark.utils.DateUtils;
import com.zenvetia.fhcloudpark.utils.DensityUtils;
import com.zenvetia.fhcloudpark.utils.MoneyFormatter;
import com.zhy.autolayout.AutoFrameLayout;
import com.zhy.autolayout.AutoLinearLayout;

public class PointsCreditListAdapter extends SimpleRecAdapter implements UserManager.UserChangeListener {

    /**
     * Tags passed to the item-click callback so the receiver can tell a card tap from a button
     * tap.
     */
    public static final int TAG_VIEW = 0;
    public static final int TAG_DH = 1;

    private Context context;
    private int points;
    private UserManager userBeanManager;
    private UserBean userBean;

    public PointsCreditListAdapter(Context context)
    {
        super(context);
        this.context=context;
        // The context must be a BaseActivity, or the cast throws ClassCastException.
        userBeanManager = ((BaseActivity)context).getApp().getMyUserBeanManager();
        userBean = userBeanManager.getUser();
        userBeanManager.addUserChangeListener(this);
        // The current user must be non-null here, or getPoints throws. The balance is cached so
        // that each bind compares against it without querying the manager.
        this.points=userBean.getPoints();
    }

    public ViewHolder newViewHolder(View view)
    {
        return new ViewHolder(view);
    }

    /**
     * Every view that a coupon type may change is set again on each bind, because holders are
     * reused for items of other types.
     */
    public void bindCoupon(final ViewHolder holder, final int position)
    {
        final IntegralDiscountItem discountItem=(IntegralDiscountItem)items.get(position);
        // An activity date of "0" means the coupon never expires: the long-term label is shown and
        // the date view is hidden.
        if(discountItem.getActivitydate().equals("0"))
        {
            holder.tvYxq.setText("长期有效");
            holder.tvCouponDate.setVisibility(View.GONE);
        }
        else
        {
            holder.tvYxq.setText("有效期至");
            holder.tvCouponDate.setVisibility(View.VISIBLE);
            String reForDate = DateUtils.reformat(discountItem.getEnddatestr(), "yyyy-mm-dd", "yyyy年mm月dd日");
            holder.tvCouponDate.setText(reForDate);
        }
        // Both casts require the two layouts to sit inside a RelativeLayout.
        RelativeLayout.LayoutParams params1 = (RelativeLayout.LayoutParams) holder.llCouponLeft.getLayoutParams();
        RelativeLayout.LayoutParams params2 = (RelativeLayout.LayoutParams) holder.llCouponRight.getLayoutParams();
        // Type "0" formats the amount with MoneyFormatter and hides the unit. Type "1" shows the
        // raw amount with the hour unit. Type "2" hides the value block, switches to the blue
        // drawables and indents the right block by 37 dp. Any other type leaves these views as
        // they were.
        switch (discountItem.getDiscounttype())
        {
            case "0":
                String cv = MoneyFormatter.format(discountItem.getDiscountamount());
                holder.tvCouponValue.setText(cv);
                holder.tvCouponDw.setVisibility(View.GONE);
                holder.llCouponLeft.setVisibility(View.VISIBLE);
                holder.ivCouponType.setImageResource(R.drawable.coupon_integral_type_money);
                holder.ivCouponBgLeft.setImageResource(R.drawable.integral_coupon_bg_left);
                holder.ivCouponBgRight.setImageResource(R.drawable.integral_coupon_bg_right);
                params1.leftMargin = DensityUtils.dp2px(context, 37);
                params1.rightMargin = DensityUtils.dp2px(context, 18);
                holder.llCouponLeft.setLayoutParams(params1);
                // This resets the 37 dp indent that type "2" applies, in case the reused holder
                // last showed such a coupon.
                params2.leftMargin = 0;
                holder.flCoupon.setBackgroundResource(R.color.coupon_green);
                holder.llCouponRight.setLayoutParams(params2);
                // setTextAppearance(int) only exists from API 23 (M), so older devices use the
                // overload that takes a Context.
                if(android.os.Build.VERSION.SDK_INT<android.os.Build.VERSION_CODES.M)
                {
                    holder.btnCouponDh.setTextAppearance(super.context, R.style.btn_ljdh_green_middle);
                }
                else
                {
                    holder.btnCouponDh.setTextAppearance(R.style.btn_ljdh_green_middle);
                }
                holder.btnCouponDh.setBackgroundResource(R.drawable.selector_btn_green_ljdh);
                break;
            case "1":
                holder.tvCouponValue.setText(discountItem.getDiscountamount()+"");
                holder.tvCouponDw.setVisibility(View.VISIBLE);
                holder.llCouponLeft.setVisibility(View.VISIBLE);
                holder.tvCouponDw.setText("小时");
                holder.ivCouponType.setImageResource(R.drawable.coupon_integral_type_time);
                holder.ivCouponBgLeft.setImageResource(R.drawable.integral_coupon_bg_left);
                holder.ivCouponBgRight.setImageResource(R.drawable.integral_coupon_bg_right);
                params1.leftMargin = DensityUtils.dp2px(context, 37);
                params1.rightMargin = DensityUtils.dp2px(context, 18);
                holder.llCouponLeft.setLayoutParams(params1);
                params2.leftMargin = 0;
                holder.flCoupon.setBackgroundResource(R.color.coupon_green);
                holder.llCouponRight.setLayoutParams(params2);
                if(android.os.Build.VERSION.SDK_INT<android.os.Build.VERSION_CODES.M)
                {
                    holder.btnCouponDh.setTextAppearance(super.context, R.style.btn_ljdh_green_middle);
                }
                else
                {
                    holder.btnCouponDh.setTextAppearance(R.style.btn_ljdh_green_middle);
                }
                holder.btnCouponDh.setBackgroundResource(R.drawable.selector_btn_green_ljdh);
                break;
            case "2":
                holder.ivCouponType.setImageResource(R.drawable.coupon_integral_type_free);
                holder.llCouponLeft.setVisibility(View.GONE);
                holder.ivCouponBgLeft.setImageResource(R.drawable.integral_coupon_bg_left_blue);
                holder.ivCouponBgRight.setImageResource(R.drawable.integral_coupon_bg_right_blue);
                params2.leftMargin = DensityUtils.dp2px(context, 37);
                holder.llCouponRight.setLayoutParams(params2);
                holder.flCoupon.setBackgroundResource(R.color.blue);
                if(android.os.Build.VERSION.SDK_INT<android.os.Build.VERSION_CODES.M)
                {
                    holder.btnCouponDh.setTextAppearance(super.context, R.style.btn_ljdh_middle);
                }
                else
                {
                    holder.btnCouponDh.setTextAppearance(R.style.btn_ljdh_middle);
                }
                holder.btnCouponDh.setBackgroundResource(R.drawable.selector_btn_blue_ljdh);
                break;
        }
        // Shows the cost, e.g. a score of 50 becomes "50积分".
        holder.tvCouponJf.setText(discountItem.getScore()+"积分");
        // The button is disabled only when the score exceeds the balance, so an equal balance is
        // enough: 100 points can redeem a 100-point coupon. Clearing the listener stops a reused
        // holder from keeping the handler of an earlier redeemable item.
        if(discountItem.getScore()>points)
        {
            holder.btnCouponDh.setEnabled(false);
            holder.btnCouponDh.setText("立即兑换");
            holder.btnCouponDh.setOnClickListener(null);
        }
        else{
            holder.btnCouponDh.setEnabled(true);
            holder.btnCouponDh.setText("立即兑换");
            holder.btnCouponDh.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    if(getRecItemClick()!=null){
                        // Passes the item and the holder as well, so the receiver need not look
                        // them up again.
                        getRecItemClick().onItemClick(position,discountItem,TAG_DH,holder);
                    }
                }
            });
        }
        holder.itemView.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                if(getRecItemClick()!=null){
                    getRecItemClick().onItemClick(position,discountItem,TAG_VIEW,holder);
                }
            }
        });
    }

    @Override
    public void onUserChanged(UserBean userBean) {
        // A null update is ignored and the last balance is kept. Only the cached number changes,
        // so rows already on screen keep their button state until they are bound again.
        if (userBean != null) {
            points = userBean.getPoints();
        }
    }


    /**
     * The fields are not private so that the binding class in this package can fill and clear
     * them.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder
    {
        @BindView(R.id.iv_coupon_bg_left)
        ImageView ivCouponBgLeft;
        @BindView(R.id.tv_coupon_value)
        TextView tvCouponValue;
        @BindView(R.id.tv_coupon_dw)
        TextView tvCouponDw;
        @BindView(R.id.ll_coupon_left)
        AutoLinearLayout llCouponLeft;
        @BindView(R.id.tv_coupon_yxq)
        TextView tvYxq;
        @BindView(R.id.tv_coupon_date)
        TextView tvCouponDate;
        @BindView(R.id.ll_coupon_right)
        AutoLinearLayout llCouponRight;
        @BindView(R.id.iv_coupon_type)
        ImageView ivCouponType;
        @BindView(R.id.fl_coupon)
        AutoFrameLayout flCoupon;
        @BindView(R.id.iv_coupon_bg_right)
        ImageView ivCouponBgRight;
        @BindView(R.id.coupon_info)
        AutoLinearLayout couponInfo;
        @BindView(R.id.tv_coupon_jf)
        TextView tvCouponJf;
        @BindView(R.id.btn_coupon_dh)
        TextView btnCouponDh;

        public ViewHolder(View itemView)
        {
            super(itemView);
            ButterKnifeBinder.bindViewWithTarget(this,itemView);
        }
    }

    @Override
    public RecyclerView.ViewHolder createViewHolder(View view)
    {
        return newViewHolder(view);
    }

    @Override
    public int getLayoutId()
    {
        // The layout whose ids the ViewHolder's fields are bound to.
        return R.layout.item_point_credit;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position)
    {
        // The cast holds because createViewHolder only returns this adapter's ViewHolder.
        bindCoupon((ViewHolder) holder, position);
    }
}
