/*
 * Shows the user's point balance and a paged list of parking coupons that can be bought with
 * points, and runs the exchange of a chosen coupon. Three request methods (account info, coupon
 * list, exchange) each send a signed JSON body, then read the reply: on the data path the payload
 * is decrypted with GlobalState.key and parsed, and on the error path errorcode 1 sets retryType,
 * asks the key manager for a new key, and onSuccess repeats that request. Each onResume fetches
 * account info, and a successful account reply reloads the list from page 1. A successful exchange
 * refreshes the balance, and the user manager's change callback and EventBus event 296 also feed
 * into the same refresh.
 */
package com.zenvetia.fhcloudpark.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.droidlover.xrecyclerview.XRecyclerContentLayout;
import cn.droidlover.xrecyclerview.XRecyclerView;
import cn.droidlover.xrecyclerview.c;

import com.zenvetia.fhcloudpark.R;
import com.zenvetia.fhcloudpark.account.KeyManager;
import com.zenvetia.fhcloudpark.account.UserManager;
import com.zenvetia.fhcloudpark.adapter.PointsCreditListAdapter;
import com.zenvetia.fhcloudpark.base.BaseActivity;
import com.zenvetia.fhcloudpark.config.GlobalState;
import com.zenvetia.fhcloudpark.event.EventBusProvider;
import com.zenvetia.fhcloudpark.event.MessageEvent;
import com.zenvetia.fhcloudpark.model.BaseResponse;
import com.zenvetia.fhcloudpark.model.IntegralDiscountItem;
import com.zenvetia.fhcloudpark.model.IntegralDiscountListResponse;
import com.zenvetia.fhcloudpark.model.UserBean;
import com.zenvetia.fhcloudpark.network.ApiClient;
import com.zenvetia.fhcloudpark.utils.DensityUtils;
import com.zenvetia.fhcloudpark.utils.JsonUtils;
import com.zenvetia.fhcloudpark.utils.LogUtils;
import com.zenvetia.fhcloudpark.utils.DialogUtils;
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
 * Acts as the key manager's listener (onSuccess and onError after a key refresh) and as a
 * user-change listener, so balance updates made elsewhere reach tvJfValue.
 */
