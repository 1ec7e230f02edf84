/*
 * Fills invoice record rows with the invoice type, pay time, amount and a check image, and reports
 * row taps tagged TAG_VIEW to the listener held by SimpleRecAdapter. The check image only mirrors
 * each item's isSelect flag. Nothing here changes that flag, so a tap shows a new state only after
 * the flag is changed and the row is bound again.
 */
package com.zenvetia.fhcloudpark.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.zenvetia.fhcloudpark.R;
import com.zenvetia.fhcloudpark.model.InVoiceRecordInfoItem;
import com.zenvetia.fhcloudpark.utils.ButterKnifeBinder;
import com.zenvetia.fhcloudpark.utils.MoneyFormatter;
import com.zhy.autolayout.AutoLinearLayout;

public class InVoiceRecordAdapter extends SimpleRecAdapter<InVoiceRecordInfoItem, InVoiceRecordAdapter.ViewHolder> {

    /**
     * The only tag this adapter reports on taps.
     */
    public static final int TAG_VIEW = 0;
    public InVoiceRecordAdapter(Context context) {
        super(context);
    }


    public static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.check_box)
        ImageView checkBox;
        @BindView(R.id.tv_title)
        TextView tvTitle;
        @BindView(R.id.tv_jf_time)
        TextView tvJfTime;
        @BindView(R.id.ll_left_parktime)
        AutoLinearLayout llLeftParktime;
        @BindView(R.id.tv_money)
        TextView tvMoney;
        @BindView(R.id.ll_left_content)
        AutoLinearLayout llLeftContent;
        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnifeBinder.bindViewWithTarget(this, itemView);
        }
    }

    public ViewHolder newViewHolder(View itemView) {
        return new ViewHolder(itemView);
    }


    public void bindItem(final ViewHolder holder, final int position) {

        final InVoiceRecordInfoItem item = items.get(position);
        holder.tvTitle.setText(item.getInvoicetype());
        holder.tvJfTime.setText(item.getPaytime());
        // A zero payment skips the formatter and shows "¥0"; any other amount, negative included,
        // goes through MoneyFormatter.format and gets a "¥" prefix.
        String moneyStr = "";
        int money = item.getPayment();
        if (money != 0){//金额不为0
            moneyStr = MoneyFormatter.format(money);//金额格式化
            holder.tvMoney.setText("¥" + moneyStr);
        }else{
            holder.tvMoney.setText("¥" + "0");
        }

        // Both branches set an image, so a recycled row never keeps the previous item's check
        // state.
        if (item.isSelect()){
            holder.checkBox.setImageResource(R.drawable.check_zf_checked);
        }else{
            holder.checkBox.setImageResource(R.drawable.check_zf_uncheck);
        }



        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Position and item come from bind time; with no listener set the tap is ignored.
                if(getRecItemClick() != null){
                    getRecItemClick().onItemClick(position, item, TAG_VIEW, holder);
                }
            }
        });

    }

    @Override
    public ViewHolder createViewHolder(View itemView) {
        return newViewHolder(itemView);
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_invioice_record;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        bindItem((ViewHolder)holder, position);
    }
}
