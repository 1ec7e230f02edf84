/*
 * Shows a list of MyHphmInfoItem plates, one row per item, and marks each as bound or not bound by
 * whether VehicleDao finds a stored vehicle for its plate and type. Each bind sets the plate text,
 * the bound label and its style, and a row click listener. The listener forwards position, item,
 * TAG_VIEW and holder to the item-click callback if one is set.
 */
package com.zenvetia.fhcloudpark.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.zenvetia.fhcloudpark.R;
import com.zenvetia.fhcloudpark.database.ParkDbHelper.VehicleDao;
import com.zenvetia.fhcloudpark.model.MyHphmInfoItem;
import com.zenvetia.fhcloudpark.utils.ButterKnifeBinder;

public class OftenCarAdapter extends SimpleRecAdapter<MyHphmInfoItem,OftenCarAdapter.ViewHolder> {
    private Context context;
    /**
     * Tag reported with every row tap, the only tap this adapter handles.
     */
    public static final int TAG_VIEW = 0;

    public OftenCarAdapter(Context context) {
        super(context);
        this.context=context;
    }

    @Override
    public ViewHolder createViewHolder(View view) {
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        final MyHphmInfoItem item = items.get(position);
        // Every case falls through to default, so all plate types take the same path; hpzl must
        // not be null, as a switch on a null String throws NullPointerException.
        switch (item.getHpzl()){
            case "01":
            case "02":
            case "51":
            case "52":
            default:
                holder.tvVehicleHphm.setText(item.getHphm());

                Object vehicleinfo = VehicleDao.getVehicle(context, item.getHphm(),item.getHpzl());
                // Both branches set text, colour and background, so a recycled row never keeps the
                // other state's styling.
                if (vehicleinfo != null) {
                    holder.tvIsbind.setText("已绑定");
                    holder.tvIsbind.setTextColor(Color.parseColor("#069ACB"));
                    holder.tvIsbind.setBackgroundResource(R.drawable.shape_white_bg_blue_8_corners);
                }
                else {
                    holder.tvIsbind.setText("未绑定");
                    holder.tvIsbind.setTextColor(Color.parseColor("#999999"));
                    holder.tvIsbind.setBackgroundResource(R.drawable.shape_white_bg_gray_8_corners);
                }
                // A new listener replaces the old one on each bind; the callback is read at click
                // time, so one set after binding is still used.
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (getRecItemClick() != null) {
                            getRecItemClick().onItemClick(position, item, TAG_VIEW, holder);
                        }
                    }
                });
                break;
        }

    }

    @Override
    public int getLayoutId() {
        return R.layout.item_often_car;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder{

        @BindView(R.id.tv_vehicle_hphm)
        TextView tvVehicleHphm;
        @BindView(R.id.tv_isbind)
        TextView tvIsbind;
        @BindView(R.id.ll_switch)
        LinearLayout llSwitch;
        @BindView(R.id.rl_item)
        RelativeLayout rlItem;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnifeBinder.bindViewWithTarget(this,itemView);
        }
    }
}
