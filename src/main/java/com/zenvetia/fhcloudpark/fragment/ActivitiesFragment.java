/*
 * Supplies the activity-message tab of the message list. It hands the base class a lazily created
 * ActivitiesAdapter, reports message type "1" and turns off the load-more footer.
 */
package com.zenvetia.fhcloudpark.fragment;

import cn.droidlover.xrecyclerview.XRecyclerView;
import cn.droidlover.xrecyclerview.c;

import com.zenvetia.fhcloudpark.adapter.ActivitiesAdapter;
import com.zenvetia.fhcloudpark.adapter.SimpleRecAdapter;
import com.zenvetia.fhcloudpark.model.MessageInfoItem;

public class ActivitiesFragment extends BaseMessageragment {

    ActivitiesAdapter adapter;

    public static ActivitiesFragment newInstance() {
        return new ActivitiesFragment();
    }

    @Override
    public void setupRecyclerView(XRecyclerView recyclerView) {
        recyclerView.a(activity);
    }

    @Override
    public SimpleRecAdapter getAdapter() {
        // The adapter is created once and then reused, because the base class wraps the first
        // instance in its animator and later sets data through further getAdapter() calls.
        if (adapter == null) {
            adapter = new ActivitiesAdapter(activity);
            adapter.setRecItemClick(new c<MessageInfoItem,ActivitiesAdapter.ViewHolder>() {
                @Override
                public void a(int type, MessageInfoItem data, int position, ActivitiesAdapter.ViewHolder holder) {
                    super.a(type, data, position, holder);
                }
            });
        }
        return adapter;
    }

    @Override
    public String getMessageType() {
        // "1" sends loadData to its non-"0" branch and picks the "暂无活动消息" empty text.
        return "1";
    }


    @Override
    public boolean usesLoadMoreFooter() {
        // Returning false means initRecyclerView attaches no LoadMoreFooter.
        return false;
    }
}
