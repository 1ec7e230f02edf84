/*
 * Fills parking-history rows from ParkRecordInfoItem: plate and park name, and a leave-method
 * label picked from leavebusinesstype. It also shows park and leave date and time cut from their
 * time strings, and three amounts formatted by MoneyFormatter or shown as a dash when zero. Text
 * and colour are set on both sides of each choice, so a recycled row keeps nothing from its last
 * item. Row taps report TAG_VIEW, and taps on ivGenduo or llInfoGenduo report TAG_DELETE_VIEW,
 * each with the bound position, item and holder.
 */
package com.zenvetia.fhcloudpark.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.zenvetia.fhcloudpark.R;
import com.zenvetia.fhcloudpark.database.ParkDbHelper.VehicleDao;
import com.zenvetia.fhcloudpark.model.ParkRecordInfoItem;
import com.zenvetia.fhcloudpark.utils.ButterKnifeBinder;
import com.zenvetia.fhcloudpark.utils.DateUtils;
import com.zenvetia.fhcloudpark.utils.MoneyFormatter;
import com.zhy.autolayout.AutoLinearLayout;

/**
 * 停车记录历史适配器
 */

public class ParkRecordHistoryAdapter extends SimpleRecAdapter<ParkRecordInfoItem, ParkRecordHistoryAdapter.ViewHolder> {
    /**
     * Used for the VehicleDao lookup and for reading colour resources.
     */
    private Context context;

    public ParkRecordHistoryAdapter(Context context) {
        super(context);
        this.context = context;
    }

    public static final int TAG_VIEW = 0;
    /**
     * Sent by both ivGenduo and llInfoGenduo taps, so the receiver sees one event for either.
     */
    public static final int TAG_DELETE_VIEW = 1;

