/*
 * Shows the user's feedback entries one page at a time in a recycler view, and opens the feedback
 * form from a toolbar icon. initData reads the user name, builds the toolbar and views, then calls
 * loadFeedback. Paging callbacks, clicks on the error view and a MessageEvent with code 336 all
 * set pageNum and call loadFeedback again. Each request is built by ApiClient.buildSignedRequest.
 * Its callback either acts on a server error code, which may ask KeyManager for a new key, or
 * decrypts the data with GlobalState.key and fills the adapter. After a key refresh, KeyManager
 * calls back into onSuccess, which reloads the list, or into onError, which reports the failure.
 */
package com.zenvetia.fhcloudpark.activity;

import android.content.Intent;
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
import com.zenvetia.fhcloudpark.adapter.MyFeedbackListAdapter;
import com.zenvetia.fhcloudpark.base.BaseActivity;
import com.zenvetia.fhcloudpark.config.GlobalState;
import com.zenvetia.fhcloudpark.event.MessageEvent;
import com.zenvetia.fhcloudpark.model.BaseResponse;
import com.zenvetia.fhcloudpark.model.SuggestInfoItem;
import com.zenvetia.fhcloudpark.model.SuggestListResponse;
import com.zenvetia.fhcloudpark.network.ApiClient;
import com.zenvetia.fhcloudpark.utils.DialogUtils;
import com.zenvetia.fhcloudpark.utils.JsonUtils;
import com.zenvetia.fhcloudpark.utils.LogUtils;
import com.zenvetia.fhcloudpark.utils.TripleDesCrypto;
import com.zenvetia.fhcloudpark.widget.LoadMoreFooter;
import com.zenvetia.fhcloudpark.widget.StateView;
import com.zenvetia.fhcloudpark.widget.myrecyclerview.adapter.ScaleInAnimatorAdapter;

import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 问题反馈列表
 */
public class MyFeedBackListActivity extends BaseActivity implements KeyManager.KeyListener {

    @BindView(R.id.title)
    TextView tbtitle;

    @BindView(R.id.toolbar)
    Toolbar toolbar;

    @BindView(R.id.contentLayout)
    XRecyclerContentLayout contentLayout;

    private ScaleInAnimatorAdapter scaleInAdapter;
    private MyFeedbackListAdapter feedbackAdapter;

    /**
     * Sent as the mobilenum parameter on every request and also passed to showUpgradeDialog in
     * onError.
     */
    private String mobileNum;
    private int pageSize = 10;
    /**
     * The page being requested, counted from 1. The no-argument paging callback, error-view clicks
     * and event 336 reset it to 1, and the paging callback that takes a page sets it to that page.
     * A response for any other page is dropped.
     */
    private int pageNum = 1;
    private KeyManager keyManager;

    /**
     * Set to 1 when the server answers with error code 1 and a key refresh starts. onSuccess
     * repeats the request only while this is 1.
     */
    private int needRelogin;


