/*
 * Shows parking records in a list, one row per ParkRecordInfoItem taken from the inherited items
 * list. Each row shows the plate, parking name, entry and exit date and time, the amount still
 * owed, and a selection icon. Row clicks go to the adapter's item-click listener with TAG_VIEW.
 * Each ViewHolder has its views bound when it is created, and onBindViewHolder hands every row to
 * bindItem, which fills it.
 */
package com.zenvetia.fhcloudpark.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.zenvetia.fhcloudpark.R;
import com.zenvetia.fhcloudpark.model.ParkRecordInfoItem;
import com.zenvetia.fhcloudpark.utils.ButterKnifeBinder;
import com.zenvetia.fhcloudpark.utils.DateUtils;
import com.zenvetia.fhcloudpark.utils.MoneyFormatter;
import com.zhy.autolayout.AutoLinearLayout;

/**
 * 描述:停车记录
 */
public class ParkingRecordAdapter extends SimpleRecAdapter<ParkRecordInfoItem, ParkingRecordAdapter.ViewHolder> {

    /**
     * The context is only passed on to SimpleRecAdapter.
     */
    public ParkingRecordAdapter(Context context) {
        super(context);
    }
    /**
     * 点击停车记录
     */
    public static final int TAG_VIEW = 0;

    /**
     * Its fields are filled by ButterKnifeBinder in the constructor, so they are ready before
     * bindItem reads them.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.check_box)
        ImageView checkBox;
        @BindView(R.id.tv_car_number)
        TextView tvCarNumber;
        @BindView(R.id.tv_parking_name)
        TextView tvParkingName;
        @BindView(R.id.tv_park_time)
        TextView tvParkTime;
        @BindView(R.id.tv_park_date)
        TextView tvParkDate;
        @BindView(R.id.tv_leave_time)
        TextView tvLeaveTime;
        @BindView(R.id.tv_leave_date)
        TextView tvLeaveDate;
        @BindView(R.id.ll_left_parktime)
        AutoLinearLayout llLeftParktime;
        @BindView(R.id.dotline)
        View dotline;
        @BindView(R.id.tv_money)
        TextView tvMoney;
        @BindView(R.id.ll_right_qf)
        AutoLinearLayout llRightQf;
        @BindView(R.id.ll_left_content)
        AutoLinearLayout llLeftContent;

        public ViewHolder(View view) {
            super(view);
            ButterKnifeBinder.bindViewWithTarget(this, view);
        }
    }

    @Override
    public ViewHolder createViewHolder(View view) {
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        bindItem(holder, position);
    }

    public void bindItem(final ViewHolder holder, final int position) {
        // position must be a valid index into items, which the adapter's item count keeps true
        // during normal binding.
        final ParkRecordInfoItem item = items.get(position);

        // The plate is shown only when it is non-null and non-empty, otherwise it is cleared, and
        // it is shown in upper case.
        if (item.getHphm() != null && !item.getHphm().equals("")) {
            String carNumber = item.getHphm().toUpperCase();
            holder.tvCarNumber.setText(carNumber);
        } else {
            holder.tvCarNumber.setText("");
        }


        holder.tvParkingName.setText(item.getParkname());

        // The date is the text before the first space, so a value "d t" shows "d", and a value
        // with no space shows in full. A null time string throws here.
        String[] parkDateParts = item.getParktimestr().split(" ");
        holder.tvParkDate.setText(parkDateParts[0]);
        String parkTime = DateUtils.toTimeAmPm(item.getParktimestr());
        // The entry time is upper-cased, while the exit time below is shown exactly as toTimeAmPm
        // returns it.
        holder.tvParkTime.setText(parkTime.toUpperCase());

        String[] leaveDateParts = item.getLeavetimestr().split(" ");
        holder.tvLeaveDate.setText(leaveDateParts[0]);
        String leaveTime = DateUtils.toTimeAmPm(item.getLeavetimestr());
        holder.tvLeaveTime.setText(leaveTime);

        int paymenttotal = item.getPaymenttotal();
        int payment = item.getPayment();
        int paypreferential = item.getPaypreferential();

        // The debt is what remains after the payment and the discount. For example, a total of
        // 1000 with a payment of 600 and a discount of 300 gives 100, which MoneyFormatter
        // formats. A negative result is also formatted.
        int debt = paymenttotal - (payment + paypreferential);

        if (debt != 0) {
            String moneyText = MoneyFormatter.format(debt);
            holder.tvMoney.setText(moneyText);
        } else {
            // Zero is shown as a literal "0" and skips the formatter.
            holder.tvMoney.setText("0");
        }
        // The icon reflects the item's own selection flag, so toggling isSelect and rebinding
        // updates the row.
        if (item.isSelect()) {
            holder.checkBox.setImageResource(R.drawable.radio3_1);
        } else {
            holder.checkBox.setImageResource(R.drawable.radio1_0);
        }

        // A new listener replaces the old one on every bind, so a click reports the item and
        // position from this row's latest bind.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // If no listener is registered, clicks are ignored.
                if (getRecItemClick() != null) {
                    getRecItemClick().onItemClick(position, item, TAG_VIEW, holder);
                }
            }
        });
    }

    @Override
    public int getLayoutId() {
        // This row layout must contain every id bound in ViewHolder, because all of the bindings
        // are required.
        return R.layout.item_parking_record;
    }


}
