/*
 * Shows a list of vehicles, one row per VehicleInfo, and turns taps in a row into calls on a
 * CarActionListener. onBindViewHolder casts the holder and hands it to bindItem. bindItem sets
 * visibility from the is_vip flag, writes the plate text, paints the auto-pay switch and installs
 * the click handlers. The handlers read the listener field only when tapped, so setListener may
 * come before or after rows are bound. The auto-pay switch changes the VehicleInfo itself before
 * the listener hears of it.
 */
package com.zenvetia.fhcloudpark.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.zenvetia.fhcloudpark.R;
import com.zenvetia.fhcloudpark.model.VehicleInfo;
import com.zenvetia.fhcloudpark.utils.ButterKnifeBinder;
import com.tubb.smrv.SwipeHorizontalMenuLayout;
import com.tubb.smrv.SwipeMenuLayout;
import com.tubb.smrv.listener.SwipeSwitchListener;
import com.zhy.autolayout.AutoLinearLayout;

public class CarManagerAdapter extends SimpleRecAdapter {
    private Context context;
    /**
     * While this is null every tap is ignored, because each handler checks it at click time.
     */
    private CarActionListener listener;
    private boolean editMode;
    public static final int TAG_VIEW = 0;

    public CarManagerAdapter(Context context) {
        super(context);
        this.context = context;
    }

    public ViewHolder newViewHolder(View view) {
        return new ViewHolder(view);
    }