    /**
     * Sets the action bar title to empty and puts the visible title in the tbtitle view instead.
     */
    private void setupToolbar() {
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_arrow_white_24dp);
        getSupportActionBar().setTitle("");
        tbtitle.setText("问题反馈");
    }


    /**
     * Sets up the listener, adapters, paging callbacks and state views. The response handler in
     * loadFeedback uses feedbackAdapter and keyManager, so this must run before the first request.
     */
    private void setupViews() {
        keyManager = getApp().getKeyManager();
        // After this, refreshKey calls made from the response handler report back through this
        // activity's onSuccess and onError.
        keyManager.setListener(this);
        contentLayout.getRecyclerView().a(activity);
        feedbackAdapter = new MyFeedbackListAdapter(activity);
        // The listener only forwards each call to its superclass method, so tapping an item does
        // nothing extra here.
        feedbackAdapter.setRecItemClick(new c<SuggestInfoItem, MyFeedbackListAdapter.ViewHolder>() {
            @Override
            public void a(int position, SuggestInfoItem item, int tag, MyFeedbackListAdapter.ViewHolder holder) {
                super.a(position, item, tag, holder);
            }
        });
        // The recycler view is given the animating wrapper, but addData and setData are called on
        // feedbackAdapter itself.
        scaleInAdapter = new ScaleInAnimatorAdapter(feedbackAdapter, contentLayout.getRecyclerView());
        contentLayout.getRecyclerView().setAdapter(scaleInAdapter);

        contentLayout.getRecyclerView().a(new XRecyclerView.a_2() {
            // The no-argument callback starts again from page 1. The callback that takes a page
            // loads that page, so page 2 is appended after the page-1 items.
            @Override
            public void a() {
                pageNum = 1;
                loadFeedback();
            }

            @Override
            public void a(int page) {
                pageNum = page;
                loadFeedback();
            }
        });
        // The empty-state view has a message and image but hides its second line.
        StateView emptyView = new StateView(this);
        emptyView.setMsg("没有反馈数据");
        emptyView.hideChildMsg();
        emptyView.setImage(R.drawable.pic_wufankui);
        contentLayout.c(emptyView);

        StateView errorView = new StateView(this);
        errorView.setMsg("数据加载错误");
        errorView.setChildMsg("点击重新刷新");
        errorView.setImage(R.drawable.ic_error_date);
        // A click on the error view starts over from page 1, after the content layout's c() call.
        errorView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                contentLayout.c();
                pageNum = 1;
                loadFeedback();
            }
        });
        contentLayout.b(errorView);
        contentLayout.a(View.inflate(activity, R.layout.view_loading, null));
        contentLayout.c();

        // The same footer object serves as both the load-more view and its UI handler.
        LoadMoreFooter loadMoreFooter = new LoadMoreFooter(this);
        contentLayout.getRecyclerView().setLoadMoreView(loadMoreFooter);
        contentLayout.getRecyclerView().setLoadMoreUIHandler(loadMoreFooter);


    }


    private void loadFeedback() {

        // pagesize is sent as the literal 10, which is also pageSize's initial value. pagenum is
        // pageNum written as text.
        Map<String, String> params = new HashMap<>();
        params.put("mobilenum", mobileNum);
        params.put("pagenum", pageNum + "");
        params.put("pagesize", "10");
        try {
            // If building the request throws JSONException, it is caught below, only a stack trace
            // is printed, and no request is sent.
            String requestStr = ApiClient.buildSignedRequest(GlobalState.sessionid, "getSuggestList", params);
            RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), requestStr);

            Call<BaseResponse> call = ApiClient.getInstance(getApplicationContext()).getApi().getSuggestList(body);
            // Records which page this request is for, so the callback can tell whether pageNum has
            // moved on before the answer arrives.
            final int requestPage = pageNum;

            call.enqueue(new Callback<BaseResponse>() {
                @Override
                public void onFailure(Call<BaseResponse> call, Throwable t) {
                    MyFeedBackListActivity.this.dismissProgress();
                    LogUtils.logDebug(className, t.getMessage());
                    // Once the activity is finishing, the dialog and the layout change are
                    // skipped.
                    if (!isFinishing()) {
                        DialogUtils.createNoticeDialog(MyFeedBackListActivity.this, "获取反馈列表失败", "请检查网络连接").show();
                        contentLayout.b();
                    }
                }

                @Override
                public void onResponse(Call<BaseResponse> call, Response<BaseResponse> response) {
                    BaseResponse body = response.body();
                    if (body != null) {
                        // A result of 1 marks a server error, and errorcode chooses how to handle
                        // it. Any other result that carries data is treated as a list page.
                        if (body.getResult() == 1) {
                            switch (body.getErrorcode()) {
                                case 0:
                                    dismissProgress();
                                    contentLayout.b();
                                    delegate.showMessage(body.getDescription());
                                    return;
                                // Error code 1 asks for a new key. onSuccess then repeats this
                                // same request using the current pageNum.
                                case 1:
                                    needRelogin = 1;
                                    keyManager.refreshKey();
                                    return;
                                case 2:
                                    dismissProgress();
                                    contentLayout.b();
                                    showReloginDialog(body.getDescription());
                                    return;
                                // Any other error code returns without changing the screen.
                                default:
                                    return;
                            }
                        } else if (body.getData() != null) {
                            MyFeedBackListActivity.this.dismissProgress();
                            // Decrypts with the current GlobalState.key and parses the result as
                            // SuggestListResponse. If parsing gives null, the list stays as it
                            // was.
                            String content = TripleDesCrypto.decryptWithKey(body.getData(), GlobalState.key);
                            LogUtils.logDebug("data", content);
                            SuggestListResponse suggestListResponse = JsonUtils.fromJson(content, SuggestListResponse.class);
                            if (suggestListResponse != null) {
                                // Drops stale answers. Say page 3 was requested, then a refresh
                                // set pageNum to 1: requestPage 3 differs from 1, so the page-3
                                // items are not added to the fresh list.
                                if (requestPage != pageNum) {
                                    return;
                                }
                                // Page 1 replaces all adapter data. A later page, such as page 2,
                                // is appended after the items already shown.
                                if (pageNum > 1) {
                                    feedbackAdapter.addData(suggestListResponse.getList());
                                } else {
                                    feedbackAdapter.setData(suggestListResponse.getList());
                                }
                                // Gives the recycler view the current page and the total page
                                // count reported by the server.
                                contentLayout.getRecyclerView().setPage(pageNum, suggestListResponse.getTotalpages());
                                // Only an empty page-1 result can reach zero items here, because a
                                // later empty page leaves the earlier items in place.
                                if (feedbackAdapter.getItemCount() < 1) {
                                    contentLayout.a();
                                }
                            }
                        }
                    }
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }


    @Override
    public void initData(Bundle savedInstanceState) {
        // mobileNum must be set before loadFeedback, which sends it.
        mobileNum = getUserName();

        setupToolbar();
        setupViews();
        loadFeedback();
    }

    /**
     * Only code 336 is acted on, and it starts over from page 1. Every other code is ignored.
     */
    protected void handleEvent(MessageEvent event) {
        switch (event.getCode()) {
            case 336:
                contentLayout.c();
                pageNum = 1;
                loadFeedback();
                break;
            default:
                break;
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_feedback_list;
    }


    @Override
    public boolean isSwipeBackEnabled() {
        return false;
    }

    /**
     * KeyManager calls this after a key refresh succeeds. The list reloads only if the refresh was
     * started by error code 1.
     */
    @Override
    public void onSuccess() {
        if (needRelogin == 1) {
            loadFeedback();
        }
    }

    /**
     * KeyManager calls this when a key refresh fails. Code 0 shows the message, 2 shows the
     * relogin dialog, and 3 shows the upgrade dialog for mobileNum. Other codes are ignored.
     */
    @Override
    public void onError(String errmsg, int errcode) {
        switch (errcode) {
            case 0:
                dismissProgress();
                getController().showMessage(errmsg);
                break;
            case 2:
                dismissProgress();
                showReloginDialog(errmsg);
                break;
            case 3:
                dismissProgress();
                showUpgradeDialog("", mobileNum);
                break;
            default:
                break;
        }
    }


    @Override
    public boolean needsEventBus() {
        return true;
    }

    /**
     * Runs on the main thread because handleEvent changes views and starts requests.
     */
    @Subscribe(threadMode = ThreadMode.MAIN
    )
    public void onEventMainThread(MessageEvent event) {
        if (event != null) {
            handleEvent(event);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Adds the one toolbar icon, with item id 0, which onOptionsItemSelected maps to
        // MyFeedBackActivity.
        MenuItem item = menu.add(0, 0, 100, "").setIcon(R.drawable.top_mail_feed);
        item.setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);

        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {
            // The home arrow closes this screen. Item 0 opens MyFeedBackActivity with an empty
            // Intent.
            case android.R.id.home:
                finish();
                break;
            case 0:
                Intent intent = new Intent();
                startActivityTo(MyFeedBackActivity.class, intent);
                break;
            default:
                break;
        }
        return super.onOptionsItemSelected(item);
    }


}
