/*
 * Shows a pageable list of parking discount vouchers for the signed-in mobile number and lets the
 * user claim one. initData reads the number, sets up the toolbar and list, then requests page 1;
 * the list's refresh and load-more callbacks and a tap on the error view each set pageNum and call
 * loadDiscounts. loadDiscounts and claimDiscount both send a signed JSON body built with
 * GlobalState.sessionid. On error code 1 either request records pendingAction and asks the
 * KeyManager for a new key, and onSuccess then runs the matching request again. pageNum,
 * discountId and pendingAction are fields shared by these asynchronous callbacks, so each callback
 * acts on whatever values they hold when it runs.
 */
package com.zenvetia.fhcloudpark.activity;

import android.os.Bundle;
import android.support.v7.widget.SimpleItemAnimator;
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
import com.zenvetia.fhcloudpark.adapter.GetTicketListAdapter;
import com.zenvetia.fhcloudpark.base.BaseActivity;
import com.zenvetia.fhcloudpark.config.GlobalState;
import com.zenvetia.fhcloudpark.event.EventBusProvider;
import com.zenvetia.fhcloudpark.event.MessageEvent;
import com.zenvetia.fhcloudpark.model.BaseResponse;
import com.zenvetia.fhcloudpark.model.DiscountInfoItem;
import com.zenvetia.fhcloudpark.model.DiscountListResponse;
import com.zenvetia.fhcloudpark.network.ApiClient;
import com.zenvetia.fhcloudpark.utils.DialogUtils;
import com.zenvetia.fhcloudpark.utils.JsonUtils;
import com.zenvetia.fhcloudpark.utils.LogUtils;
import com.zenvetia.fhcloudpark.utils.TripleDesCrypto;
import com.zenvetia.fhcloudpark.widget.LoadMoreFooterNormal;
import com.zenvetia.fhcloudpark.widget.StateView;
import com.zenvetia.fhcloudpark.widget.myrecyclerview.adapter.ScaleInAnimatorAdapter;

import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Registers itself as the KeyManager's listener in setupViews, so onError and onSuccess below
 * receive the outcome of the key refresh started on error code 1.
 */
public class VoucherCenterActivity extends BaseActivity implements KeyManager.KeyListener{

