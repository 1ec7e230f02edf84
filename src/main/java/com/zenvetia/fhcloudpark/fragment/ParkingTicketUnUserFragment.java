/*
 * Shows the base fragment's ticket list with an adapter set up from five launch arguments. When
 * the fragment was opened with from equal to "2", a tapped ticket becomes the hosting activity's
 * result. newInstance must be used so that the arguments Bundle exists before getAdapter reads it.
 * The adapter is built once and cached in a field, the coupon state is "0", and the load-more
 * footer is on.
 */
package com.zenvetia.fhcloudpark.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import cn.droidlover.xrecyclerview.RecItemClick;
import cn.droidlover.xrecyclerview.XRecyclerView;

import com.zenvetia.fhcloudpark.adapter.ParkingTicketAdapter;
import com.zenvetia.fhcloudpark.adapter.SimpleRecAdapter;
import com.zenvetia.fhcloudpark.model.TicketInfoItem;

/**
 * 可使用的优惠券
 */
public class ParkingTicketUnUserFragment extends BaseParkTicketFragment {

    /**
     * Values go into the arguments Bundle, which Android keeps when the fragment is recreated;
     * getAdapter reads them back under the same keys.
     */
    public static ParkingTicketUnUserFragment newInstance(String from, int payment, String maxparktime, String maxbusinesstype, String maxparkpotid) {
        ParkingTicketUnUserFragment f = new ParkingTicketUnUserFragment();
        Bundle b = new Bundle();
        b.putString("from", from);
        b.putInt("payment", payment);
        b.putString("maxparktime", maxparktime);
        b.putString("maxbusinesstype", maxbusinesstype);
        b.putString("maxparkpotid", maxparkpotid);
        f.setArguments(b);
        return f;
    }

    @Override
    public void bindRecyclerView(XRecyclerView mRecyclerView) {
        mRecyclerView.a(activity);
    }

    ParkingTicketAdapter adapter;
    @Override
    public SimpleRecAdapter getAdapter() {
        // The arguments are read only when the adapter is first built; later calls reuse it
        // unchanged.
        if (adapter == null) {
            // Final because the click handler below captures it and compares it on every tap.
            final String from = getArguments().getString("from");
            // A missing payment key yields 0.
            int payment = getArguments().getInt("payment", 0);
            String maxparktime = getArguments().getString("maxparktime");
            String maxbusinesstype = getArguments().getString("maxbusinesstype");
            String maxparkpotid = getArguments().getString("maxparkpotid");

            adapter = new ParkingTicketAdapter(activity, from, payment, maxparktime, maxbusinesstype, maxparkpotid);
            adapter.setRecItemClick(new RecItemClick<TicketInfoItem, ParkingTicketAdapter.ViewHolder>() {
                @Override
                public void a(int position, TicketInfoItem model, int tag, ParkingTicketAdapter.ViewHolder holder) {
                    super.a(position, model, tag, holder);
                    // Tags 0 and 1 take the same path; any other tag gets only the default
                    // handling above.
                    switch (tag) {
                        case 0:
                        case 1:
                            // Example: with from "2" and tag 1 on a live activity, the tapped
                            // TicketInfoItem goes under "ticketinfo" with RESULT_OK and the
                            // activity closes. With from "1" the tap leaves the activity open. The
                            // null and isFinishing checks skip a detached fragment or an activity
                            // that is already closing.
                            if (from.equals("2") && getActivity() != null && !getActivity().isFinishing()) {
                                Intent intent = new Intent();
                                intent.putExtra("ticketinfo", model);
                                getActivity().setResult(Activity.RESULT_OK, intent);
                                getActivity().finish();
                            }
                            break;
                    }
                }
            });
        }
        return adapter;
    }

    @Override
    public String getCouponState() {
        // The coupon state value for this fragment; the two sibling fragments return "2" and "1".
        return "0";
    }

    @Override
    public boolean usesLoadMoreFooter() {
        return true;
    }
}
