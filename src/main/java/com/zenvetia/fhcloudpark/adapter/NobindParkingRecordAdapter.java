/*
 * Lists parking records as item_nobindparking_record rows, one ParkRecordInfoItem each.
 * SimpleRecAdapter is typed with this adapter's ViewHolder, so onBindViewHolder receives it
 * directly. bindItem fills the plate and car park name, and splits the park and leave timestamps
 * into date and time lines. It also shows the outstanding amount and a selection marker, then
 * forwards row clicks to the listener from getRecItemClick.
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

public class NobindParkingRecordAdapter extends SimpleRecAdapter<ParkRecordInfoItem, NobindParkingRecordAdapter.ViewHolder> {

    /**
     * Tag sent with each row click to mark the whole row as the clicked view.
     */
    public static final int TAG_VIEW = 0;

    public NobindParkingRecordAdapter(Context context) {
        super(context);
    }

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


        public ViewHolder(View itemView) {
            super(itemView);
            // Binds all twelve annotated fields from itemView before the holder is handed out.
            ButterKnifeBinder.bindViewWithTarget(this, itemView);
        }
    }

    @Override
    public ViewHolder createViewHolder(View view) {
        return newViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        bindItem((ViewHolder) holder, position);
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_nobindparking_record;
    }

    public ViewHolder newViewHolder(View view) {
        return new ViewHolder(view);
    }

    public void bindItem(final ViewHolder holder, final int position) {

        final ParkRecordInfoItem item = (ParkRecordInfoItem) items.get(position);
        // The plate is shown upper-cased. A null or empty plate clears the text.
        if (item.getHphm() != null && !item.getHphm().equals("")) {
            String s = item.getHphm().toUpperCase();
            holder.tvCarNumber.setText(s);
        } else {
            holder.tvCarNumber.setText("");
        }
        holder.tvParkingName.setText(item.getParkname());

        // The text before the first space becomes the date line. DateUtils.toTimeAmPm formats the
        // time line from the whole string.
        String[] strings_parktime = item.getParktimestr().split(" ");
        holder.tvParkDate.setText(strings_parktime[0]);
        String s_parktime = DateUtils.toTimeAmPm(item.getParktimestr());
        holder.tvParkTime.setText(s_parktime.toUpperCase());
        // The leave timestamp goes through the same split for its date line and the same
        // toTimeAmPm call for its time line.
        String[] strings_leavetime = item.getLeavetimestr().split(" ");
        holder.tvLeaveDate.setText(strings_leavetime[0]);

        String s_leavetime = DateUtils.toTimeAmPm(item.getLeavetimestr());
        holder.tvLeaveTime.setText(s_leavetime);

        //欠费金额 = 停车费总额 - 已付金额 - 优惠金额
        int qfmoney = item.getPaymenttotal() - (item.getPayment() + item.getPaypreferential());
        // Worked example: paymenttotal 1000, payment 600 and paypreferential 100 give 1000 - 700 =
        // 300, which goes to MoneyFormatter.format. Only an exact 0 takes the literal "0" branch.
        if (qfmoney != 0) {
            String format = MoneyFormatter.format(qfmoney);
            holder.tvMoney.setText(format);
        } else {
            holder.tvMoney.setText("0");
        }

        // The marker image follows isSelect on every bind, so changing the selection means
        // updating the item and rebinding the row.
        if (item.isSelect()) {
            holder.checkBox.setImageResource(R.drawable.radio3_1);
        } else {
            holder.checkBox.setImageResource(R.drawable.radio1_0);
        }

        // Each bind replaces the listener, which carries this bind's position and item. When no
        // listener is set, clicks are ignored.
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
