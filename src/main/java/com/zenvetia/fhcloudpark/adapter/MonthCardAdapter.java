/*
 * Fills month card rows with plate number, park name, card period, and card type with fee. Every
 * row is styled by one status string given at construction: "0" shows the renew button, "1" hides
 * it, and "2" switches to the expired artwork and grey text. Taps on the renew button are reported
 * with TAG_XF and taps elsewhere on the row with TAG_VIEW, both through the listener held by
 * SimpleRecAdapter, which tells the two apart by tag.
 */
package com.zenvetia.fhcloudpark.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.zenvetia.fhcloudpark.R;
import com.zenvetia.fhcloudpark.model.ParkpotVipInfoItem;
import com.zenvetia.fhcloudpark.utils.ButterKnifeBinder;
import com.zenvetia.fhcloudpark.utils.MoneyFormatter;
import com.zhy.autolayout.AutoLinearLayout;
import com.zhy.autolayout.AutoRelativeLayout;

public class MonthCardAdapter extends SimpleRecAdapter<ParkpotVipInfoItem, MonthCardAdapter.ViewHolder> {

    public static final int TAG_VIEW = 0;
    /**
     * Tag for taps on the renew button, distinct from TAG_VIEW for the row itself.
     */
    public static final int TAG_XF = 1;
    private Context context;
    /**
     * Applies to the whole list rather than per item; must not be null, because bindItem calls
     * equals on it.
     */
    private String status;
    public MonthCardAdapter(Context context,String status) {
        super(context);
        this.context = context;
        this.status = status;
    }


    public static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_hphm)
        TextView tvHphm;
        @BindView(R.id.iv_yk_p)
        ImageView ivYkP;
        @BindView(R.id.tv_parkname)
        TextView tvParkname;
        @BindView(R.id.ll_parkname)
        AutoLinearLayout llParkname;
        @BindView(R.id.tv_monthcard_type2)
        TextView tvMonthcardType2;
        @BindView(R.id.tv_monthcard_type)
        TextView tvMonthcardType;
        @BindView(R.id.tv_mymonthcard_date)
        TextView tvMymonthcardDate;
        @BindView(R.id.ll_monthcard_date)
        AutoLinearLayout llMonthcardDate;
        @BindView(R.id.btn_xufei)
        Button btnXufei;
        @BindView(R.id.tv_shenhe)
        TextView tvShenhe;
        @BindView(R.id.rl_pic_yk)
        AutoRelativeLayout rlPicYk;
        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnifeBinder.bindViewWithTarget(this, itemView);
        }
    }

    public ViewHolder newViewHolder(View itemView) {
        return new ViewHolder(itemView);
    }


    public void bindItem(final ViewHolder holder, final int position) {
        final ParkpotVipInfoItem item = items.get(position);
        // Dates are shown as the item returns them, joined by "-".
        holder.tvMymonthcardDate.setText(item.getVipstartdate() + "-" + item.getVipenddate());
        holder.tvHphm.setText(item.getHphm());
        holder.tvParkname.setText(item.getParkpotname());

        // These defaults cover any viptimetype other than 0 or 1, so such a card shows as "0月卡".
        // Day cards take their count from getDayDateNumber and month cards from getMonth.
        int time = 0;
        String timeType = "月卡";
        if (item.getViptimetype() == 0){//天卡
            timeType = "天卡";
            time = item.getDayDateNumber();
        }else if (item.getViptimetype() == 1){//月卡
            timeType = "月卡";
            time = item.getMonth();
        }
        String money = MoneyFormatter.formatFee(item.getVipfee());//费用格式化
        // For a month card with getMonth 3 and a formatted fee of "300", the text reads
        // "3月卡(300元)".
        holder.tvMonthcardType.setText(time + timeType + "(" + money + "元)");
        // A null status throws here. A value other than "0", "1" or "2" applies no styling,
        // leaving whatever the layout or an earlier bind of the recycled row left.
        if (status.equals("0")){//可续费
            holder.rlPicYk.setBackgroundResource(R.drawable.pic_yueka2);
            holder.ivYkP.setImageResource(R.drawable.icon_p1);
            holder.btnXufei.setVisibility(View.VISIBLE);

            holder.tvHphm.setTextColor(Color.parseColor("#FFFFFF"));
            holder.tvParkname.setTextColor(Color.parseColor("#16ADDF"));
            holder.tvMonthcardType.setTextColor(Color.parseColor("#FFFFFF"));
            holder.tvMymonthcardDate.setTextColor(Color.parseColor("#A5B0F7"));
        }else if (status.equals("1")){//不可续费
            holder.rlPicYk.setBackgroundResource(R.drawable.pic_yueka2);
            holder.ivYkP.setImageResource(R.drawable.icon_p1);
            holder.btnXufei.setVisibility(View.GONE);

            holder.tvHphm.setTextColor(Color.parseColor("#FFFFFF"));
            holder.tvParkname.setTextColor(Color.parseColor("#16ADDF"));
            holder.tvMonthcardType.setTextColor(Color.parseColor("#FFFFFF"));
            holder.tvMymonthcardDate.setTextColor(Color.parseColor("#A5B0F7"));
        }else if (status.equals("2")){//过期
            holder.rlPicYk.setBackgroundResource(R.drawable.pic_guoqi);
            holder.ivYkP.setImageResource(R.drawable.icon_tingche2);
            holder.btnXufei.setVisibility(View.GONE);

            holder.tvHphm.setTextColor(Color.parseColor("#666666"));
            holder.tvParkname.setTextColor(Color.parseColor("#666666"));
            holder.tvMonthcardType.setTextColor(Color.parseColor("#666666"));
            holder.tvMymonthcardDate.setTextColor(Color.parseColor("#666666"));
        }


        //续费点击
        holder.btnXufei.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The button handles its own taps, so a tap on it yields only the TAG_XF callback
                // and not the row's TAG_VIEW one; while hidden with GONE it cannot be tapped.
                if(getRecItemClick() != null){
                    getRecItemClick().onItemClick(position, item, TAG_XF, holder);
                }
            }
        });


        //条目点击
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Position and item are fixed at bind time and passed along with the holder.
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
        return R.layout.item_month_card;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        bindItem((ViewHolder)holder, position);
    }
}
