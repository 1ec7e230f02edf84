/*
 * Gives BaseMessageragment a notice list: a NoticeAdapter built on first use, message type "0",
 * and false for the load-more footer. Taps go only to the superclass handler.
 */
package com.zenvetia.fhcloudpark.fragment;

import cn.droidlover.xrecyclerview.XRecyclerView;
import cn.droidlover.xrecyclerview.c;

import com.zenvetia.fhcloudpark.adapter.NoticeAdapter;
import com.zenvetia.fhcloudpark.adapter.SimpleRecAdapter;
import com.zenvetia.fhcloudpark.model.MessageInfoItem;

public class NoticeFragment extends BaseMessageragment {
    public static NoticeFragment newInstance() {
        NoticeFragment fragment = new NoticeFragment();
        return fragment;
    }

    @Override
    public void setupRecyclerView(XRecyclerView recyclerView) {
        recyclerView.a(activity);
    }

    /**
     * Created by the first getAdapter call and returned as is on later calls.
     */
    NoticeAdapter adapter;

    @Override
    public SimpleRecAdapter getAdapter() {
        if (adapter == null) {
            adapter = new NoticeAdapter(activity);
            adapter.setRecItemClick(new c<MessageInfoItem, NoticeAdapter.ViewHolder>() {
                @Override
                public void a(int position, MessageInfoItem item, int tag, NoticeAdapter.ViewHolder vh) {
                    super.a(position, item, tag, vh);
                }
            });
        }
        return adapter;
    }

    @Override
    public String getMessageType() {
        // This code is the only thing that tells this list apart for the base class's message
        // loading.
        return "0";
    }

    @Override
    public boolean usesLoadMoreFooter() {
        return false;
    }
}
