package com.zenvetia.fhcloudpark.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.zenvetia.fhcloudpark.R;
import com.zenvetia.fhcloudpark.model.BillInfoItem;
import com.zenvetia.fhcloudpark.utils.ButterKnifeBinder;
import com.zenvetia.fhcloudpark.utils.DateUtils;
import com.zenvetia.fhcloudpark.utils.MoneyFormatter;

import java.text.DecimalFormat;

/**
 * Shows BillInfoItem rows with time, pay-mode icon, signed amount and detail.
 */
public class BillListAdapter extends SimpleRecAdapter {

    public static final int TAG_VIEW = 0;

    public BillListAdapter(Context context) {
        super(context);
    }

    public ViewHolder createViewHolder(View view) {
        return new ViewHolder(view);
    }

    public void bindItem(final ViewHolder holder, final int position) {
        final BillInfoItem item = (BillInfoItem) items.get(position);

        holder.tvTranstime.setText("");
        if (item.getTransdate() != null && !item.getTransdate().isEmpty()) {
            // For example, date "20190305" and time "143010" show as "2019-03-05 14:30".
            String date = DateUtils.reformat(item.getTransdate(), "yyyyMMdd", "yyyy-MM-dd");

            // The time text is set only when both the date and the time are non-empty.
            if (item.getTranstime() != null && !item.getTranstime().isEmpty()) {
                String time = DateUtils.reformat(item.getTranstime(), "HHmmss", "HH:mm");
                holder.tvTranstime.setText(date + " " + time);
            }
        }

        // The paymode must not be null, since a switch on a null String throws
        // NullPointerException. Unknown codes get the same icon as "1".
        switch (item.getPaymode()) {
            case "1":
                holder.ivPaymode.setImageResource(R.drawable.icon_tingchefei);
                break;
            case "2":
                holder.ivPaymode.setImageResource(R.drawable.pic_weixin);
                break;
            case "3":
                holder.ivPaymode.setImageResource(R.drawable.pic_zhifubao);
                break;
            case "4":
                holder.ivPaymode.setImageResource(R.drawable.paytype_ywt_icon);
                break;
            default:
                holder.ivPaymode.setImageResource(R.drawable.icon_tingchefei);
                break;
        }


        // The formatted text must parse as a number, or parseDouble throws NumberFormatException.
        String transmoney = MoneyFormatter.format(item.getTransmoney());
        // Always shows two decimals. For example, a formatted "12.5" becomes "12.50".
        DecimalFormat decimalFormat = new DecimalFormat("0.00");
        Double money = Double.parseDouble(transmoney);

        String str = decimalFormat.format(money);

        // The transtype must not be null. Codes "2" and "3" get a "+" in dark grey, "4" gets no
        // sign in dark grey, and "1" or unknown codes get no sign in blue.
        switch (item.getTranstype()) {
            case "1":
                holder.tvTransmoney.setText(str);
                holder.tvTransmoney.setTextColor(Color.parseColor("#3540A5"));
                break;
            case "2":
                holder.tvTransmoney.setText("+" + str);
                holder.tvTransmoney.setTextColor(Color.parseColor("#333333"));
                break;
            case "3":
                holder.tvTransmoney.setText("+" + str);
                holder.tvTransmoney.setTextColor(Color.parseColor("#333333"));
                break;
            case "4":
                holder.tvTransmoney.setText(str);
                holder.tvTransmoney.setTextColor(Color.parseColor("#333333"));
                break;
            default:
                holder.tvTransmoney.setText(str);
                holder.tvTransmoney.setTextColor(Color.parseColor("#3540A5"));
                break;
        }


        holder.tvTransdetail.setText(item.getTransdetail());

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View view) {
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
        return R.layout.item_bill_layout;
    }

    @Override public void onBindViewHolder(RecyclerView.ViewHolder holder, int i) {
        bindItem((ViewHolder) holder, i);
    }


    public static class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.tv_transtime) TextView tvTranstime;
        @BindView(R.id.iv_paymode) ImageView ivPaymode;
        @BindView(R.id.tv_transmoney) TextView tvTransmoney;
        @BindView(R.id.tv_transdetail) TextView tvTransdetail;

        public ViewHolder(View v) {
            super(v);

            ButterKnifeBinder.bindViewWithTarget(this, v);
        }

    }
}