    @BindView(R.id.title)
    TextView tbtitle;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.contentLayout)
    XRecyclerContentLayout contentLayout;

    private GetTicketListAdapter ticketAdapter;
    private ScaleInAnimatorAdapter animatorAdapter;


    /**
     * Filled from getUserName in initData and sent as mobilenum with every list and claim request.
     */
    private String mobileNum;

    private int pageSize = 10;
    /**
     * 1-based page index sent as pagenum; a value above 1 makes the response append to the
     * adapter, while 1 replaces its data.
     */
    private int pageNum = 1;

    /**
     * Key manager taken from the application in setupViews; its refreshKey reports back through
     * onSuccess or onError.
     */
    private KeyManager presenter;
    // 1: 重新获取列表, 2: 重新领取停车券 (密钥刷新成功后执行)
    private int pendingAction;
    /**
     * Set from the tapped item before claimDiscount runs. It is read again when onSuccess repeats
     * the claim, so it must not change until the claim has finished.
     */
    private int discountId;


    /**
     * Makes the toolbar the action bar with an up arrow and clears the built-in title, so the page
     * name appears only in the separate title TextView; the up press is handled in
     * onOptionsItemSelected.
     */
    private void setupToolbar(){
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_arrow_white_24dp);
        getSupportActionBar().setTitle("");

        tbtitle.setText("领券中心");
    }

    /**
     * Wires the key listener, the item-click claim, the scale-in adapter wrapper, the refresh and
     * load-more callbacks, the state views and the load-more footer. It must run before
     * loadDiscounts, because the response callbacks use ticketAdapter and contentLayout.
     */
    private void setupViews() {
        presenter = getApp().getKeyManager();
        presenter.setListener(this);

        contentLayout.getRecyclerView().a(activity);

        // Change animations are turned off only when the animator is a SimpleItemAnimator; any
        // other animator keeps its change animation but still gets the 300 ms durations below.
        if (contentLayout.getRecyclerView().getItemAnimator() instanceof SimpleItemAnimator) {
            ((SimpleItemAnimator) contentLayout.getRecyclerView().getItemAnimator()).setSupportsChangeAnimations(false);
        }
        contentLayout.getRecyclerView().getItemAnimator().setChangeDuration(300);
        contentLayout.getRecyclerView().getItemAnimator().setMoveDuration(300);

        ticketAdapter = new GetTicketListAdapter(activity);
        ticketAdapter.setRecItemClick(new c<DiscountInfoItem, GetTicketListAdapter.ViewHolder>() {
            @Override
            public void a(int position, DiscountInfoItem gate, int action, GetTicketListAdapter.ViewHolder holder) {
                super.a(position, gate, action, holder);

                // Only action 1 is handled; any other action code from the adapter is ignored.
                switch (action) {
                    case 1:
                        // The id is kept in a field rather than passed as an argument, because
                        // onSuccess may have to repeat the claim after a key refresh.
                        discountId = gate.getDiscountid();
                        showProgressDialog("正在领取...");
                        claimDiscount();
                        break;
                }
            }
        });

        // The RecyclerView is given the wrapper, while data changes go through ticketAdapter.
        animatorAdapter = new ScaleInAnimatorAdapter<>(ticketAdapter, contentLayout.getRecyclerView());
        contentLayout.getRecyclerView().setAdapter(animatorAdapter);

        contentLayout.getRecyclerView().a(new XRecyclerView.a_2() {

            @Override
            public void a() {
                // Resetting to 1 makes the response replace the adapter data instead of appending
                // to it.
                pageNum = 1;
                loadDiscounts();
            }

            @Override
            public void a(int currentPage) {
                // The page number comes from the list widget; any value above 1 makes the response
                // append.
                pageNum = currentPage;
                loadDiscounts();
            }

        });

        StateView errorView = new StateView(this);
        errorView.setMsg("没有停车券数据");
        errorView.hideChildMsg();
        errorView.setImage(R.drawable.empty_ticket);
        contentLayout.c(errorView);   // 没有数据时显示的视图

        StateView noNetView = new StateView(this);
        noNetView.setMsg("数据加载错误");
        noNetView.setChildMsg("点击重新刷新");
        noNetView.setImage(R.drawable.ic_error_date);
        noNetView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                contentLayout.c();   // 显示加载状态
                // A retry from the error view always starts again at page 1.
                pageNum = 1;
                loadDiscounts();
            }
        });
        contentLayout.b(noNetView);   // 出错时显示的视图，点击重新加载

        View loadingView = View.inflate(activity, R.layout.view_loading, null);
        contentLayout.a(loadingView);   // 加载中显示的视图

        contentLayout.c();  // 显示加载状态

        // The same footer object serves as both the load-more view and its UI handler.
        LoadMoreFooterNormal loadMoreFooter = new LoadMoreFooterNormal(this);

        contentLayout.getRecyclerView().setLoadMoreView(loadMoreFooter);
        contentLayout.getRecyclerView().setLoadMoreUIHandler(loadMoreFooter);


    }

    /**
     * Sends a signed lyDiscount request with mobilenum and the current discountId. The caller
     * opens the progress dialog, and every handled branch below closes it except error code 1,
     * which leaves it open while the key is refreshed and the claim is repeated.
     */
    private void claimDiscount() {
        Map<String, String> innerParams = new HashMap<>();
        innerParams.put("mobilenum", mobileNum);
        // Numbers are sent as strings; for example, discountId 42 becomes "42".
        innerParams.put("discountid", "" + discountId);

        try {
            // If building the JSON throws JSONException, the catch below only prints the trace,
            // and no request is sent.
            String json = ApiClient.buildSignedRequest(GlobalState.sessionid, "lyDiscount", innerParams);

            RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);

            ApiClient.getInstance(getApplicationContext())
                    .getApi()
                    .receiveDiscount(body)
                    .enqueue(new Callback<BaseResponse>() {
                        @Override
                        public void onFailure(Call<BaseResponse> call, Throwable t) {
                            dismissProgress();
                            LogUtils.logDebug(className, t.getMessage());
                            if (!isFinishing())
                                DialogUtils.createNoticeDialog(VoucherCenterActivity.this, "领取停车券失败", "请检查网络连接").show();
                        }

                        @Override
                        public void onResponse(Call<BaseResponse> call, Response<BaseResponse> response) {

                            BaseResponse result = response.body();

                            // A null body closes the progress dialog and ends the callback.
                            if (result == null) {
                                dismissProgress();
                                return;
                            }

                            // A result of 1 carries an error whose kind is in errorcode; any other
                            // result value is treated as a successful claim.
                            if (result.getResult() == 1) {
                                switch (result.getErrorcode()) {
                                    case 0:
                                        dismissProgress();
                                        delegate.showMessage(result.getDescription());
                                        break;
                                    case 1:
                                        // pendingAction 2 tells onSuccess to call claimDiscount
                                        // again, with the same discountId, once the key is
                                        // refreshed.
                                        pendingAction = 2;
                                        presenter.refreshKey();
                                        break;
                                    case 2:
                                        dismissProgress();
                                        showReloginDialog(result.getDescription());
                                        break;
                                }
                            }else {

                                // After a successful claim it notifies listeners, shows the
                                // refresh spinner and reloads the list from page 1.
                                dismissProgress();
                                getController().showMessage("领取成功!");
                                EventBusProvider.getInstance().post(new MessageEvent(286));
                                EventBusProvider.getInstance().post(new MessageEvent(296));
                                contentLayout.getSwipeRefreshLayout().setRefreshing(true);
                                pageNum = 1;
                                loadDiscounts();

                            }
                        }
                    });

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Requests page pageNum of the discount list. The returned data is Triple-DES decrypted with
     * GlobalState.key and parsed, then it either replaces the adapter data (page 1) or extends it,
     * and the page count is passed to the list.
     */
    private void loadDiscounts() {
        Map<String, String> innerParams = new HashMap<>();
        innerParams.put("mobilenum", mobileNum);
        innerParams.put("pagenum", ""+pageNum);
        innerParams.put("pagesize", "10");

        try {
            String json = ApiClient.buildSignedRequest(GlobalState.sessionid, "getDiscountList", innerParams);

            RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);

            ApiClient.getInstance(getApplicationContext())
                    .getApi()
                    .getDiscountList(body)
                    .enqueue(new Callback<BaseResponse>() {
                        @Override
                        public void onFailure(Call<BaseResponse> call, Throwable t) {
                            dismissProgress();
                            LogUtils.logDebug(className, t.getMessage());
                            if (!isFinishing()) {
                                DialogUtils.createNoticeDialog(VoucherCenterActivity.this, "获取停车券列表失败", "请检查网络连接").show();
                                contentLayout.b();	// 显示 error 状态
                            }
                        }

                        @Override
                        public void onResponse(Call<BaseResponse> call, Response<BaseResponse> response) {

                            BaseResponse result = response.body();

                            // A null body returns at once and leaves the list and any progress
                            // dialog as they are.
                            if (result == null) {
                                return;
                            }

                            // The errors are handled as in claimDiscount, except that codes 0 and
                            // 2 also call contentLayout.b().
                            if (result.getResult() == 1) {
                                switch (result.getErrorcode()) {
                                    case 0:
                                        dismissProgress();
                                        contentLayout.b();	// 显示 error 状态
                                        delegate.showMessage(result.getDescription());
                                        break;
                                    case 1:
                                        // pendingAction 1 makes onSuccess rerun loadDiscounts with
                                        // the unchanged pageNum.
                                        pendingAction = 1;
                                        presenter.refreshKey();
                                        break;
                                    case 2:
                                        dismissProgress();
                                        contentLayout.b();	// 显示 error 状态
                                        showReloginDialog(result.getDescription());
                                        break;
                                }
                            }else {
                                // A success that has no data leaves the list and the progress
                                // dialog unchanged.
                                if (result.getData() != null) {
                                    dismissProgress();
                                    // data holds ciphertext; it is decrypted with GlobalState.key
                                    // into the JSON that DiscountListResponse is parsed from.
                                    String json = TripleDesCrypto.decryptWithKey(result.getData(), GlobalState.key);
                                    LogUtils.logDebug("data",  json);
                                    DiscountListResponse response1 = JsonUtils.fromJson(json,DiscountListResponse.class);
                                    if (response1 != null) {
                                        // For example, a load-more to page 3 appends that page's
                                        // items, while a refresh or a completed claim resets
                                        // pageNum to 1 and replaces the whole list.
                                        if (pageNum>1){
                                            ticketAdapter.addData(response1.getList());
                                        }else {
                                            ticketAdapter.setData(response1.getList());
                                        }

                                        contentLayout.getRecyclerView().setPage(pageNum,response1.getTotalpages());

                                        // The count is checked after setData or addData, so an
                                        // empty page 1 leads to contentLayout.a(), while an empty
                                        // later page keeps the earlier items.
                                        if (ticketAdapter.getItemCount() < 1) {
                                            contentLayout.a();	// 显示 empty 状态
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
    public int getLayoutId() {
        return R.layout.activity_voucher_center;
    }

    @Override
    public boolean isSwipeBackEnabled() {
        return false;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        mobileNum = getUserName();
        setupToolbar();
        setupViews();
        loadDiscounts();
    }

    @Override
    public void onError(String message, int errno) {
        switch (errno) {
            case 0:
                dismissProgress();
                getController().showMessage(message);
                break;
            case 2:
                dismissProgress();
                showReloginDialog(message);
                break;
            case 3:
                dismissProgress();
                showUpgradeDialog("", mobileNum);
        }
    }

    @Override
    public void onSuccess() {
        if (pendingAction == 1) {

            loadDiscounts();

        } else if (pendingAction == 2) {

            claimDiscount();

        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow finishes the activity, and the item is still passed on to super.
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                break;
        }
        return super.onOptionsItemSelected(item);

    }
}
