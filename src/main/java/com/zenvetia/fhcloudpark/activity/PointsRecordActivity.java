/*
 * Shows the user's points balance and a paged list of points transactions fetched from the server.
 * initData reads the user name, sets up the toolbar and list, then calls loadRecords for page 1.
 * After that, the list's two callbacks and the error view's click set pageNum and call loadRecords
 * again. Each request is signed with the session id; a good reply is decrypted with the global key
 * and then replaces or extends the adapter's data. If the server returns error code 1, the key is
 * refreshed and onSuccess repeats the request once.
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
import com.zenvetia.fhcloudpark.account.UserManager;
import com.zenvetia.fhcloudpark.adapter.PointsRecordAdapter;
import com.zenvetia.fhcloudpark.base.BaseActivity;
import com.zenvetia.fhcloudpark.config.GlobalState;
import com.zenvetia.fhcloudpark.model.BaseResponse;
import com.zenvetia.fhcloudpark.model.ScroeTransListResponse;
import com.zenvetia.fhcloudpark.model.TransInfoItem;
import com.zenvetia.fhcloudpark.model.UserBean;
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

import org.json.JSONException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Listens to the key manager for refresh outcomes and to the user manager for user updates, so the
 * balance follows changes made elsewhere.
 */
public class PointsRecordActivity extends BaseActivity implements KeyManager.KeyListener, UserManager.UserChangeListener {
    @BindView(R.id.contentLayout)
    XRecyclerContentLayout contentLayout;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.title)
    TextView tbtitle;
    @BindView(R.id.tv_jf_value)
    TextView tvJfValue;
    private UserManager userManager;
    private UserBean userBean;
    /**
     * Set to 1 only when a request fails with error code 1 and starts a key refresh. onSuccess
     * puts it back to 0 and reloads, so a refresh started by other code does not reload this list.
     */
    private int needReload;
    private KeyManager keyManager;
    private ScaleInAnimatorAdapter scaleInAdapter;
    private int pageSize = 10;
    /**
     * The 1-based page sent as pagenum. 1 replaces the list's contents and any larger value
     * appends to them.
     */
    private int pageNum = 1;
    private String mobileNum;
    private PointsRecordAdapter recordAdapter;

    private void showPoints(UserBean userBean) {
        if (userBean!=null) {
            tvJfValue.setText(String.valueOf(userBean.getPoints()));
        }
    }

    private void setupToolbar() {
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_arrow_white_24dp);
        getSupportActionBar().setTitle("");
        tbtitle.setText("积分记录");
    }


    /**
     * Must run before loadRecords, because the request callbacks use recordAdapter, keyManager and
     * contentLayout, which are created here.
     */
    private void setupViews() {
        userManager = getApp().getMyUserBeanManager();
        userBean = userManager.getUser();
        // Registered here and removed in onDestroy, so balance updates reach this screen only
        // while it exists.
        userManager.addUserChangeListener(this);
        showPoints(userBean);
        keyManager = getApp().getKeyManager();
        // This activity receives onSuccess and onError from the key manager, and the error-code-1
        // retry in loadRecords depends on that.
        keyManager.setListener(this);
        contentLayout.getRecyclerView().a(activity);
        recordAdapter = new PointsRecordAdapter(activity);
        recordAdapter.setRecItemClick(new c<TransInfoItem, PointsRecordAdapter.ViewHolder>() {
            @Override
            public void a(int position, TransInfoItem itemData, int viewType, PointsRecordAdapter.ViewHolder holder) {
                super.a(position, itemData, viewType, holder);
            }
        });
        // The scale-in adapter wraps recordAdapter. Data changes are made on recordAdapter, while
        // the RecyclerView holds the wrapper.
        scaleInAdapter = new ScaleInAnimatorAdapter<>(recordAdapter, contentLayout.getRecyclerView());
        contentLayout.getRecyclerView().setAdapter(scaleInAdapter);
        // Both callbacks lead to loadRecords. The no-argument one restarts from page 1; the other
        // loads the page it is given, e.g. 3, which is then appended.
        contentLayout.getRecyclerView().a(new XRecyclerView.a_2() {
            @Override
            public void a() {
                pageNum = 1;
                loadRecords();
            }

            @Override
            public void a(int page) {
                pageNum = page;
                loadRecords();
            }
        });
        StateView emptyView = new StateView(this);
        emptyView.setMsg("没有积分记录数据");
        emptyView.hideChildMsg();
        emptyView.setImage(R.drawable.bill_empty);
        contentLayout.c(emptyView);
        // Tapping the error view resets to page 1 and reloads, so a failed load can be retried
        // without leaving the screen.
        StateView errorView = new StateView(this);
        errorView.setMsg("数据加载错误");
        errorView.setChildMsg("点击重新刷新");
        errorView.setImage(R.drawable.ic_error_date);
        errorView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                contentLayout.c();
                pageNum = 1;
                loadRecords();
            }
        });
        contentLayout.b(errorView);
        contentLayout.a(View.inflate(activity, R.layout.view_loading, null));
        contentLayout.c();
        LoadMoreFooter loadMoreFooter = new LoadMoreFooter(this);
        contentLayout.getRecyclerView().setLoadMoreView(loadMoreFooter);
        contentLayout.getRecyclerView().setLoadMoreUIHandler(loadMoreFooter);
    }


    private void loadRecords() {
        Map<String, String> map = new HashMap<>();
        // All values are strings; for page 2 the map holds mobilenum, pagenum "2" and pagesize
        // "10".
        map.put("mobilenum", mobileNum);
        map.put("pagenum", pageNum + "");
        map.put("pagesize", "10");
        String requestBody;
        try {
            // Signing can throw JSONException; in that case no request is sent and the exception
            // is only printed.
            requestBody = ApiClient.buildSignedRequest(GlobalState.sessionid, "getScroeTransList", map);
            RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), requestBody);
            ApiClient.getInstance(getApplicationContext()).getApi().getScroeTransList(body)
                    .enqueue(new Callback<BaseResponse>() {
                        @Override
                        public void onFailure(Call<BaseResponse> call, Throwable throwable) {
                            // The dialog and view change are skipped once the activity is
                            // finishing, because a dialog needs a live window.
                            dismissProgress();
                            LogUtils.logDebug(className, throwable.getMessage());
                            if (!isFinishing()) {
                                DialogUtils.createNoticeDialog(PointsRecordActivity.this, "获取积分记录失败",
                                        "请检查网络连接").show();
                                contentLayout.b();
                            }
                        }

                        @Override
                        public void onResponse(Call<BaseResponse> call, Response<BaseResponse> response) {
                            BaseResponse mBasicResponse = response.body();
                            // A null body, as Retrofit gives for a non-2xx reply, leaves the
                            // screen unchanged.
                            if (mBasicResponse != null) {
                                // A result of 1 marks a failure, and errorcode then picks the
                                // handling. Any other result carries encrypted data.
                                if (mBasicResponse.getResult() == 1) {
                                    switch (mBasicResponse.getErrorcode()) {
                                        case 0:
                                            dismissProgress();
                                            contentLayout.b();
                                            delegate.showMessage(mBasicResponse.getDescription());
                                            break;
                                        case 1:
                                            // reload once the key manager reports success
                                            needReload = 1;
                                            // The progress indicator stays up here. It is
                                            // dismissed either by the reload from onSuccess or by
                                            // onError.
                                            keyManager.refreshKey();
                                            break;
                                        case 2:
                                            dismissProgress();
                                            contentLayout.b();
                                            showReloginDialog(mBasicResponse.getDescription());
                                            break;
                                        default:
                                            break;
                                    }
                                } else {
                                    if (mBasicResponse.getData() != null) {
                                        dismissProgress();
                                        // Decrypts with GlobalState.key as held when the reply
                                        // arrives, then parses the JSON. A null parse result
                                        // leaves the list as it was.
                                        String decryptData = TripleDesCrypto.decryptWithKey(mBasicResponse.getData(), GlobalState.key);
                                        ScroeTransListResponse scroeTransListResponse = JsonUtils.fromJson(decryptData, ScroeTransListResponse.class);
                                        if (scroeTransListResponse != null) {
                                            // Page 1, as on a refresh, replaces the adapter's
                                            // data; page 2 and later append to it.
                                            if (pageNum > 1) {
                                                recordAdapter.addData(scroeTransListResponse.getList());
                                            } else {
                                                recordAdapter.setData(scroeTransListResponse.getList());
                                            }
                                            contentLayout.getRecyclerView().setPage(pageNum, scroeTransListResponse.getTotalpages());
                                            // Checked after the update, so it fires only when the
                                            // whole list is empty, such as a first page with no
                                            // items.
                                            if (recordAdapter.getItemCount() < 1) {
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


    @Override
    public void initData(Bundle savedInstanceState) {
        mobileNum = getUserName();
        setupToolbar();
        setupViews();
        loadRecords();

    }

    @Override
    public void onUserChanged(UserBean userBean) {
        if (userBean!=null) {
            tvJfValue.setText(String.valueOf(userBean.getPoints()));
        }
    }

    @Override
    public void onError(String message, int code) {
        switch (code) {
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
                break;
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_points_record;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        userManager.removeUserChangeListener(this);
    }

    @Override
    public boolean isSwipeBackEnabled() {
        return false;
    }

    @Override
    public void onSuccess() {
        if (needReload == 1) {
            needReload = 0;
            loadRecords();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return super.onCreateOptionsMenu(menu);
    }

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
