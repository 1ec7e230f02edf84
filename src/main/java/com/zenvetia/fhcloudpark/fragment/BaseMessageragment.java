/*
 * Base for message list tabs. initData reads the user id, builds the recycler view and loads page
 * 1. loadData picks its source from getMessageType: for "0" it reads messages from ParkDbHelper's
 * MessageDao for the current session and user, and for any other type it uses the in-memory
 * activities list. It then derives a page count at ten items per page. Subclasses supply the
 * recycler setup, the adapter, the type string and whether a footer is used. The fragment is
 * registered on EventBus, and non-null events go to handleEvent.
 */
package com.zenvetia.fhcloudpark.fragment;

import android.os.Bundle;
import android.view.View;

import butterknife.BindView;

import cn.droidlover.xrecyclerview.XRecyclerContentLayout;
import cn.droidlover.xrecyclerview.XRecyclerView;

import com.zenvetia.fhcloudpark.R;
import com.zenvetia.fhcloudpark.adapter.SimpleRecAdapter;
import com.zenvetia.fhcloudpark.config.GlobalState;
import com.zenvetia.fhcloudpark.base.BaseLazyFragment;
import com.zenvetia.fhcloudpark.database.ParkDbHelper;
import com.zenvetia.fhcloudpark.event.MessageEvent;
import com.zenvetia.fhcloudpark.model.MessageInfoItem;
import com.zenvetia.fhcloudpark.widget.LoadMoreFooter;
import com.zenvetia.fhcloudpark.widget.StateView;
import com.zenvetia.fhcloudpark.widget.myrecyclerview.adapter.ScaleInAnimatorAdapter;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/***
 * 消息列表基类
 */
public abstract class BaseMessageragment extends BaseLazyFragment {
    @BindView(R.id.contentLayout)
    XRecyclerContentLayout contentLayout;
    private ScaleInAnimatorAdapter animatorAdapter;
    private String userId;
    private List<MessageInfoItem> notifications = new ArrayList<>();
    private List<MessageInfoItem> activities = new ArrayList<>();
    /**
     * Static, so all instances share one value and each loadData call overwrites it.
     */
    protected static int totalPages = 10;

    private void initRecyclerView() {
        setupRecyclerView(contentLayout.getRecyclerView());

        // The subclass adapter is wrapped for scale-in item animation, so getAdapter() must keep
        // returning the same instance for the later setData calls to reach the shown list.
        animatorAdapter = new ScaleInAnimatorAdapter<>(getAdapter(), contentLayout.getRecyclerView());
        contentLayout.getRecyclerView().setAdapter(animatorAdapter);
        //获取更多
        contentLayout.getRecyclerView().a(new XRecyclerView.a_2() {
            @Override
            public void a() {
                loadData(1);
            }

            @Override
            public void a(int page) {
                loadData(page);
            }

        });
        contentLayout.a(View.inflate(getContext(), R.layout.view_loading, null));
        contentLayout.c();
        StateView stateView = new StateView(getContext());
            // The empty-state text depends on the type: "0" gives the notifications wording and
            // every other value gives the activities wording.
            if (getMessageType().equals("0")){
                stateView.setMsg("暂无通知消息");
            }else {
                stateView.setMsg("暂无活动消息");
            }
            //隐藏显示更多内容
            stateView.hideChildMsg();
            stateView.setImage(R.drawable.icon_no_message);
        contentLayout.c(stateView);

        StateView stateView1 = new StateView(getContext());
        stateView1.setMsg("数据加载错误");
        stateView1.setChildMsg("点击重新刷新");
        stateView1.setImage(R.drawable.ic_error_date);
        stateView1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                contentLayout.c();
                loadData(1);
            }
        });
        // The footer serves as both the load-more view and its UI handler, and only when the
        // subclass opts in.
        if (usesLoadMoreFooter()){
            LoadMoreFooter footer=new LoadMoreFooter(getContext());
            contentLayout.getRecyclerView().setLoadMoreView(footer);
            contentLayout.getRecyclerView().setLoadMoreUIHandler(footer);
        }
    }

    public abstract void setupRecyclerView(XRecyclerView xRecyclerView);
    public abstract SimpleRecAdapter getAdapter();
    public abstract String getMessageType();
    public abstract boolean usesLoadMoreFooter();
    @Override
    public void initData(Bundle savedInstanceState) {
        // userId must be set before loadData runs, because the "0" branch passes it to the DAO
        // query.
        userId = getUserInfo();
        initRecyclerView();
        loadData(1);
    }


    @Override
    public boolean isEventBusEnabled() {
        return true;
    }

    /**
     * Delivered on the main thread because handling may touch views. Null events are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(MessageEvent event) {
        if (event != null) {
            handleEvent(event);
        }
    }

    /**
     * The switch has no cases here, so events do nothing unless a subclass overrides this.
     */
    protected void handleEvent(MessageEvent event) {
        switch (event.getCode()) {
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_base_pager;
    }

    /**
     * 加载数据
     * */
    public void loadData(int pageNum) {

        // pageNum is not used to slice data: the whole list is set for any page, and pageNum only
        // reaches setPage.
        if (getMessageType().equals("0")) {
            notifications.clear();
            // The field is replaced with the DAO result for the current session id and user id.
            notifications = ParkDbHelper.MessageDao.getList(activity , GlobalState.sessionid, userId);
            getAdapter().setData(notifications);
            // Ceiling of size/10 by integer division. 25 items give 24/10+1 = 3, 10 items give 1,
            // and 0 items give -1/10+1 = 1, because Java division truncates toward zero.
            totalPages = ((notifications.size() - 1) / 10 + 1);

        } else {

            getAdapter().setData(activities);
            totalPages = ((activities.size() - 1) / 10 + 1);

        }
        contentLayout.getRecyclerView().setPage(pageNum, totalPages);
        if (getAdapter().getItemCount() < 1) {
            contentLayout.a();
        }
    }

}
