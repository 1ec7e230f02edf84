/*
 * Shows the same plate list as OftenCarAdapter but on the item_often_car2 layout with Auto layout
 * containers. Each MyHphmInfoItem row shows its plate and a bound or not-bound label, chosen by
 * whether VehicleDao returns a vehicle for the plate and type. A row tap forwards position, item,
 * TAG_VIEW and holder to the item-click callback when one is set.
 */
package com.zenvetia.fhcloudpark.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.zenvetia.fhcloudpark.R;
import com.zenvetia.fhcloudpark.database.ParkDbHelper.VehicleDao;
import com.zenvetia.fhcloudpark.model.MyHphmInfoItem;
import com.zenvetia.fhcloudpark.utils.ButterKnifeBinder;
import com.zhy.autolayout.AutoLinearLayout;
import com.zhy.autolayout.AutoRelativeLayout;

public class OftenCarAdapter2 extends SimpleRecAdapter<MyHphmInfoItem,OftenCarAdapter2.ViewHolder> {
    private Context context;
    public static final int TAG_VIEW = 0;

    public OftenCarAdapter2(Context context) {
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
        // All cases reach default, so every hpzl value is handled alike; a null hpzl throws in the
        // switch.
        switch (item.getHpzl()){
            case "01":
            case "02":
            case "51":
            case "52":
            default:
                holder.tvVehicleHphm.setText(item.getHphm());

                Object vehicleinfo = VehicleDao.getVehicle(context, item.getHphm(),item.getHpzl());
                // Unlike OftenCarAdapter, only the label text and colour change here; the
                // background is left as the layout defines it.
                if (vehicleinfo != null) {
                    holder.tvIsbind.setText("已绑定");
                    holder.tvIsbind.setTextColor(Color.parseColor("#4C8EFF"));
                }
                else {
                    holder.tvIsbind.setText("未绑定");
                    holder.tvIsbind.setTextColor(Color.parseColor("#999999"));
                }
                // Position and item are captured at bind time; the callback is looked up only when
                // the tap happens.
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
        return R.layout.item_often_car2;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder{

        @BindView(R.id.tv_vehicle_hphm)
        TextView tvVehicleHphm;
        @BindView(R.id.tv_isbind)
        TextView tvIsbind;
        @BindView(R.id.ll_switch)
        AutoLinearLayout llSwitch;
        /**
         * These types must match the binding class, which casts these two views to the Auto layout
         * classes.
         */
        @BindView(R.id.rl_item)
        AutoRelativeLayout rlItem;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnifeBinder.bindViewWithTarget(this,itemView);
        }
    }
}