public class PointsCreditActivity extends BaseActivity implements KeyManager.KeyListener, UserManager.UserChangeListener {
    @BindView(R.id.title)
    TextView tbtitle;
    @BindView(R.id.tv_jf_value)
    TextView tvJfValue;
    @BindView(R.id.tv_jfgz)
    TextView tvJfgz;
    @BindView(R.id.contentLayout)
    XRecyclerContentLayout contentLayout;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.activity_main)
    LinearLayout activityMain;

    private PointsCreditListAdapter listAdapter;
    private ScaleInAnimatorAdapter animatorAdapter;
    private int pageSize = 10;
    /**
     * Page most recently requested, starting at 1; loadDiscounts reads it to choose between
     * replacing and appending list data.
     */
    private int pageNum = 1;
    private KeyManager keyManager;
    // Request to repeat once the key has been refreshed: 1 account info, 2 list, 3 exchange
    private int retryType;
    /**
     * Set in setupViews and used by onDestroy to unregister, so initData must run before the
     * activity is destroyed.
     */
    private UserManager userBeanManager;
    private UserBean userBean;
    private String mobileNum;
    /**
     * Coupon chosen in the list; kept as a field so a retry of exchangeDiscount after a key
     * refresh sends the same id.
     */
    private int discountId;

    /**
     * Null users are skipped so the balance text keeps its last value.
     */
    private void showUserPoints(UserBean userBean) {
        if (userBean != null) {
            tvJfValue.setText(String.valueOf(userBean.getPoints()));
        }
    }

    private void setupToolbar() {
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_arrow_white_24dp);
        getSupportActionBar().setTitle("");
        tbtitle.setText("积分兑换");
    }

    /**
     * Wires the balance display, the list adapter with its item actions, the page callbacks, the
     * state views and the load-more footer. The state views are given to contentLayout, but
     * whether and when they appear depends on contentLayout's own methods.
     */
    private void setupViews() {
        userBeanManager = getApp().getMyUserBeanManager();
        userBean = userBeanManager.getUser();
        userBeanManager.addUserChangeListener(this);
        showUserPoints(userBean);

        contentLayout.getRecyclerView().a(activity);
        listAdapter = new PointsCreditListAdapter(activity);
        // The adapter reports taps with an action code: 0 opens the detail screen for the item and
        // 1 starts an exchange.
        listAdapter.setRecItemClick(new c<IntegralDiscountItem, PointsCreditListAdapter.ViewHolder>() {

            @Override
            public void a(int position, IntegralDiscountItem item, int action, PointsCreditListAdapter.ViewHolder holder) {
                super.a(position, item, action, holder);
                switch (action) {
                    case 0:
                        Intent intent = new Intent();
                        // The item is passed whole as an intent extra under the key the detail
                        // screen reads.
                        intent.putExtra("pointcredit", item);
                        startActivityTo(PointCreditDetailActivity.class, intent);
                        break;
                    case 1:
                        // discountId is stored before the request because exchangeDiscount reads
                        // it from the field and not from a parameter.
                        discountId = item.getDiscountid();
                        showProgressDialog("正在兑换停车券...");
                        exchangeDiscount();
                        break;
                    default:
                        break;
                }
            }
        });
        animatorAdapter = new ScaleInAnimatorAdapter(listAdapter, contentLayout.getRecyclerView());
        contentLayout.getRecyclerView().setAdapter(animatorAdapter);
        // The no-argument method reloads from page 1; the other receives a page number from the
        // recycler view and loads that page, which loadDiscounts then appends.
        contentLayout.getRecyclerView().a(new XRecyclerView.a_2() {
            @Override
            public void a() {
                pageNum = 1;
                loadDiscounts();
            }

            @Override
            public void a(int page) {
                pageNum = page;
                loadDiscounts();
            }
        });

        StateView stateView = new StateView(this);
        stateView.setMsg("没有可兑换的停车券数据");
        stateView.hideChildMsg();
        stateView.setImage(R.drawable.empty_ticket);
        contentLayout.c(stateView);

        StateView stateView2 = new StateView(this);
        stateView2.setMsg("数据加载错误");
        stateView2.setChildMsg("点击重新刷新");
        stateView2.setImage(R.drawable.ic_error_date);
        stateView2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap on the second state view reloads page 1 after calling contentLayout.c().
                contentLayout.c();
                pageNum = 1;
                loadDiscounts();
            }
        });
        contentLayout.b(stateView2);

        contentLayout.a(View.inflate(activity, R.layout.view_loading, null));
        contentLayout.c();

        LoadMoreFooter loadMoreFooter = new LoadMoreFooter(this);
        contentLayout.getRecyclerView().setLoadMoreView(loadMoreFooter);
        contentLayout.getRecyclerView().setLoadMoreUIHandler(loadMoreFooter);
    }

    /**
     * Requests one page of exchangeable coupons for the current user. The body holds mobilenum,
     * pagenum and a page size fixed at "10"; buildSignedRequest wraps it with the session id and
     * the method name and can throw JSONException, which is only printed, so no request is sent
     * then. The reply is handled on Retrofit's callback.
     */
    private void loadDiscounts() {
        Map<String, String> map = new HashMap<>();
        map.put("mobilenum", mobileNum);
        map.put("pagenum", pageNum + "");
        map.put("pagesize", "10");
        try {
            String requestBody = ApiClient.buildSignedRequest(GlobalState.sessionid, "getIntegralDiscountList", map);
            RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), requestBody);
            ApiClient.getInstance(getApplicationContext())
                    .getApi()
                    .getIntegralDiscountList(body)
                    .enqueue(new Callback<BaseResponse>() {
                        @Override
                        public void onFailure(Call<BaseResponse> call, Throwable t) {
                            dismissProgress();
                            LogUtils.logDebug(className, t.getMessage());
                            // The dialog is created only while the activity is alive, since
                            // showing a dialog for a finishing activity would fail.
                            if (!isFinishing()) {
                                DialogUtils.createNoticeDialog(PointsCreditActivity.this, "获取积分兑换列表失败", "请检查网络连接").show();
                                contentLayout.b();
                            }
                        }

                        @Override
                        public void onResponse(Call<BaseResponse> call, Response<BaseResponse> response) {
                            BaseResponse resp = response.body();
                            if (resp != null) {
                                // Result 1 takes the error branch keyed by errorcode; any other
                                // result is treated as a data reply.
                                if (resp.getResult() == 1) {
                                    switch (resp.getErrorcode()) {
                                        case 0:
                                            dismissProgress();
                                            contentLayout.b();
                                            delegate.showMessage(resp.getDescription());
                                            break;
                                        // Errorcode 1 leaves the progress dialog open because the
                                        // request will be repeated: retryType 2 makes onSuccess
                                        // call loadDiscounts again after refreshKey. The repeat
                                        // uses the current pageNum.
                                        case 1:
                                            retryType = 2;
                                            keyManager.refreshKey();
                                            break;
                                        case 2:
                                            dismissProgress();
                                            contentLayout.b();
                                            showReloginDialog(resp.getDescription());
                                            break;
                                        default:
                                            break;
                                    }
                                } else {
                                    // A data reply with a null payload changes nothing, and the
                                    // progress dialog is not dismissed on this path.
                                    if (resp.getData() != null) {
                                        dismissProgress();
                                        // The payload is decrypted with the shared key and then
                                        // parsed; a parse returning null leaves the list as it
                                        // was.
                                        String data = TripleDesCrypto.decryptWithKey(resp.getData(), GlobalState.key);
                                        IntegralDiscountListResponse indexResp =
                                                JsonUtils.fromJson(data, IntegralDiscountListResponse.class);
                                        if (indexResp != null) {
                                            // For example, a page-1 reply replaces all rows, while
                                            // a page-3 reply adds its rows after the rows already
                                            // loaded; setPage then receives the current page and
                                            // the server's total page count.
                                            if (pageNum > 1) {
                                                listAdapter.addData(indexResp.getList());
                                            } else {
                                                listAdapter.setData(indexResp.getList());
                                            }
                                            contentLayout.getRecyclerView().setPage(pageNum, indexResp.getTotalpages());
                                            // Runs only when the adapter holds no rows after this
                                            // reply, such as a page-1 reply with an empty list.
                                            if (listAdapter.getItemCount() < 1) {
                                                contentLayout.a();
                                            }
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

    /**
     * Sends an exchange of discountId for the current user. On success it shows a message, fetches
     * the account again so the balance and list refresh, and posts event 296. Every reply path
     * that does not start a key refresh closes the progress dialog opened by the list click.
     */
    private void exchangeDiscount() {
        Map<String, String> map = new HashMap<>();
        map.put("mobilenum", mobileNum);
        // The id is sent as a decimal string, for example discountId 42 becomes "42".
        map.put("discountid", discountId + "");

        try {
            String requestBody = ApiClient.buildSignedRequest(GlobalState.sessionid, "exchangeIntegralDiscount", map);
            RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), requestBody);
            ApiClient.getInstance(getApplicationContext())
                    .getApi()
                    .exchangeIntegralDiscount(body)
                    .enqueue(new Callback<BaseResponse>() {
                        @Override
                        public void onFailure(Call<BaseResponse> call, Throwable t) {
                            dismissProgress();
                            LogUtils.logDebug(className, t.getMessage());
                            if (!isFinishing()) {
                                DialogUtils.createNoticeDialog(PointsCreditActivity.this, "兑换停车券失败", "请检查网络连接").show();
                            }
                        }

                        @Override
                        public void onResponse(Call<BaseResponse> call, Response<BaseResponse> response) {
                            BaseResponse resp = response.body();
                            if (resp != null) {
                                if (resp.getResult() == 1) {
                                    switch (resp.getErrorcode()) {
                                        case 0:
                                            dismissProgress();
                                            delegate.showMessage(resp.getDescription());
                                            break;
                                        // The progress dialog stays open through the key refresh;
                                        // onSuccess calls exchangeDiscount again with the stored
                                        // discountId.
                                        case 1:
                                            retryType = 3;
                                            keyManager.refreshKey();
                                            break;
                                        case 2:
                                            dismissProgress();
                                            showReloginDialog(resp.getDescription());
                                            break;
                                        default:
                                            dismissProgress();
                                            break;
                                    }
                                } else {
                                    dismissProgress();
                                    getController().showMessage("兑换成功!");
                                    // fetchAccountInfo also reloads page 1 of the list when its
                                    // reply is a data reply, so the list reflects the exchange.
                                    fetchAccountInfo();
                                    // handleEventMessage in this class answers event 296 with
                                    // another fetchAccountInfo, so other subscribers to 296 learn
                                    // of the exchange too.
                                    EventBusProvider.getInstance().post(new MessageEvent(296));
                                }
                            } else {
                                dismissProgress();
                            }
                        }
                    });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Fetches the user's account to refresh the point balance. A decrypted UserBean updates both
     * the on-screen balance and the user manager, whose change listeners then see the new user.
     * Any data reply, even one with no payload, then resets to page 1 and reloads the list, which
     * is how the list is first loaded after onResume.
     */
    private void fetchAccountInfo() {
        Map<String, String> map = new HashMap<>();
        map.put("mobilenum", mobileNum);
        try {
            String requestBody = ApiClient.buildSignedRequest(GlobalState.sessionid, "getAccountInfo", map);
            RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), requestBody);
            ApiClient.getInstance(getApplicationContext())
                    .getApi()
                    .getAccountInfo(body)
                    .enqueue(new Callback<BaseResponse>() {
                        @Override
                        public void onFailure(Call<BaseResponse> call, Throwable t) {
                            dismissProgress();
                            LogUtils.logDebug(className, t.getMessage());
                            if (!isFinishing()) {
                                contentLayout.b();
                                DialogUtils.createAlertDialog(PointsCreditActivity.this, "获取积分兑换列表失败", "请检查网络连接").show();
                            }
                        }

                        @Override
                        public void onResponse(Call<BaseResponse> call, Response<BaseResponse> response) {
                            BaseResponse resp = response.body();
                            if (resp != null) {
                                // Errorcode 1 sets retryType 1 so the account request repeats
                                // after the key refresh; its own later data reply then loads the
                                // list.
                                if (resp.getResult() == 1) {
                                    switch (resp.getErrorcode()) {
                                        case 0:
                                            dismissProgress();
                                            delegate.showMessage(resp.getDescription());
                                            break;
                                        case 1:
                                            retryType = 1;
                                            keyManager.refreshKey();
                                            break;
                                        case 2:
                                            dismissProgress();
                                            showReloginDialog(resp.getDescription());
                                            break;
                                        default:
                                            break;
                                    }
                                } else {
                                    if (resp.getData() != null) {
                                        String data = TripleDesCrypto.decryptWithKey(resp.getData(), GlobalState.key);
                                        UserBean user =
                                                JsonUtils.fromJson(data, UserBean.class);
                                        if (user != null) {
                                            showUserPoints(user);
                                            userBeanManager.updateUser(user);
                                        }
                                    }
                                    // The list reload happens whether or not the payload parsed,
                                    // so a bad account payload still refreshes the coupons.
                                    pageNum = 1;
                                    loadDiscounts();
                                }
                            }
                        }
                    });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void openPointsRecord() {
        startActivityTo(PointsRecordActivity.class, new Intent());
    }


    @Override
    public void initViews() {
        super.initViews();
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // mobileNum must be set before setupViews and before any request, since every request body
        // sends it.
        mobileNum = getUserName();
        keyManager = getApp().getKeyManager();
        // Registering as the key listener here lets onSuccess and onError receive the outcome of
        // refreshKey calls made by the three requests.
        keyManager.setListener(this);
        setupToolbar();
        setupViews();
    }

    /**
     * Event 296 triggers an account refresh; other codes are ignored.
     */
    protected void handleEventMessage(MessageEvent event) {
        switch (event.getCode()) {
            case 296:
                fetchAccountInfo();
                break;
            default:
                break;
        }
    }

    /**
     * The user manager calls this when the stored user changes, including after fetchAccountInfo
     * calls updateUser, so the balance is set twice in that case with the same value.
     */
    @Override
    public void onUserChanged(UserBean userBean) {
        if (userBean != null) {
            showUserPoints(userBean);
        }
    }

    /**
     * Handles a failed key refresh: codes 0, 2 and 3 close the progress dialog and show a message,
     * a relogin dialog or an upgrade dialog; other codes leave the progress dialog open.
     */
    @Override
    public void onError(String msg, int errorCode) {
        switch (errorCode) {
            case 0:
                dismissProgress();
                getController().showMessage(msg);
                break;
            case 2:
                dismissProgress();
                showReloginDialog(msg);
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
    public int getLayoutId() {
        return R.layout.activity_points_credit;
    }

    /**
     * Unregisters from the user manager so it stops calling this activity and the adapter after
     * the screen is gone.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        userBeanManager.removeUserChangeListener(this);
        userBeanManager.removeUserChangeListener(listAdapter);
    }

    @Override
    public boolean isSwipeBackEnabled() {
        return false;
    }

    /**
     * Repeats the request named by retryType once the key manager reports a new key. retryType is
     * not reset, so it keeps its last value for later refreshes.
     */
    @Override
    public void onSuccess() {
        if (retryType == 1) {
            fetchAccountInfo();
        } else if (retryType == 2) {
            loadDiscounts();
        } else if (retryType == 3) {
            exchangeDiscount();
        }
    }

    @Override
    public boolean needsEventBus() {
        return true;
    }

    /**
     * Adds one menu item with id Menu.NONE (0) and replaces its display with a text view. Taps on
     * that text view go to its own click listener, which opens the points record screen.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        menu.add(Menu.NONE, Menu.NONE, 100, "保存").setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);
        final MenuItem item = menu.getItem(0);
        TextView tv = new TextView(this);
        tv.setTextColor(getResources().getColor(R.color.text_blue));
        tv.setText("积分记录");
        tv.setTextSize(14);
        tv.setId(Menu.NONE);
        tv.setPadding(0, 0, DensityUtils.dp2px(this, 15), 0);
        item.setActionView(tv);
        tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openPointsRecord();
            }
        });
        // A tap on the web-page link opens WebViewActivity with a title and the page address as
        // extras.
        return super.onCreateOptionsMenu(menu);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(MessageEvent event) {
        if (event != null) {
            handleEventMessage(event);
        }
    }

    @OnClick(R.id.tv_jfgz)
    public void onJFGZClick() {
        Intent intent = new Intent(activity, WebViewActivity.class);
        intent.putExtra("title", "积分规则");
        intent.putExtra("url", "https://app.example/html/integrationRule.html");
        startActivity(intent);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // Menu.NONE matches the added menu item's id and also opens the points record screen;
        // android.R.id.home is the toolbar's up button, which closes this screen.
        switch (item.getItemId()) {
            case Menu.NONE:
                openPointsRecord();
                break;
            case android.R.id.home:
                finish();
                break;
            default:
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Fetching here refreshes the balance and, through fetchAccountInfo, page 1 of the list each
     * time the screen comes to the front, including the first showing.
     */
    @Override
    protected void onResume() {
        super.onResume();
        fetchAccountInfo();
    }
}
