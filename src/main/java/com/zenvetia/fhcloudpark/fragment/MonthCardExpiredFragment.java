/*
 * Shows month cards for state code "2" by supplying hooks to BaseMonthCardFragment, which decides
 * when they run. The click handler only calls its superclass, so a tap on an item adds no action
 * here.
 */
package com.zenvetia.fhcloudpark.fragment;

import cn.droidlover.xrecyclerview.XRecyclerView;
import cn.droidlover.xrecyclerview.c;

import com.zenvetia.fhcloudpark.adapter.MonthCardAdapter;
import com.zenvetia.fhcloudpark.adapter.SimpleRecAdapter;
import com.zenvetia.fhcloudpark.model.ParkpotVipInfoItem;

public class MonthCardExpiredFragment extends BaseMonthCardFragment {

    public static MonthCardExpiredFragment newInstance() {
        MonthCardExpiredFragment fragment = new MonthCardExpiredFragment();
        return fragment;
    }

    /**
     * Null until the first getAdapter call, then reused, so every later call returns the same
     * adapter with the same click handler.
     */
    MonthCardAdapter adapter;

    @Override
    public void setupRecyclerView(XRecyclerView recyclerView) {
        recyclerView.a(activity);
    }

    @Override
    public SimpleRecAdapter getAdapter() {
        // The null check keeps one adapter per fragment and attaches the handler only once.
        if (adapter == null) {
            // "2" is the same code getVipState returns; change both together.
            adapter = new MonthCardAdapter(activity,"2");
            adapter.setRecItemClick(new c<ParkpotVipInfoItem, MonthCardAdapter.ViewHolder>() {
                @Override
                public void a(int position, ParkpotVipInfoItem item, int tag, MonthCardAdapter.ViewHolder holder) {
                    super.a(position, item, tag, holder);
                }
            });
        }
        return adapter;
    }

    @Override
    public String getVipState() {
        return "2";
    }

    @Override
    public boolean usesLoadMoreFooter() {
        return true;
    }
}