    /**
     * Every handler set here closes over this call's vehicle and position, and each bind replaces
     * the handlers on a recycled holder, so a reused row's handlers never report the item it
     * showed before.
     */
    public void bindItem(final ViewHolder holder, final int position) {
        // The cast assumes every entry in items is a VehicleInfo; any other type throws
        // ClassCastException here.
        final VehicleInfo vehicle = (VehicleInfo) items.get(position);
        // All listed plate types fall through to default, so every vehicle takes the same branch;
        // a null from getHpzl throws NullPointerException, since switching on a null String does.
        switch (vehicle.getHpzl()) {
            case "02":
            case "51":
            case "01":
            case "52":
            default:
                // "0" hides the monthly badge and info block and "1" shows both, while tvWyby is
                // hidden in either case. A null is_vip throws NullPointerException, and any other
                // string leaves these three views as the recycled holder last had them.
                if(vehicle.getIs_vip().equals("0")){
                    holder.ivBaoyue.setVisibility(View.GONE);
                    holder.llMonthInfo.setVisibility(View.GONE);
                    holder.tvWyby.setVisibility(View.GONE);
                }else if(vehicle.getIs_vip().equals("1")){
                    holder.ivBaoyue.setVisibility(View.VISIBLE);
                    holder.llMonthInfo.setVisibility(View.VISIBLE);
                    holder.tvWyby.setVisibility(View.GONE);

                }

                holder.tvVehicleHphm.setText(vehicle.getHphm());
                // Swiping is off for every row, and all four swipe callbacks below are empty, so
                // nothing in this method reacts to the menu opening or closing.
                holder.sml.setSwipeEnable(false);
                holder.sml.setSwipeListener(new SwipeSwitchListener() {
                    @Override
                    public void beginMenuClosed(SwipeMenuLayout swipeMenuLayout) {

                    }

                    @Override
                    public void beginMenuOpened(SwipeMenuLayout swipeMenuLayout) {

                    }

                    @Override
                    public void endMenuClosed(SwipeMenuLayout swipeMenuLayout) {
                    }

                    @Override
                    public void endMenuOpened(SwipeMenuLayout swipeMenuLayout) {

                    }
                });

                holder.tvByxf.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (listener != null) {
                            listener.onFeeClick(vehicle, position);
                        }
                    }
                });

                // Auto-pay "1" paints icon_cm_off and any other value, "0" included, paints
                // icon_cm_on; the click handler below keeps the same mapping when it flips the
                // value.
                if(vehicle.getIsautopay().equals("1")){
                    holder.ivSwitch.setBackgroundResource(R.drawable.icon_cm_off);
                }else{
                    holder.ivSwitch.setBackgroundResource(R.drawable.icon_cm_on);
                }
                // ivDelete, btDelete, llRightDelete and ivJiebao all call onDelete with the same
                // arguments, so the listener cannot tell which of them was tapped.
                holder.ivDelete.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (listener != null) {
                            listener.onDelete(vehicle, position);
                        }
                    }
                });

                holder.btDelete.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (listener != null) {
                            listener.onDelete(vehicle, position);
                        }
                    }
                });

                holder.llRightDelete.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (listener != null) {
                            listener.onDelete(vehicle, position);
                        }
                    }
                });

                holder.ivJiebao.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (listener != null) {
                            listener.onDelete(vehicle, position);
                        }
                    }
                });

                holder.tvWdyk.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (listener != null) {
                            listener.onRecordClick(vehicle, position);
                        }
                    }
                });

                holder.tvWyby.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (listener != null) {
                            listener.onMonthlyClick(vehicle, position);
                        }
                    }
                });

                // The toggle changes the VehicleInfo held in items and the icon before calling the
                // listener: "1" becomes "0" with icon_cm_on, and any other value becomes "1" with
                // icon_cm_off. The ImageView is passed on so the listener can repaint it; with no
                // listener, the change lives only in the VehicleInfo object.
                holder.ivSwitch.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if(vehicle.getIsautopay().equals("1")){
                            holder.ivSwitch.setBackgroundResource(R.drawable.icon_cm_on);
                            vehicle.setIsautopay("0");
                        }else{
                            holder.ivSwitch.setBackgroundResource(R.drawable.icon_cm_off);
                            vehicle.setIsautopay("1");
                        }
                        if(listener != null){
                            listener.onSwitchChanged(vehicle, position,holder.ivSwitch);
                        }
                    }
                });

                holder.sml.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (listener != null) {
                            listener.onItemClick(vehicle, position);
                        }
                    }
                });
                break;
        }

    }


    public void setListener(CarActionListener listener) {
        this.listener = listener;
    }



    public void setEditMode(boolean editMode) {
        this.editMode = editMode;
    }

    @Override
    public RecyclerView.ViewHolder createViewHolder(View view) {
        return newViewHolder(view);
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_car_manager;
    }

    /**
     * The cast holds because createViewHolder always returns this class's ViewHolder.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindItem((ViewHolder) holder, position);
    }

    /**
     * 定义接口，响应这个Adapter的一些用户行为
     */
    public interface CarActionListener {
        /**
         * Called after bindItem has already flipped isautopay and the icon, so the vehicle passed
         * in holds the new state.
         */
        void onSwitchChanged(VehicleInfo vehicle, int position,ImageView switchImg);

        void onDelete(VehicleInfo vehicle, int position);

        void onFeeClick(VehicleInfo vehicle, int position);

        void onRecordClick(VehicleInfo vehicle, int position);

        void onMonthlyClick(VehicleInfo vehicle, int position);

        void onItemClick(VehicleInfo vehicle, int position);
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.iv_baoyue)
        ImageView ivBaoyue;
        @BindView(R.id.iv_jiebao)
        ImageView ivJiebao;
        @BindView(R.id.tv_vehicle_hphm)
        TextView tvVehicleHphm;
        @BindView(R.id.tv_switch)
        TextView tvSwitch;
        @BindView(R.id.iv_switch)
        ImageView ivSwitch;
        @BindView(R.id.ll_switch)
        LinearLayout llSwitch;
        @BindView(R.id.tv_wdyk)
        TextView tvWdyk;
        @BindView(R.id.tv_byxf)
        TextView tvByxf;
        @BindView(R.id.ll_month_info)
        AutoLinearLayout llMonthInfo;
        @BindView(R.id.tv_wyby)
        TextView tvWyby;
        @BindView(R.id.rl_item)
        RelativeLayout rlItem;
        @BindView(R.id.ivDelete)
        ImageView ivDelete;
        @BindView(R.id.btDelete)
        TextView btDelete;
        @BindView(R.id.sml)
        SwipeHorizontalMenuLayout sml;
        @BindView(R.id.smMenuViewRight)
        LinearLayout smMenuViewRight;
        @BindView(R.id.smContentView)
        LinearLayout smContentView;
        @BindView(R.id.ll_right_delete)
        LinearLayout llRightDelete;

        public ViewHolder(View view) {
            super(view);
            // bindItem dereferences these fields on every bind, so they must be filled here,
            // before the holder is handed out.
            ButterKnifeBinder.bindViewWithTarget(this, view);
        }
    }
}
