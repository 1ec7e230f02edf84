/*
 * Supplies the base ticket fragment with the list pieces it asks for. These are a
 * ParkingTicketAdapter whose click handler adds nothing to the default behavior, the coupon state
 * value "2", and a true load-more footer flag. The adapter is kept in a field so every getAdapter
 * call shares one instance.
 */
package com.zenvetia.fhcloudpark.fragment;

import cn.droidlover.xrecyclerview.RecItemClick;
import cn.droidlover.xrecyclerview.XRecyclerView;

import com.zenvetia.fhcloudpark.adapter.ParkingTicketAdapter;
import com.zenvetia.fhcloudpark.adapter.SimpleRecAdapter;
import com.zenvetia.fhcloudpark.model.TicketInfoItem;

public class ParkingTicketExpiredFragment extends BaseParkTicketFragment {

    /**
     * Needs no arguments Bundle, unlike the sibling fragment that takes five launch values.
     */
    public static ParkingTicketExpiredFragment newInstance() {
        ParkingTicketExpiredFragment fragment = new ParkingTicketExpiredFragment();
        return fragment;
    }

    @Override
    public void bindRecyclerView(XRecyclerView mRecyclerView) {
        mRecyclerView.a(activity);
    }

    ParkingTicketAdapter adapter;
    @Override
    public SimpleRecAdapter getAdapter() {
        // Built only on the first call; later calls return the cached adapter, so the click
        // listener is attached once.
        if (adapter == null) {
            adapter = new ParkingTicketAdapter(activity);
            adapter.setRecItemClick(new RecItemClick<TicketInfoItem, ParkingTicketAdapter.ViewHolder>() {
                @Override
                public void a(int position, TicketInfoItem model, int tag, ParkingTicketAdapter.ViewHolder holder) {
                    super.a(position, model, tag, holder);
                }
            });
        }
        return adapter;
    }

    @Override
    public String getCouponState() {
        // Each sibling fragment returns its own value here: this one "2", the others "0" and "1".
        return "2";
    }

    @Override
    public boolean usesLoadMoreFooter() {
        return true;
    }
}
