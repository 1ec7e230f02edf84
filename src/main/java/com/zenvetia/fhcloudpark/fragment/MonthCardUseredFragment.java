/*
 * Shows month cards for state code "0" through BaseMonthCardFragment's hooks, using one
 * MonthCardAdapter that is built on first use. An item click with tag 1 opens MyWYMonthActivity
 * with the tapped card; any other tag does nothing beyond the superclass call.
 */
package com.zenvetia.fhcloudpark.fragment;

import android.content.Intent;
import android.os.Bundle;

import cn.droidlover.xrecyclerview.XRecyclerView;
import cn.droidlover.xrecyclerview.c;

import com.zenvetia.fhcloudpark.activity.MyWYMonthActivity;
import com.zenvetia.fhcloudpark.adapter.MonthCardAdapter;
import com.zenvetia.fhcloudpark.adapter.SimpleRecAdapter;
import com.zenvetia.fhcloudpark.model.ParkpotVipInfoItem;

public class MonthCardUseredFragment extends BaseMonthCardFragment {

    public static MonthCardUseredFragment newInstance() {
        MonthCardUseredFragment fragment = new MonthCardUseredFragment();
        return fragment;
    }

    /**
     * Created on the first getAdapter call and returned unchanged afterwards.
     */
    MonthCardAdapter adapter;

    @Override
    public void setupRecyclerView(XRecyclerView recyclerView) {
        recyclerView.a(activity);
    }

    @Override
    public SimpleRecAdapter getAdapter() {
        if (adapter == null) {
            // "0" is the same code getVipState returns; change both together.
            adapter = new MonthCardAdapter(activity,"0");
            adapter.setRecItemClick(new c<ParkpotVipInfoItem, MonthCardAdapter.ViewHolder>() {
                @Override
                public void a(int position, ParkpotVipInfoItem item, int tag, MonthCardAdapter.ViewHolder holder) {
                    super.a(position, item, tag, holder);
                    // The tag comes from the adapter's click report. Only 1 has an action here,
                    // and every other value falls to the empty default.
                    switch (tag) {
                        case 1:
                            Intent intent = new Intent();
                            // The receiving screen must read the same keys: "from" is set to 2,
                            // and the item is serialized into a bundle under "parkpotvipinfo".
                            intent.putExtra("from", 2);
                            Bundle bundle = new Bundle();
                            bundle.putSerializable("parkpotvipinfo",item);
                            intent.putExtras(bundle);
                            // navigateTo is inherited and gets both the target class and the
                            // prepared intent.
                            navigateTo(MyWYMonthActivity.class,intent);
                            break;
                        default:
                            break;
                    }
                }
            });
        }
        return adapter;
    }

    @Override
    public String getVipState() {
        return "0";
    }

    @Override
    public boolean usesLoadMoreFooter() {
        return true;
    }
}
