/*
 * Shows the user's vehicles in a list view, one swipeable row per vehicle with its plate number,
 * an authentication badge and an auto-pay switch. ViewHolderAdapter inflates and reuses the rows
 * and calls bindViewHolder for each one. This class fills the views from the VehicleInfo and wires
 * the row's controls. Delete taps, switch taps and row taps go to a VehicleActionListener set
 * through setListener. The auto-pay tap also flips the model's flag and the icon itself before
 * telling the listener.
 */
package com.zenvetia.fhcloudpark.adapter;

import android.content.Context;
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

public class VehicleListAdapter extends ViewHolderAdapter<VehicleInfo, VehicleListAdapter.ViewHolder> {
    /**
     * May stay null. Each click handler checks it at click time, so it can be set before or after
     * rows are bound.
     */
    private VehicleActionListener listener;
    private Context context2;
    public VehicleListAdapter(Context context) {
        super(context);
        this.context2 = context;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.item_swipe_vechicle;
    }

    @Override
    protected ViewHolder createViewHolder(View convertView) {
        return newViewHolder(convertView);
    }

    @Override
    protected void bindViewHolder(final ViewHolder holder, final VehicleInfo items, final int position) {
        // Hides the divider above the first row only, so the list starts without a separator.
        if (position == 0) {
            holder.ivDivider.setVisibility(View.GONE);
        } else {
            holder.ivDivider.setVisibility(View.VISIBLE);
        }
        holder.tvCarNumber.setText(items.getHphm());
        // Maps the state code to a label and colors: "1" gets the green badge, while "0", "2" and
        // "9" get red ones. Any other code leaves the badge unchanged, which on a reused row means
        // the values bound for an earlier vehicle. A null code makes the string switch throw
        // NullPointerException.
        switch (items.getAuthenticatedstate()) {
            case "0":
                holder.tvAuthentication.setText("未认证");
                holder.tvAuthentication.setTextColor(context2.getResources().getColor(R.color.text_red));
                holder.tvAuthentication.setBackgroundResource(R.drawable.shape_red_bg_normal);
                break;
            case "1":
                holder.tvAuthentication.setText("已认证");
                holder.tvAuthentication.setTextColor(context2.getResources().getColor(R.color.text_green));
                holder.tvAuthentication.setBackgroundResource(R.drawable.shape_green_bg_normal);
                break;
            case "2":
                holder.tvAuthentication.setText("待认证");
                holder.tvAuthentication.setTextColor(context2.getResources().getColor(R.color.text_red));
                holder.tvAuthentication.setBackgroundResource(R.drawable.shape_red_bg_normal);
                break;
            case "9":
                holder.tvAuthentication.setText("认证失败");
                holder.tvAuthentication.setTextColor(context2.getResources().getColor(R.color.text_red));
                holder.tvAuthentication.setBackgroundResource(R.drawable.shape_red_bg_normal);
                break;
        }
        holder.tvSwitch.setText("自动支付");
        // "0" shows icon_on and "1" shows icon_off. Any other value leaves the icon as it was
        // bound for an earlier row.
        switch (items.getIsautopay()) {
            case "0":
                holder.ivSwitch.setBackgroundResource(R.drawable.icon_on);
                break;
            case "1":
                holder.ivSwitch.setBackgroundResource(R.drawable.icon_off);
                break;
        }
        holder.sml.setSwipeEnable(true);
        // The text button and the delete icon both report onDelete with the vehicle and the
        // position captured at bind time.
        holder.tvDeleteCar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    listener.onDelete(items, position);
                }
            }
        });
        holder.ivDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    listener.onDelete(items, position);
                }
            }
        });
        holder.ivSwitch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Flips the flag and icon locally first. For example, "1" becomes "0" with
                // icon_on, so the listener receives a bean that already holds the new value, plus
                // the switch view. Any value other than "1", including "0", becomes "1", and a
                // null flag throws here.
                if (items.getIsautopay().equals("1")) {
                    holder.ivSwitch.setBackgroundResource(R.drawable.icon_on);
                    items.setIsautopay("0");
                } else {
                    holder.ivSwitch.setBackgroundResource(R.drawable.icon_off);
                    items.setIsautopay("1");
                }
                if (listener != null) {
                    listener.onSwitch(items, position, holder.ivSwitch);
                }
            }
        });
        // A tap on the swipe layout counts as a tap on the whole row and is reported as
        // onItemClick.
        holder.sml.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    listener.onItemClick(items, position);
                }
            }
        });
    }

    public void setListener(VehicleActionListener listener) {
        this.listener = listener;
    }


    /**
     * Callbacks for a row's actions. The positions passed are those at the time the row was bound.
     */
    public interface VehicleActionListener {
        void onDelete(VehicleInfo bean, int position);

        void onSwitch(VehicleInfo bean, int position, ImageView switchIv);
        void onItemClick(VehicleInfo bean, int position);
    }


    public static class ViewHolder {
        @BindView(R.id.iv_divider)
        ImageView ivDivider;
        @BindView(R.id.tv_car_number)
        TextView tvCarNumber;
        @BindView(R.id.tv_authentication)
        TextView tvAuthentication;
        @BindView(R.id.tv_delete_car)
        TextView tvDeleteCar;
        @BindView(R.id.tv_switch)
        TextView tvSwitch;
        @BindView(R.id.iv_switch)
        ImageView ivSwitch;
        @BindView(R.id.ll_switch)
        LinearLayout llSwitch;
        @BindView(R.id.tv_findback_status)
        TextView tvFindbackStatus;
        @BindView(R.id.ll_status)
        LinearLayout llStatus;
        @BindView(R.id.rl_item)
        RelativeLayout rlItem;
        @BindView(R.id.ivDelete)
        ImageView ivDelete;
        @BindView(R.id.sml)
        SwipeHorizontalMenuLayout sml;

        public ViewHolder(View view) {
            ButterKnifeBinder.bindViewWithTarget(this, view);
        }
    }

    /**
     * createViewHolder delegates here, so overriding this method supplies a different holder.
     */
    protected ViewHolder newViewHolder(View convertView) {
        return new ViewHolder(convertView);
    }
}
