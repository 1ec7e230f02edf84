/*
 * Renders a list of parking coupons, choosing each row's price block, colours, validity text and
 * use button from the item's discount kind, discount type and coupon state. onBindViewHolder
 * routes into bindCoupon, which lays out the row by state and, for an unused coupon that has
 * already started, hands off to bindButton. bindButton enables or disables the use button by
 * comparing the item against the order fields given to the six-argument constructor. At most one
 * row is expanded at a time: the shared opened index is read during binding, and toggleExpanded,
 * called from click listeners, flips it and asks for the affected rows to be rebound.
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
import com.zenvetia.fhcloudpark.model.TicketInfoItem;
import com.zenvetia.fhcloudpark.utils.ButterKnifeBinder;
import com.zenvetia.fhcloudpark.utils.DateUtils;
import com.zenvetia.fhcloudpark.utils.MoneyFormatter;
import com.zhy.autolayout.AutoLinearLayout;
import com.zhy.autolayout.AutoRelativeLayout;

public class ParkingTicketAdapter extends SimpleRecAdapter {

    /**
     * Passed as the third argument of onItemClick when the row itself is tapped; TAG_USER is
     * passed instead when the enabled use button is tapped.
     */
    public static final int TAG_VIEW = 0;
    public static final int TAG_USER = 1;
    private String ticketType;
    /**
     * Compared against each item's exceedamount in bindButton; an order below the threshold
     * disables the button.
     */
    private int orderAmount;
    /**
     * Read in the "yyyy-MM-dd HH:mm:ss" pattern by bindButton.
     */
    private String orderTime;
    private String useMode;
    private String parkId;
    /**
     * Layout position of the single expanded row, or -1 when none is expanded; bindCoupon compares
     * it with the bound position to show or hide the description.
     */
    public int opened = -1;

    public ParkingTicketAdapter(Context mContext) {
        super(mContext);
    }

    /**
     * bindButton reads ticketType and useMode on every call, and parkId for discount kinds "2" and
     * "3", so these values must come through this constructor before such rows are bound.
     */
    public ParkingTicketAdapter(Context mContext, String ticketType, int orderAmount, String orderTime, String useMode, String ParkId) {
        super(mContext);
        this.ticketType = ticketType;
        this.orderAmount = orderAmount;
        this.orderTime = orderTime;
        this.useMode = useMode;
        this.parkId = ParkId;
    }

    /**
     * Tapping the expanded row collapses it; tapping any other row moves the expansion there. For
     * example, with opened at 2, tapping row 2 sets -1 and rebinds row 2, while tapping row 5 sets
     * 5 and rebinds both 2 and 5 so the old row folds shut.
     */
    private void toggleExpanded(ViewHolder holder) {
        if (opened == holder.getLayoutPosition()) {
            opened = -1;
            notifyItemChanged(holder.getLayoutPosition());
        } else {
            int oldOpened = opened;
            opened = holder.getLayoutPosition();
            notifyItemChanged(oldOpened);
            notifyItemChanged(opened);
        }
    }

    /**
     * Enables the button only when ticketType is "2" and orderAmount is at least the item's
     * exceedamount. Beyond that, kinds "2" and "3" need useMode other than "1" and a parkpotid
     * containing parkId, while other kinds need useMode "1". For example, with orderAmount 500,
     * exceedamount 300, kind "0" and useMode "1" the button is enabled; raising exceedamount to
     * 600 disables it.
     */
    private void bindButton(ViewHolder holder, TicketInfoItem item, int page) {
        // This if has no braces, so the whole inner if/else is its body and the final else belongs
        // to it.
        if (ticketType.equals("2"))
            if (orderAmount >= item.getExceedamount()) {
                String startdate = DateUtils.reformat(item.getStartdate(), "yyyyMMdd", "yyyy-MM-dd");
                String fdate = DateUtils.reformat(orderTime, "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd");
                if (item.getDiscountkind().equals("2") || item.getDiscountkind().equals("3")) {
                    if (useMode.equals("1")) {
                        bindDisabledButton(holder, item, page);
                    } else {
                        if (!item.getParkpotid().contains(parkId))
                            bindDisabledButton(holder, item, page);
                        else bindEnabledButton(holder, item, page);
                    }
                } else {
                    if (useMode.equals("1")) {
                        bindEnabledButton(holder, item, page);
                    } else {
                        bindDisabledButton(holder, item, page);
                    }
                }
            } else {
                bindDisabledButton(holder, item, page);
            }
        else {
            bindDisabledButton(holder, item, page);
        }
    }

    /**
     * Both listeners are set again on every bind because holders are reused across rows, so a
     * listener left from an earlier row must be replaced. The captured position i is the one used
     * at bind time.
     */
    private void bindEnabledButton(final ViewHolder holder, final TicketInfoItem item, final int i) {
        holder.btnSuitGoods.setText("立即使用");
        holder.btnSuitGoods.setEnabled(true);
        holder.btnSuitGoods.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The button reports TAG_USER without toggling expansion, and a null listener just
                // makes the tap do nothing.
                if (getRecItemClick() != null) getRecItemClick().onItemClick(i, item, TAG_USER, holder);
            }
        });
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The row is toggled first, then reported as TAG_VIEW.
                toggleExpanded(holder);
                if (getRecItemClick() != null) getRecItemClick().onItemClick(i, item, TAG_VIEW, holder);
            }
        });
    }

    /**
     * Clearing the button listener keeps a reused holder from firing the click handler of a row
     * that was enabled before; the row still expands but reports nothing to the item listener.
     */
    private void bindDisabledButton(final ViewHolder holder, TicketInfoItem item, int i) {
        holder.btnSuitGoods.setText("立即使用");
        holder.btnSuitGoods.setEnabled(false);
        holder.btnSuitGoods.setOnClickListener(null);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toggleExpanded(holder);
            }
        });
    }

    public ViewHolder createViewHolder(View convertView) {
        return new ViewHolder(convertView);
    }

    /**
     * Steps run in a fixed order: discount type first sets the colours and a default down arrow,
     * then the state branch may override the arrow, the left image and the background, and the
     * button.
     */
    public void bindCoupon(final ViewHolder holder, final int position) {
        TicketInfoItem item = null;
        item = (TicketInfoItem) items.get(position);
        String startdate;
        String enddate;
        holder.schemeName.setText(item.getTitle());
        holder.tvCouponDescription.setText(item.getCouponinfo());
        // Any other discount kind leaves tvRange with whatever text the holder showed for its
        // previous row.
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
        // Type "0" shows a formatted money amount with a threshold line, type "1" shows the raw
        // amount as hours, and type "2" hides the price block and shows the free block in blue.
        switch (item.getDiscounttype()) {
            case "0":
                holder.rlCouponPrice.setVisibility(View.VISIBLE);
                holder.couponType.setVisibility(View.VISIBLE);
                holder.rlCouponFree.setVisibility(View.GONE);
                holder.ivCouponLeft.setImageResource(R.drawable.parking_coupon_bg_left);
                holder.llLeftContent.setBackgroundResource(R.color.coupon_green);
                holder.ivExplain.setImageResource(R.drawable.coupon_listarrow_down);
                String money = MoneyFormatter.formatAmount(item.getAmount());
                holder.couponPrice.setText(money);
                holder.couponDw.setText("元");
                // A zero exceedamount produces the no-threshold label instead of a minimum-spend
                // line.
                if (item.getExceedamount() != 0) {
                    String exceedamount = MoneyFormatter.formatAmount(item.getExceedamount());
                    holder.couponType.setText("满" + exceedamount + "元可用");
                } else {
                    holder.couponType.setText("无金额门槛");
                }

                break;
            case "1"://免费停车卷
                holder.rlCouponPrice.setVisibility(View.VISIBLE);
                holder.couponType.setVisibility(View.VISIBLE);
                holder.rlCouponFree.setVisibility(View.GONE);
                holder.ivCouponLeft.setImageResource(R.drawable.parking_coupon_bg_left);
                holder.llLeftContent.setBackgroundResource(R.color.coupon_green);
                holder.ivExplain.setImageResource(R.drawable.coupon_listarrow_down);
                holder.couponPrice.setText(item.getAmount() + "");
                holder.couponDw.setText("小时");
                holder.couponType.setText("免费停车");
                break;
            case "2":
                holder.rlCouponPrice.setVisibility(View.GONE);
                holder.couponType.setVisibility(View.GONE);
                holder.rlCouponFree.setVisibility(View.VISIBLE);
                holder.ivCouponLeft.setImageResource(R.drawable.parking_coupon_bg_left_blue);
                holder.llLeftContent.setBackgroundResource(R.color.coupon_blue);
                holder.ivExplain.setImageResource(R.drawable.coupon_listarrow_down_blue);
                break;
        }
        // The string state is mapped to 0, 1 or 2; any other value stays -1, matches no case
        // below, and leaves the time text, the button and the listeners unchanged for this row.
        int couponstate = -1;
        switch (item.getCouponstate()) {
            case "0":
                couponstate = 0;
                break;
            case "1":
                couponstate = 1;
                break;
            case "2":
                couponstate = 2;
                break;
        }
        String fdate;
        switch (couponstate) {
            case 0://未使用
                holder.ivCouponState.setVisibility(View.GONE);
                holder.ivExplain.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        toggleExpanded(holder);
                    }
                });
                // The arrow direction follows whether this row is the expanded one, and its colour
                // follows the discount type: blue for "2", the default arrows for "0" and "1".
                if (position == opened) {
                    holder.llCouponDescription.setVisibility(View.VISIBLE);
                    if (item.getDiscounttype().equals("0") || item.getDiscounttype().equals("1")) {
                        holder.ivExplain.setImageResource(R.drawable.coupon_listarrow_up);
                    } else {
                        if (item.getDiscounttype().equals("2"))
                            holder.ivExplain.setImageResource(R.drawable.coupon_listarrow_up_blue);
                    }
                } else {
                    holder.llCouponDescription.setVisibility(View.GONE);
                    if (item.getDiscounttype().equals("0") || item.getDiscounttype().equals("1")) {
                        holder.ivExplain.setImageResource(R.drawable.coupon_listarrow_down);
                    } else {
                        if (item.getDiscounttype().equals("2"))
                            holder.ivExplain.setImageResource(R.drawable.coupon_listarrow_down_blue);
                    }
                }
                // Without a start date the use button is disabled and no validity is shown.
                if (item.getStartdate() == null || item.getStartdate().isEmpty()) {
                    holder.tvCouponYxq.setVisibility(View.INVISIBLE);
                    holder.tvTime.setText("");
                    bindDisabledButton(holder, item, position);
                } else {
                    // Today and the start date are both put into "yyyy-MM-dd" so that compareDates
                    // receives two strings in the same pattern.
                    startdate = DateUtils.formatNow("yyyy-MM-dd");
                    String sdate = DateUtils.reformat(item.getStartdate(), "yyyyMMdd", "yyyy-MM-dd");
                    int flag = DateUtils.compareDates(sdate, startdate);
                    // A positive comparison takes the not-started path: the button is relabelled
                    // and disabled, and the row only toggles its expansion.
                    if (flag > 0) {
                        startdate = DateUtils.reformat(item.getStartdate(), "yyyyMMdd", "yyyy年MM月dd日");
                        enddate = DateUtils.reformat(item.getEnddate(), "yyyyMMdd", "yyyy年MM月dd日");
                        holder.tvCouponYxq.setVisibility(View.INVISIBLE);
                        // A days value of 9999 is shown with a long-term label in place of the end
                        // date.
                        if (item.getDays() == 9999) {
                            holder.tvTime.setText(startdate + "\r\n(长期有效)");
                        } else {
                            holder.tvTime.setText(startdate + "至" + "\r\n" + enddate);
                        }
                        holder.btnSuitGoods.setText("未开始");
                        holder.btnSuitGoods.setEnabled(false);
                        holder.btnSuitGoods.setOnClickListener(null);
                        holder.itemView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                toggleExpanded(holder);
                            }
                        });
                    } else {
                        // A started coupon shows its end date when one exists and otherwise the
                        // long-term label. bindButton then sets the button text, enabled state and
                        // listeners.
                        if (item.getEnddate() != null && !item.getEnddate().isEmpty()) {
                            fdate = DateUtils.reformat(item.getEnddate(), "yyyyMMdd", "yyyy年MM月dd日");
                            holder.tvCouponYxq.setVisibility(View.VISIBLE);
                            holder.tvCouponYxq.setText("有效期至");
                            holder.tvTime.setText(fdate);
                        } else {
                            holder.tvCouponYxq.setVisibility(View.INVISIBLE);
                            holder.tvTime.setText("长期有效");
                        }
                        bindButton(holder, item, position);
                    }
                }
                break;
            case 1://已使用
                holder.ivCouponState.setVisibility(View.GONE);
                holder.btnSuitGoods.setEnabled(false);
                holder.btnSuitGoods.setText("已使用");
                holder.btnSuitGoods.setOnClickListener(null);
                // Use time arrives as a full "yyyy-MM-dd HH:mm:ss" timestamp, unlike the
                // "yyyyMMdd" start and end dates, so it is parsed with a different pattern.
                fdate = DateUtils.reformat(item.getUsetimestr(), "yyyy-MM-dd HH:mm:ss", "yyyy年MM月dd日");
                holder.tvCouponYxq.setVisibility(View.VISIBLE);
                holder.tvCouponYxq.setText("使用日期");
                holder.tvTime.setText(fdate);
                holder.ivExplain.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        toggleExpanded(holder);
                    }
                });
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        toggleExpanded(holder);
                    }
                });
                // Used and expired rows always get gray arrows, overriding the colour chosen by
                // discount type earlier.
                if (position == opened) {
                    holder.llCouponDescription.setVisibility(View.VISIBLE);
                    holder.ivExplain.setImageResource(R.drawable.coupon_listarrow_up_gray);
                } else {
                    holder.llCouponDescription.setVisibility(View.GONE);
                    holder.ivExplain.setImageResource(R.drawable.coupon_listarrow_down_gray);
                }
                break;
            case 2://已过期
                // Expired rows replace the left image and background set by the discount type
                // switch with gray ones.
                holder.ivCouponLeft.setImageResource(R.drawable.parking_coupon_bg_left_gray);
                // The background is set from a parsed colour value here, where the other branches
                // use a colour resource.
                holder.llLeftContent.setBackgroundColor(Color.parseColor("#DDDDDD"));
                holder.ivCouponState.setVisibility(View.GONE);
                holder.btnSuitGoods.setEnabled(false);
                holder.btnSuitGoods.setText("已过期");
                holder.btnSuitGoods.setOnClickListener(null);
                fdate = DateUtils.reformat(item.getEnddate(), "yyyyMMdd",
                        "yyyy年MM月dd日");
                holder.tvCouponYxq.setVisibility(View.VISIBLE);
                holder.tvCouponYxq.setText("有效期至");
                holder.tvTime.setText(fdate);
                holder.ivExplain.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        toggleExpanded(holder);
                    }
                });
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        toggleExpanded(holder);
                    }
                });
                if (position == opened) {
                    holder.llCouponDescription.setVisibility(View.VISIBLE);
                    holder.ivExplain.setImageResource(R.drawable.coupon_listarrow_up_gray);
                } else {
                    holder.llCouponDescription.setVisibility(View.GONE);
                    holder.ivExplain.setImageResource(R.drawable.coupon_listarrow_down_gray);
                }
                break;
        }
    }

    public RecyclerView.ViewHolder onCreateViewHolder(View convertView) {
        return createViewHolder(convertView);
    }

    @Override
    public int getLayoutId() {
        // Every view ID bound in ViewHolder must exist in this layout, because each binding is
        // required and fails otherwise.
        return R.layout.item_coupon_layout;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast expects every holder given to this adapter to be its own ViewHolder type.
        bindCoupon((ViewHolder) holder, position);
    }

    /**
     * Fields have package access so the binding class in the same package can assign them
     * directly.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {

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
        @BindView(R.id.tv_coupon_yxq)
        TextView tvCouponYxq;
        @BindView(R.id.tv_time)
        TextView tvTime;
        @BindView(R.id.ll_middle_content)
        AutoLinearLayout llMiddleContent;
        @BindView(R.id.iv_coupon_state)
        ImageView ivCouponState;
        @BindView(R.id.btn_suit_goods)
        TextView btnSuitGoods;
        @BindView(R.id.iv_explain)
        ImageView ivExplain;
        @BindView(R.id.iv_coupon_left)
        ImageView ivCouponLeft;
        @BindView(R.id.ll_item_coupon)
        AutoLinearLayout llItemCoupon;
        @BindView(R.id.tv_coupon_description)
        TextView tvCouponDescription;
        @BindView(R.id.ll_coupon_description)
        AutoLinearLayout llCouponDescription;

        public ViewHolder(View convertView) {
            super(convertView);
            // Binding happens in the constructor, so every view field is set before bindCoupon
            // first touches the holder.
            ButterKnifeBinder.bindViewWithTarget(this, convertView);
        }
    }

}