    @Override
    public ViewHolder createViewHolder(View view) {
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        final ParkRecordInfoItem item = items.get(position);
        // Plate and park name are shown only for a non-empty hphm and cleared otherwise. The plate
        // is shown upper-cased.
        if (item.getHphm() != null && !item.getHphm().equals("")) {
            // Upper-casing happens before the lookup, so VehicleDao is queried with the same form
            // that is displayed.
            String hphm = item.getHphm().toUpperCase();
            VehicleDao.getVehicle(context, hphm,item.getHpzl());
            holder.tvParkName.setText(item.getParkname());
            holder.tvCarNumber.setText(hphm);
        } else {
            holder.tvParkName.setText("");
            holder.tvCarNumber.setText("");
        }
        // A null leavebusinesstype would throw here. Codes outside 22 to 25, including 21 and any
        // unknown one, fall to the free-leave label; for example "24" sets 付费离开 and "26" sets
        // 免费离开.
        switch (item.getLeavebusinesstype()) {
            //21 免费离开，22包月离开，23设备异常免费，24付费离开，25欠费离开
            case "22":
                holder.tvMethod.setText("包月离开");
                break;
            case "23":
                holder.tvMethod.setText("设备异常免费");
                break;
            case "24":
                holder.tvMethod.setText("付费离开");
                break;
            case "25":
                holder.tvMethod.setText("欠费离开");
                break;
            case "21":
            default:
                holder.tvMethod.setText("免费离开");
                break;
        }
        String data = item.getParktimestr();
        // Element 0 is the text before the first space, so "D T" shows "D" as the date, and a
        // string with no space is shown whole; a null parktimestr throws.
        String parktiiemstr[] = data.split(" ");
        holder.tvParkDate.setText(parktiiemstr[0]);
        String parkTimeWithAmPm = DateUtils.toTimeAmPm(item.getParktimestr());
        // The park time is upper-cased after conversion, while the leave time below is shown as
        // DateUtils returns it.
        holder.tvParkTime.setText(parkTimeWithAmPm.toUpperCase());

        // Same split as for the park time; the leave time string must not be null.
        final String leavettiiemstr[] = item.getLeavetimestr().split(" ");
        holder.tvLeaveDate.setText(leavettiiemstr[0]);
        String leavetiiemWithAmPm = DateUtils.toTimeAmPm(item.getLeavetimestr());
        holder.tvLeaveTime.setText(leavetiiemWithAmPm);

        // Each amount shows its formatted value in the primary colour when non-zero and a dash in
        // the secondary colour when zero. Setting the colour in both branches keeps a recycled row
        // from showing the wrong one.
        if (item.getPaymenttotal() != 0) {
            String paymenttotal = MoneyFormatter.format(item.getPaymenttotal());
            holder.tvPaymenttotal.setText(paymenttotal);
            holder.tvPaymenttotal.setTextColor(context.getResources().getColor(R.color.textColorFirst_Day));
        } else {
            holder.tvPaymenttotal.setText("——");
            holder.tvPaymenttotal.setTextColor(context.getResources().getColor(R.color.textColorSecond_Day));
        }
        if (item.getPayment() != 0) {
            String payment = MoneyFormatter.format(item.getPayment());
            holder.tvPayment.setText(payment);
            holder.tvPayment.setTextColor(context.getResources().getColor(R.color.textColorFirst_Day));
        } else {
            holder.tvPayment.setText("——");
            holder.tvPayment.setTextColor(context.getResources().getColor(R.color.textColorSecond_Day));
        }
        if (item.getPaypreferential() != 0) {
            String paypreferential = MoneyFormatter.format(item.getPaypreferential());
            holder.tvPaypreferential.setText(paypreferential);
            holder.tvPaypreferential.setTextColor(context.getResources().getColor(R.color.textColorFirst_Day));
        } else {
            holder.tvPaypreferential.setText("——");
            holder.tvPaypreferential.setTextColor(context.getResources().getColor(R.color.textColorSecond_Day));
        }

        // Listeners are replaced on every bind and capture this bind's position and item; the
        // callback is read only when the tap happens, so it may be set later.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (getRecItemClick() != null) {
                    getRecItemClick().onItemClick(position, item, TAG_VIEW, holder);
                }
            }
        });

        // This icon and the container below both report TAG_DELETE_VIEW.
        holder.ivGenduo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (getRecItemClick() != null) {
                    getRecItemClick().onItemClick(position, item, TAG_DELETE_VIEW, holder);
                }
            }
        });
        holder.llInfoGenduo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (getRecItemClick() != null) {
                    getRecItemClick().onItemClick(position, item, TAG_DELETE_VIEW, holder);
                }
            }
        });
    }

    /**
     * Row layout whose ids must match the seventeen views the ViewHolder binds.
     */
    @Override
    public int getLayoutId() {
        return R.layout.item_parking_history;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.tv_car_number)
        TextView tvCarNumber;
        @BindView(R.id.tv_method)
        TextView tvMethod;
        @BindView(R.id.left_line)
        ImageView leftLine;
        @BindView(R.id.tv_park_time)
        TextView tvParkTime;
        @BindView(R.id.tv_park_date)
        TextView tvParkDate;
        @BindView(R.id.tv_leave_time)
        TextView tvLeaveTime;
        @BindView(R.id.tv_leave_date)
        TextView tvLeaveDate;
        @BindView(R.id.tv_park_name)
        TextView tvParkName;
        @BindView(R.id.dotline)
        View dotline;
        @BindView(R.id.tv_paymenttotal)
        TextView tvPaymenttotal;
        @BindView(R.id.ll_info_paymenttotal)
        AutoLinearLayout llInfoPaymenttotal;
        @BindView(R.id.tv_payment)
        TextView tvPayment;
        @BindView(R.id.ll_info_haspay)
        AutoLinearLayout llInfoHaspay;
        @BindView(R.id.tv_paypreferential)
        TextView tvPaypreferential;
        @BindView(R.id.ll_info_paypreferential)
        AutoLinearLayout llInfoPaypreferential;
        @BindView(R.id.ll_info_gengduo)
        AutoLinearLayout llInfoGenduo;
        @BindView(R.id.iv_genduo)
        ImageView ivGenduo;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnifeBinder.bindViewWithTarget(this, itemView);
        }
    }
}
