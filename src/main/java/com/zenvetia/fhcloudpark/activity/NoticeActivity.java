/*
 * Shows the signed-in user's notices from the local message database in a paged, animated list.
 * initData reads the user name, sets up the toolbar, then builds the list, state views and
 * load-more footer before the first load. Each load, whether first, refresh, page request or retry
 * tap, reads the user's whole message list again through MessageDao, marks each returned message
 * read and hands the list to the adapter. The page count given to the list comes from the message
 * count at ten per page, while pageIndex only records which page was asked for.
 */
package com.zenvetia.fhcloudpark.activity;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import cn.droidlover.xrecyclerview.XRecyclerContentLayout;
import cn.droidlover.xrecyclerview.XRecyclerView;
import cn.droidlover.xrecyclerview.c;

import com.zenvetia.fhcloudpark.R;
import com.zenvetia.fhcloudpark.account.KeyManager;
import com.zenvetia.fhcloudpark.adapter.NoticeAdapter;
import com.zenvetia.fhcloudpark.base.BaseActivity;
import com.zenvetia.fhcloudpark.config.GlobalState;
import com.zenvetia.fhcloudpark.database.ParkDbHelper.MessageDao;
import com.zenvetia.fhcloudpark.model.MessageInfoItem;
import com.zenvetia.fhcloudpark.widget.LoadMoreFooter;
import com.zenvetia.fhcloudpark.widget.StateView;
import com.zenvetia.fhcloudpark.widget.myrecyclerview.adapter.ScaleInAnimatorAdapter;

import java.util.ArrayList;
import java.util.List;

public class NoticeActivity extends BaseActivity implements KeyManager.KeyListener {

    private String userPhone;
    private int mode;
    @BindView(R.id.title)
    TextView tbtitle;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.contentLayout)
    XRecyclerContentLayout contentLayout;
    /**
     * Replaced on each load by the list MessageDao.getList returns.
     */
    private List<MessageInfoItem> messages = new ArrayList<>();
    private KeyManager keyManager;
    private NoticeAdapter noticeAdapter;
    private ScaleInAnimatorAdapter animatorAdapter;
    private int pageCount = 10;
    /**
     * 1-based page passed to setPage; refresh and retry set it to 1, and load-more sets it to the
     * requested page.
     */
    private int pageIndex = 1;

    /**
     * Both KeyManager callbacks do nothing in this screen, so the listener registered in
     * setupViews has no visible effect.
     */
    @Override
    public void onSuccess() {
        if (mode == 1) {

        }
    }

    @Override
    public void onError(String msg, int code) {

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_notice;
    }

    @Override
    public boolean isSwipeBackEnabled() {
        return false;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // Must run before loadMessages, which selects this user's messages by userPhone.
        userPhone = getUserName();
        setupToolbar();
        // Creates noticeAdapter, so it has to run before loadMessages hands the list to it.
        setupViews();
        loadMessages();
    }

    private void setupToolbar() {
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_arrow_white_24dp);
        getSupportActionBar().setTitle("");
        tbtitle.setText("通知消息");
    }

    /**
     * The RecyclerView holds the ScaleInAnimatorAdapter wrapper, not noticeAdapter itself. The
     * empty, error and loading views and the load-more footer are all attached to contentLayout
     * here.
     */
    private void setupViews() {
        keyManager = getApp().getKeyManager();
        keyManager.setListener(this);
        contentLayout.getRecyclerView().a(activity);
        noticeAdapter = new NoticeAdapter(activity);

        // The click callback only delegates to the base class, so tapping a notice has no
        // screen-specific action.
        noticeAdapter.setRecItemClick(new c<MessageInfoItem, NoticeAdapter.ViewHolder>() {

            @Override
            public void a(int position, final MessageInfoItem item, int viewType, NoticeAdapter.ViewHolder holder) {
                super.a(position, item, viewType, holder);
            }
        });
        animatorAdapter = new ScaleInAnimatorAdapter<>(noticeAdapter, contentLayout.getRecyclerView());
        contentLayout.getRecyclerView().setAdapter(animatorAdapter);
        // Both callbacks reload from the database; the paged one stores the requested page first
        // so that setPage reports it.
        contentLayout.getRecyclerView().a(new XRecyclerView.a_2() {
            @Override
            public void a() {
                pageIndex = 1;
                loadMessages();
            }

            @Override
            public void a(int page) {
                pageIndex = page;
                loadMessages();
            }
        });

        StateView stateView = new StateView(this);
        stateView.setMsg("暂无通知消息");
        stateView.hideChildMsg();
        stateView.setImage(R.drawable.icon_no_message);
        contentLayout.c(stateView);

        StateView retryView = new StateView(this);
        retryView.setMsg("数据加载错误");
        retryView.setChildMsg("点击重新刷新");
        retryView.setImage(R.drawable.ic_error_date);

        // Retry repeats the contentLayout.c() call made at the end of setup, then restarts from
        // page 1.
        retryView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                contentLayout.c();
                pageIndex = 1;
                loadMessages();
            }
        });

        contentLayout.b(retryView);
        contentLayout.a(View.inflate(activity, R.layout.view_loading, null));
        contentLayout.c();
        // One footer object serves as both the load-more view and its UI handler.
        LoadMoreFooter loadMoreFooter = new LoadMoreFooter(this);
        contentLayout.getRecyclerView().setLoadMoreView(loadMoreFooter);
        contentLayout.getRecyclerView().setLoadMoreUIHandler(loadMoreFooter);
    }

    /**
     * Reads the user's messages for the current session, marks them read and shows them. A null or
     * empty result leaves the adapter untouched, so rows shown earlier stay, and contentLayout.a()
     * runs only when the adapter is empty afterwards.
     */
    private void loadMessages() {
        messages.clear();
        messages = MessageDao.getList(activity, GlobalState.sessionid, userPhone);
        if (messages != null && messages.size() > 0) {
            for (MessageInfoItem o : messages) {
                // Each message is written back with the value 1 as it is loaded, so opening the
                // screen counts as reading all of them.
                MessageDao.updateIsRead(activity, o, 1);
            }
            noticeAdapter.setData(messages);

            // Ceiling of size/10 for a non-empty list: 25 messages give 24/10+1 = 3 pages, 10 give
            // 1, 11 give 2.
            pageCount = (messages.size() - 1) / 10 + 1;
            contentLayout.getRecyclerView().setPage(pageIndex, pageCount);
        }
        if (noticeAdapter.getItemCount() < 1) {
            contentLayout.a();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return super.onCreateOptionsMenu(menu);
    }


    /**
     * Home finishes the activity; the call still falls through to the base implementation, whose
     * result is returned.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                break;
            default:
                break;
        }
        return super.onOptionsItemSelected(item);
    }
}
