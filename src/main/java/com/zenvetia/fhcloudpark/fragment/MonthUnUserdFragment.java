/*
 * Shows month cards for state code "1". It gives BaseMonthCardFragment a MonthCardAdapter, created
 * on first use with that same code, and turns on the load-more footer. Item clicks reach the
 * superclass handler and nothing else.
 */
package com.zenvetia.fhcloudpark.fragment;

import cn.droidlover.xrecyclerview.XRecyclerView;
import cn.droidlover.xrecyclerview.c;

import com.zenvetia.fhcloudpark.adapter.MonthCardAdapter;
import com.zenvetia.fhcloudpark.adapter.SimpleRecAdapter;
import com.zenvetia.fhcloudpark.model.ParkpotVipInfoItem;

public class MonthUnUserdFragment extends BaseMonthCardFragment {

    public static MonthUnUserdFragment newInstance() {
        MonthUnUserdFragment fragment = new MonthUnUserdFragment();
        return fragment;
    }

    /**
     * Null until getAdapter first runs, then kept for the fragment's lifetime, so the adapter and
     * its click handler are built once.
     */
    MonthCardAdapter adapter;

    @Override
    public void setupRecyclerView(XRecyclerView recyclerView) {
        recyclerView.a(activity);
    }

    @Override
    public SimpleRecAdapter getAdapter() {
        if (adapter == null) {
            // "1" is the same code getVipState returns; change both together.
            adapter = new MonthCardAdapter(activity,"1");
            adapter.setRecItemClick(new c<ParkpotVipInfoItem, MonthCardAdapter.ViewHolder>() {
                @Override
                public void a(int position, ParkpotVipInfoItem item, int tag, MonthCardAdapter.ViewHolder holder) {
                    super.a(position, item, tag, holder);
                    // The switch has only a default branch, so every tag is ignored after the
                    // superclass call. New tap actions need a case added here.
                    switch (tag) {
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
        return "1";
    }

    @Override
    public boolean usesLoadMoreFooter() {
        return true;
    }
}
