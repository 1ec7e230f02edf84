/*
 * Lists the signed-in user's frequently used vehicles fetched from the server, and opens a
 * vehicle's parking records on tap. loadPlates posts a signed JSON request for the user's mobile
 * number through Retrofit. A successful reply carries data encrypted with GlobalState.key, which
 * is decrypted, parsed into MyHphmListResponse and put into the adapter. When the server reports
 * error code 1, needReload is set and the application's KeyManager refreshes the key; its
 * onSuccess callback then repeats loadPlates, while onError handles refresh failures by code. The
 * listener is detached again in onDestroy.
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
import com.zenvetia.fhcloudpark.adapter.OftenCarAdapter;
import com.zenvetia.fhcloudpark.base.BaseActivity;
import com.zenvetia.fhcloudpark.config.GlobalState;
import com.zenvetia.fhcloudpark.model.BaseResponse;
import com.zenvetia.fhcloudpark.model.MyHphmInfoItem;
import com.zenvetia.fhcloudpark.model.MyHphmListResponse;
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
import retrofit2.Response;

public class OftencarsActivity extends BaseActivity implements KeyManager.KeyListener{

    private String userPhone;
    /**
     * Set to 1 when a request fails with error code 1; onSuccess reloads only while it is 1.
     */
    private int needReload;
    @BindView(R.id.title)
    TextView tbtitle;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.contentLayout)
    XRecyclerContentLayout contentLayout;
    private KeyManager keyManager;
    private OftenCarAdapter carAdapter;
    private ScaleInAnimatorAdapter animatorAdapter;
    private int pageSize = 10;
    /**
     * 1 on first load, refresh and retry; a value above 1 would make a response append rows
     * instead of replacing them.
     */
    private int pageIndex = 1;

    @Override
    public int getLayoutId() {
        return R.layout.activity_oftencars;
    }

    @Override
    public boolean isSwipeBackEnabled() {
        return false;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        userPhone = getUserName();
        setupToolbar();
        setupViews();
        // The dialog is closed on every response outcome except error code 1, which refreshes the
        // key and requests again.
        showProgressDialog("正在获取常用车辆列表...");
        loadPlates();
    }

    private void setupToolbar() {
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_arrow_white_24dp);
        getSupportActionBar().setTitle("");
        tbtitle.setText("常用车辆");
    }

    /**
     * Builds the list: the car adapter wrapped in ScaleInAnimatorAdapter, refresh and retry hooks,
     * empty and error state views, a loading view and the load-more footer.
     */
    private void setupViews() {
        keyManager = getApp().getKeyManager();
        keyManager.setListener(this);
        contentLayout.getRecyclerView().a(activity);
        carAdapter = new OftenCarAdapter(activity);

        // Only rows of view type 0 react to a tap, opening NobindParkingRecordActivity with
        // item.getHphm() under "hphm" and item.getHpzl() under "cartype".
        carAdapter.setRecItemClick(new c<MyHphmInfoItem, OftenCarAdapter.ViewHolder>() {

            @Override
            public void a(int position, final MyHphmInfoItem item, int viewType, OftenCarAdapter.ViewHolder holder) {
                super.a(position, item, viewType, holder);
                switch (viewType){
                    case 0:
                        Intent intent = new Intent();
                        intent.putExtra("hphm",item.getHphm());
                        intent.putExtra("cartype", item.getHpzl());
                        startActivityTo(NobindParkingRecordActivity.class, intent);
                        break;
                }
            }
        });
        animatorAdapter = new ScaleInAnimatorAdapter<>(carAdapter, contentLayout.getRecyclerView());
        contentLayout.getRecyclerView().setAdapter(animatorAdapter);
        // Refresh resets to page 1 and requests again; the paged callback is empty, so load-more
        // requests nothing.
        contentLayout.getRecyclerView().a(new XRecyclerView.a_2() {
            @Override
            public void a() {
                pageIndex = 1;
                loadPlates();
            }

            @Override
            public void a(int page) {

            }
        });

        StateView stateView = new StateView(this);
        stateView.setMsg("没有账单数据");
        stateView.hideChildMsg();
        stateView.setImage(R.drawable.bill_empty);
        contentLayout.c(stateView);

        StateView retryView = new StateView(this);
        retryView.setMsg("数据加载错误");
        retryView.setChildMsg("点击重新刷新");
        retryView.setImage(R.drawable.ic_error_date);

        // Retry calls contentLayout.c() as setup does, then requests page 1 again without
        // reopening the progress dialog.
        retryView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                contentLayout.c();
                pageIndex = 1;
                loadPlates();
            }
        });

        contentLayout.b(retryView);
        contentLayout.a(View.inflate(activity, R.layout.view_loading, null));
        contentLayout.c();
        // The same footer object is both the load-more view and its UI handler.
        LoadMoreFooter loadMoreFooter = new LoadMoreFooter(this);
        contentLayout.getRecyclerView().setLoadMoreView(loadMoreFooter);
        contentLayout.getRecyclerView().setLoadMoreUIHandler(loadMoreFooter);
    }

    /**
     * Sends one request for the user's vehicle list and handles the reply asynchronously in the
     * Retrofit callback, which Retrofit delivers on the Android main thread, so views can be
     * updated there. A JSONException while building the request is only printed and no request is
     * sent.
     */
    private void loadPlates() {
        Map<String, String> map = new HashMap<>();
        // The user's number under "mobilenum" is the only parameter.
        map.put("mobilenum", userPhone);
        try {
            String data = ApiClient.buildSignedRequest(GlobalState.sessionid, "getMyHphmList", map);
            // The signed string becomes a UTF-8 JSON request body.
            RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), data);
            ApiClient.getInstance(getApplicationContext()).getApi().getMyHphmList(body).enqueue(new retrofit2.Callback<BaseResponse>() {
                @Override
                public void onFailure(Call<BaseResponse> call, Throwable t) {
                    dismissProgress();
                    LogUtils.logDebug(className, t.getMessage());
                    // The notice dialog is skipped once the activity is finishing, since showing a
                    // dialog on a closing window can fail.
                    if (!isFinishing()) {
                        DialogUtils.createNoticeDialog(OftencarsActivity.this, "获取账单失败", "请检查网络连接").show();
                        contentLayout.b();
                    }
                }

                @Override
                public void onResponse(Call<BaseResponse> call, Response<BaseResponse> response) {
                    // Retrofit returns a null body for a non-2xx status. In that case the progress
                    // dialog is closed and the error view is shown.
                    BaseResponse baseResponse = response.body();
                    if (baseResponse != null) {
                        // Only result 1 is routed by error code; every other result value is
                        // handled as a success.
                        if (baseResponse.getResult() == 1) {
                            // 业务异常
                            switch (baseResponse.getErrorcode()) {
                                case 0:
                                    dismissProgress();
                                    contentLayout.b();
                                    delegate.showMessage(baseResponse.getDescription());
                                    break;
                                case 1:
                                    // 需要获取最新sessionId再请求一次
                                    needReload = 1;
                                    // Nothing else happens here: the retry is driven by the
                                    // KeyManager callback onSuccess, which checks needReload.
                                    keyManager.refreshKey();
                                    break;
                                case 2:
                                    // 需要重新登录
                                    dismissProgress();
                                    contentLayout.b();
                                    showReloginDialog(baseResponse.getDescription());
                                    break;
                                // Unknown error codes close the progress dialog and show the
                                // error view.
                                default:
                                    dismissProgress();
                                    contentLayout.b();
                                    break;
                            }
                        } else {
                            dismissProgress();
                            // 获取常用车辆列表
                            if (baseResponse.getData() != null) {
                                // The data field is decrypted with the current GlobalState.key
                                // before parsing.
                                String data_json = TripleDesCrypto.decryptWithKey(baseResponse.getData(), GlobalState.key);
                                LogUtils.logDebug("data", data_json);

                                MyHphmListResponse response_parse = JsonUtils.fromJson(data_json, MyHphmListResponse.class);
                                // A null parse result leaves the list as it was and calls neither
                                // contentLayout.a() nor b().
                                if (response_parse != null) {
                                    // pageIndex 1 replaces the adapter's rows; a higher page would
                                    // append them.
                                    if (pageIndex > 1) {
                                        carAdapter.addData(response_parse.getList());
                                    } else {
                                        carAdapter.setData(response_parse.getList());
                                    }

                                    if (carAdapter.getItemCount() < 1) {
                                        contentLayout.a();
                                    }

                                }

                            } else {
                                // A success with no data field is handled like an empty list.
                                contentLayout.a();
                            }

                        }
                    } else {
                        dismissProgress();
                        contentLayout.b();
                    }
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Called by KeyManager after a key refresh; reloads only when error code 1 asked for it.
     */
    @Override
    public void onSuccess() {
        if (1 == needReload) {
            loadPlates();
        }
    }

    /**
     * Called by KeyManager when a key refresh fails. Codes 0, 2 and 3 close the progress dialog
     * and show a message, a relogin dialog or an upgrade dialog; other codes are ignored.
     */
    @Override
    public void onError(String msg, int code) {
        switch (code) {
            case 0:
                dismissProgress();
                getController().showMessage(msg);
                break;
            // 重新登录
            case 2:
                dismissProgress();
                showReloginDialog(msg);
                break;
            // 需要升级
            case 3:
                dismissProgress();
                // The upgrade dialog gets an empty first argument and the user's number.
                showUpgradeDialog("", userPhone);
                break;
            default:
                break;
        }
    }


    /**
     * Detaches this activity from the application's KeyManager before destruction so later key
     * callbacks do not reach a destroyed screen.
     */
    @Override
    protected void onDestroy() {
        keyManager.setListener(null);
        super.onDestroy();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return super.onCreateOptionsMenu(menu);
    }


    /**
     * Home finishes the activity and still returns the base class's result.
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
