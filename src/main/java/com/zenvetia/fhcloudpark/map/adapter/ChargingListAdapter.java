/*
 * Fills the rows of a RecyclerView list of charging sites from ChargingInfo items, using the
 * item_map_charge_detail layout and the ViewHolder below. The SimpleRecAdapter base supplies items
 * and the optional item-click callback; this class only builds holders and writes each row.
 * onBindViewHolder resets visibility, text and listeners on every call, because a holder is reused
 * for other positions. Taps go to the callback with TAG_VIEW for the whole row or TAG_NAVI for the
 * distance/navigation area.
 */
package com.zenvetia.fhcloudpark.map.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.zenvetia.fhcloudpark.R;
import com.zenvetia.fhcloudpark.adapter.SimpleRecAdapter;
import com.zenvetia.fhcloudpark.model.ChargingInfo;
import com.zenvetia.fhcloudpark.utils.ButterKnifeBinder;
import com.zhy.autolayout.AutoLinearLayout;
import com.zhy.autolayout.AutoRelativeLayout;

public class ChargingListAdapter extends SimpleRecAdapter<ChargingInfo, ChargingListAdapter.ViewHolder> {

    /**
     * Action codes passed to onItemClick, so one callback can tell a row tap (0) from a navigation
     * tap (1).
     */
    public static final int TAG_VIEW = 0;
    public static final int TAG_NAVI = 1;

    public ChargingListAdapter(Context context) {
        super(context);
    }

    @Override
    public void onBindViewHolder(final ViewHolder viewholder, final int position) {
        final ChargingInfo info = items.get(position);

        // Visibility is set on every bind rather than once, so a recycled holder never keeps state
        // from a previous position.
        viewholder.tvChargeLine.setVisibility(View.VISIBLE);
        viewholder.viewChargYbLine.setVisibility(View.GONE);
        viewholder.tvChargName.setText(info.getParkpotname());
        // Only the first row shows tvChargTj; the else branch is needed to hide it again when that
        // holder is reused further down the list.
        if (position == 0) {
            viewholder.tvChargTj.setVisibility(View.VISIBLE);
        } else {
            viewholder.tvChargTj.setVisibility(View.GONE);
        }

        // The label depends on the fast and slow counts: both positive, only fast, only slow, or
        // else the no-pile text. Negative counts fall through to the last branch.
        if (info.getFastcount() > 0 && info.getSlowcount() > 0) {
            viewholder.tvChargDesc.setText("特来电 ·快慢");

        } else if (info.getFastcount() > 0 && info.getSlowcount() == 0) {
            viewholder.tvChargDesc.setText("特来电 ·快");

        } else if (info.getFastcount() == 0 && info.getSlowcount() > 0) {
            viewholder.tvChargDesc.setText("特来电 ·慢");

        } else {
            viewholder.tvChargDesc.setText("暂无充电桩");
        }

        // Total piles, e.g. 3 fast + 2 slow gives 5 in the count text.
        int cp = info.getFastcount() + info.getSlowcount();
        viewholder.tvChargCount.setText("充电桩" + cp + "个");
        // The fee line is fixed text and is not read from info.
        viewholder.tvChargFysm.setText("充电费:暂无");

        // Distance is shown raw with an m suffix, e.g. 850 becomes 850m, with no unit conversion
        // here.
        viewholder.tvChargLaunchNavi.setText(info.getDistance() + "m");

        // Listeners are replaced on each bind, so the captured position and info belong to the
        // current item. The callback is checked at tap time, so it may be set after binding.
        viewholder.llLaunchChargeNavi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (getRecItemClick() != null) {
                    getRecItemClick().onItemClick(position, info, TAG_NAVI, viewholder);
                }
            }
        });

        viewholder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (getRecItemClick() != null) {
                    getRecItemClick().onItemClick(position, info, TAG_VIEW, viewholder);
                }
            }
        });

    }

    @Override
    public ViewHolder createViewHolder(View view) {
        return new ViewHolder(view);
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_map_charge_detail;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.view_charg_yb_line)
        View viewChargYbLine;
        @BindView(R.id.tv_charg_name)
        TextView tvChargName;
        @BindView(R.id.tv_charg_tj)
        TextView tvChargTj;
        @BindView(R.id.linear_charg_name)
        AutoLinearLayout linearChargName;
        @BindView(R.id.tv_charg_desc)
        TextView tvChargDesc;
        @BindView(R.id.ll_charg_desc)
        AutoLinearLayout llChargDesc;
        @BindView(R.id.tv_charg_count)
        TextView tvChargCount;
        @BindView(R.id.tv_charg_fysm)
        TextView tvChargFysm;
        @BindView(R.id.linear_charg_position)
        AutoLinearLayout linearChargPosition;
        @BindView(R.id.tv_charg_launch_navi)
        TextView tvChargLaunchNavi;
        @BindView(R.id.ll_launch_charge_navi)
        AutoLinearLayout llLaunchChargeNavi;
        @BindView(R.id.rl_chargeinfo)
        AutoRelativeLayout rlChargeinfo;
        @BindView(R.id.charge_info)
        FrameLayout chargeInfo;
        @BindView(R.id.charge_line)
        TextView tvChargeLine;

        public ViewHolder(View itemView) {
            super(itemView);
            // Binding is requested in the constructor, before any onBindViewHolder call reads the
            // fields.
            ButterKnifeBinder.bindViewWithTarget(this, itemView);
        }

    }
}
