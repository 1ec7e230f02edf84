/*
 * Fills the rows of a RecyclerView list of parking lots from ParkPotInfo items, using the
 * item_map_playground layout and the ViewHolder below. Items and the optional click callback come
 * from the SimpleRecAdapter base. Each bind writes the name, an occupancy icon, a type label from
 * the lot's classify code, the address and a formatted distance. It also hides the fee and money
 * views and attaches fresh listeners that report TAG_VIEW for the row or TAG_NAVI for the
 * navigation area. Visibility is set in both directions because holders are reused across
 * positions.
 */
package com.zenvetia.fhcloudpark.map.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.zenvetia.fhcloudpark.R;
import com.zenvetia.fhcloudpark.adapter.SimpleRecAdapter;
import com.zenvetia.fhcloudpark.model.ParkPotInfo;
import com.zenvetia.fhcloudpark.utils.ButterKnifeBinder;
import com.zenvetia.fhcloudpark.utils.MoneyFormatter;
import com.zhy.autolayout.AutoLinearLayout;
import com.zhy.autolayout.AutoRelativeLayout;

public class ParkListAdapter extends SimpleRecAdapter<ParkPotInfo, ParkListAdapter.ViewHolder> {

    /**
     * Codes handed to onItemClick to tell a whole-row tap (0) from a navigation tap (1).
     */
    public static final int TAG_VIEW = 0;
    public static final int TAG_NAVI = 1;

    private Context context;

    public ParkListAdapter(Context context) {
        super(context);
        this.context = context;
    }

    @Override
    public void onBindViewHolder(final ViewHolder viewholder, final int position) {
        final ParkPotInfo parkPotInfo = items.get(position);

        viewholder.tvPlaygroundName.setText(parkPotInfo.getParkpotname());
        // The fee note and, below, the money view are hidden on every bind, so no row shows them.
        viewholder.tvPlaygroundFysm.setVisibility(View.GONE);

        // Only position 0 shows tvParkingType; the else branch hides it again when the holder is
        // recycled for a later row.
        if (position == 0) {
            viewholder.tvParkingType.setVisibility(View.VISIBLE);
        } else {
            viewholder.tvParkingType.setVisibility(View.GONE);
        }

        viewholder.tvPlaygroundMoney.setVisibility(View.GONE);

        // No icon is shown for classify code 10 or for a lot with zero total spaces. Otherwise the
        // icon is shown and chosen by occupancy rate.
        if (parkPotInfo.getParkpotclassify().equals("10") || parkPotInfo.getTotalparklotcount() == 0) {
            viewholder.ivPlaygroundSitstatus.setVisibility(View.GONE);
        } else {
            viewholder.ivPlaygroundSitstatus.setVisibility(View.VISIBLE);
            // Occupancy percentage selects the availability icon
            float z = MoneyFormatter.getOccupancyRate(parkPotInfo);
            // The bands are 0 to 70 inclusive, above 70 to 90, and above 90 to 100. For example, a
            // rate of 85 picks pic_shaoliang and 95 picks pic_jinzhang.
            if (z >= 0 && z <= 70) {
                viewholder.ivPlaygroundSitstatus.setImageResource(R.drawable.pic_chongzu);
            } else if (z > 70 && z <= 90) {
                viewholder.ivPlaygroundSitstatus.setImageResource(R.drawable.pic_shaoliang);
            } else if (z > 90 && z <= 100) {
                viewholder.ivPlaygroundSitstatus.setImageResource(R.drawable.pic_jinzhang);
            }

        }

        // Codes 01 to 07 and 09 map to fixed type labels; any other code, including 08 and 10,
        // gets the default label.
        switch (parkPotInfo.getParkpotclassify()) {
            case "01":
                viewholder.tvParkType.setText("路侧停车场");
                break;
            case "02":
                viewholder.tvParkType.setText("广场式停车场");
                break;
            case "03":
                viewholder.tvParkType.setText("地下停车场");
                break;
            case "04":
                viewholder.tvParkType.setText("室内立体停车场");
                break;
            case "05":
                viewholder.tvParkType.setText("升降式停车库");
                break;
            case "06":
                viewholder.tvParkType.setText("地上停车场");
                break;
            case "07":
                viewholder.tvParkType.setText("单层停车场");
                break;
            case "09":
                viewholder.tvParkType.setText("其他停车场");
                break;
            default:
                viewholder.tvParkType.setText("普通停车场");
                break;
        }


        viewholder.tvPlaygroundDesc.setText(parkPotInfo.getAddress());
        // Distance text comes from MoneyFormatter.formatDistance, unlike the charging list, which
        // appends m to the raw value.
        viewholder.tvLaunchNavi.setText(MoneyFormatter.formatDistance(parkPotInfo.getDistance()));

        // New listeners on each bind capture this item and position. The callback is looked up
        // when tapped, so a null callback just ignores the tap.
        viewholder.llLaunchNavi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (getRecItemClick() != null) {
                    getRecItemClick().onItemClick(position, parkPotInfo, TAG_NAVI, viewholder);
                }
            }
        });

        viewholder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (getRecItemClick() != null) {
                    getRecItemClick().onItemClick(position, parkPotInfo, TAG_VIEW, viewholder);
                }
            }
        });

    }

    @Override
    public int getLayoutId() {
        return R.layout.item_map_playground;
    }

    @Override
    public ViewHolder createViewHolder(View view) {
        return new ViewHolder(view);
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.tv_playground_name)
        TextView tvPlaygroundName;
        @BindView(R.id.tv_parking_type)
        TextView tvParkingType;
        @BindView(R.id.iv_playground_sitstatus)
        ImageView ivPlaygroundSitstatus;
        @BindView(R.id.linear_playground_name)
        AutoLinearLayout linearPlaygroundName;
        @BindView(R.id.tv_park_type)
        TextView tvParkType;
        @BindView(R.id.ll_park_type)
        AutoLinearLayout llParkType;
        @BindView(R.id.tv_playground_desc)
        TextView tvPlaygroundDesc;
        @BindView(R.id.line_view)
        View lineView;
        @BindView(R.id.ll_playground_desc)
        AutoLinearLayout llPlaygroundDesc;
        @BindView(R.id.iv_nb_park)
        ImageView ivNbPark;
        @BindView(R.id.tv_playground_sitstatus)
        TextView tvPlaygroundSitstatus;
        @BindView(R.id.tv_playground_money)
        TextView tvPlaygroundMoney;
        @BindView(R.id.tv_playground_fysm)
        TextView tvPlaygroundFysm;
        @BindView(R.id.tv_playground_type)
        TextView tvPlaygroundType;
        @BindView(R.id.ll_park_info)
        AutoLinearLayout llParkInfo;
        @BindView(R.id.tv_playground_sit_status)
        TextView tvPlaygroundSitStatus;
        @BindView(R.id.tv_playground_freecount)
        TextView tvPlaygroundFreecount;
        @BindView(R.id.linear_playground_position)
        AutoLinearLayout linearPlaygroundPosition;
        @BindView(R.id.tv_launch_navi)
        TextView tvLaunchNavi;
        @BindView(R.id.ll_launch_navi)
        AutoLinearLayout llLaunchNavi;
        @BindView(R.id.relative_info)
        AutoRelativeLayout relativeInfo;

        public ViewHolder(View itemView) {
            super(itemView);
            // Binding is requested here in the constructor, before any onBindViewHolder call reads
            // the fields above.
            ButterKnifeBinder.bindViewWithTarget(this, itemView);
        }
    }
}
