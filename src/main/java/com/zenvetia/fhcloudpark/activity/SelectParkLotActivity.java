/*
 * Shows the parking lots available to the user, lets them filter the list by keyword, and returns
 * the tapped lot to the calling screen. initData sets up the toolbar and list, shows a progress
 * dialog and sends an unfiltered search. searchParkLots posts a signed JSON body; on success it
 * decrypts the payload with GlobalState.key and hands the parsed list to the adapter. When the
 * server asks for a new key, the activity sets needReload and calls keyManager.refreshKey; the
 * listener callback onSuccess then repeats the last search with the stored keyword.
 */
package com.zenvetia.fhcloudpark.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.zenvetia.fhcloudpark.R;
import com.zenvetia.fhcloudpark.account.KeyManager;
import com.zenvetia.fhcloudpark.adapter.SelectParkLotAdapter;
import com.zenvetia.fhcloudpark.base.BaseActivity;
import com.zenvetia.fhcloudpark.config.GlobalState;
import com.zenvetia.fhcloudpark.model.BaseResponse;
import com.zenvetia.fhcloudpark.model.ParkPotByItem;
import com.zenvetia.fhcloudpark.model.ParkPotByResponse;
import com.zenvetia.fhcloudpark.network.ApiClient;
import com.zenvetia.fhcloudpark.utils.DialogUtils;
import com.zenvetia.fhcloudpark.utils.JsonUtils;
import com.zenvetia.fhcloudpark.utils.LogUtils;
import com.zenvetia.fhcloudpark.utils.TripleDesCrypto;
import com.zenvetia.fhcloudpark.widget.EmptyRecyclerView;
import com.zenvetia.fhcloudpark.widget.RecyclerWithEmptyView;
import com.zenvetia.fhcloudpark.widget.StateView;
import com.zenvetia.fhcloudpark.widget.myrecyclerview.adapter.ScaleInAnimatorAdapter;
import com.zhy.autolayout.AutoLinearLayout;
import com.zhy.autolayout.AutoRelativeLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SelectParkLotActivity extends BaseActivity implements KeyManager.KeyListener {

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.title)
    TextView tbtitle;
    @BindView(R.id.iv_search)
    ImageView ivSearch;
    @BindView(R.id.seach_edittext)
    EditText seachEdittext;
    @BindView(R.id.rl_parkpoint_search)
    AutoRelativeLayout rlParkpointSearch;
    @BindView(R.id.rv_parklotlist)
    RecyclerWithEmptyView rvParklotlist;
    @BindView(R.id.scroll_view)
    NestedScrollView scrollView;
    @BindView(R.id.activity_main)
    AutoLinearLayout activityMain;
    @BindView(R.id.tv_search_parklot)
    TextView tvSearchParklot;
    @BindView(R.id.ll_search_parklot)
    AutoLinearLayout llSearchParklot;

    private String mobileNum;
    private SelectParkLotAdapter parkLotAdapter;
    /**
     * Set to 1 when the server returns errorcode 1; onSuccess repeats the search only while it is
     * 1.
     */
    private int needReload;
    protected static int pageSize = 10;
    private int pageNum = 1;
    private KeyManager keyManager;
    private List<ParkPotByItem> parkPotList = new ArrayList<>();
    private EmptyRecyclerView recyclerView;
    private ScaleInAnimatorAdapter animatorAdapter;
    /**
     * Last keyword submitted from the search box. It starts empty to match the initial unfiltered
     * load, so a key refresh before any search retries with the same empty keyword.
     */
    private String keyword = "";

    @Override
    public void initViews() {
        super.initViews();
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // Read before any request is built, because searchParkLots sends it as mobilenum.
        mobileNum = getUserName();

        Intent intent = getIntent();
        if (intent != null) ;
        setupToolbar();
        setupViews();
        // The dialog stays up until a response path calls dismissProgress. The empty keyword asks
        // for the unfiltered list.
        showProgressDialog("正在获取停车场列表...");
        searchParkLots("");
    }

    @Override
    public void onError(String message, int errorCode) {
        // Only codes 0, 2 and 3 are handled, and each first closes the progress dialog: 0 shows
        // the message, 2 asks the user to log in again, and 3 opens the upgrade dialog. Other
        // codes are ignored.
        switch (errorCode) {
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
        return R.layout.activity_select_parklot;
    }

    @Override
    public boolean isSwipeBackEnabled() {
        return false;
    }

    //重新获取密匙后刷新列表
    @Override
    public void onSuccess() {
        // Uses the stored keyword, not whatever is in the search box now, so the retried request
        // matches the one that asked for the key refresh.
        if (needReload == 1) {
            searchParkLots(keyword);
        }
    }

    @Override
    public boolean needsEventBus() {
        return false;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // The toolbar's up arrow closes the screen without setting a result; the call still
            // falls through to super.
            case android.R.id.home:
                finish();
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Signs the mobilenum and keyword params with GlobalState.sessionid under the method name
     * getParkpotList1 and enqueues the call. Retrofit runs the callback later on the main thread,
     * so the list fills asynchronously. A JSONException while building the request is only
     * printed, and no request is sent.
     */
    private void searchParkLots(String keyword) {
        Map<String, String> params = new HashMap<>();
        params.put("mobilenum", mobileNum);
        params.put("keyword", keyword);
        try {
            String jsonRequest = ApiClient.buildSignedRequest(GlobalState.sessionid,
                    "getParkpotList1", params);
            RequestBody body = RequestBody.create(MediaType.parse
                    ("application/json; charset=utf-8"), jsonRequest);
            ApiClient.getInstance(getApplicationContext()).getApi().getParkpotList(body).enqueue(new Callback<BaseResponse>() {
                @Override
                public void onResponse(Call<BaseResponse> call, Response<BaseResponse>
                        response) {
                    BaseResponse baseResponse = response.body();
                    if (baseResponse != null) {
                        // A result of 1 marks a server-side error, and errorcode picks the
                        // reaction. Any other result means the data field carries the encrypted
                        // list.
                        if (baseResponse.getResult() == 1) {
                            switch (baseResponse.getErrorcode()) {
                                case 0:
                                    dismissProgress();
                                    getController().showMessage(baseResponse.getDescription());
                                    break;
                                //重新获取密匙
                                case 1:
                                    // The progress dialog is not dismissed here, so it stays up
                                    // through the key refresh and the retried search.
                                    needReload = 1;
                                    keyManager.refreshKey();
                                    break;
                                //用户需要重新登录
                                case 2:
                                    dismissProgress();
                                    showReloginDialog(baseResponse.getDescription());
                                    break;
                            }
                        } else {
                            dismissProgress();
                            if (baseResponse.getData() != null) {
                                // The decrypted text is JSON that is parsed into
                                // ParkPotByResponse. If data is null, the dialog closes and the
                                // list is left as it was.
                                String decrypted = TripleDesCrypto.decryptWithKey(baseResponse
                                        .getData(), GlobalState.key);
                                LogUtils.logDebug("data", decrypted);
                                ParkPotByResponse parkPotByResponse = JsonUtils.fromJson(decrypted,
                                        ParkPotByResponse.class);
                                if (parkPotByResponse != null) {
                                    // A null parse result leaves the currently shown list
                                    // unchanged.
                                    parkLotAdapter.setData(parkPotByResponse.getList());
                                }
                            }
                        }
                    } else {
                        // Retrofit returns a null body for non-2xx replies as well as empty ones,
                        // so both end up here.
                        dismissProgress();
                        getController().showMessage("获取停车场列表失败");
                    }
                }

                @Override
                public void onFailure(Call<BaseResponse> call, Throwable t) {
                    dismissProgress();
                    LogUtils.logDebug(className, t.getMessage());
                    // The notice dialog is skipped when the activity is already finishing, because
                    // it would have no live window to attach to.
                    if (!isFinishing()) {
                        DialogUtils.createNoticeDialog(SelectParkLotActivity.this, "获取停车场列表失败", "请检查网络连接").show();
                    }
                }
            });

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void setupToolbar() {
        // After setSupportActionBar the action bar exists, so the getSupportActionBar calls below
        // don't return null. Its own title is blanked, and the visible title goes into the custom
        // tbtitle view.
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_arrow_white_24dp);
        getSupportActionBar().setTitle("");
        tbtitle.setText("选择停车场");
    }

    private void setupViews() {
        //注册密匙管理器监听
        keyManager = getApp().getKeyManager();
        // Registering this activity lets KeyManager report refresh results back through onSuccess
        // and onError.
        keyManager.setListener(this);

        // Making this container focusable in touch mode and giving it focus keeps the search
        // EditText from getting initial focus.
        llSearchParklot.setFocusable(true);
        llSearchParklot.setFocusableInTouchMode(true);
        llSearchParklot.requestFocus();

        recyclerView = rvParklotlist.getRecyclerView();
        // -1 and -2 are MATCH_PARENT and WRAP_CONTENT, so the list takes the full width and its
        // full content height.
        recyclerView.setLayoutParams(new LinearLayout.LayoutParams(-1, -2));
        // Vertical and nested scrolling are turned off so the surrounding NestedScrollView scrolls
        // the whole page, list included.
        LinearLayoutManager layoutManager = new LinearLayoutManager(activity) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        layoutManager.setOrientation(LinearLayout.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setNestedScrollingEnabled(false);
        parkLotAdapter = new SelectParkLotAdapter(activity);

        parkLotAdapter.setRecItemClick(new cn.droidlover.xrecyclerview.c<ParkPotByItem, SelectParkLotAdapter.ViewHolder>() {
            @Override
            public void a(int position, ParkPotByItem data, int viewType, SelectParkLotAdapter.ViewHolder
                    holder) {
                super.a(position, data, viewType, holder);
                // Only viewType 0 is acted on; other row types are ignored.
                switch (viewType) {
                    //选中停车场
                    case 0:
                        // Returns the chosen item under the extra key parkpotinfo with RESULT_OK
                        // and closes, so the caller gets it in onActivityResult. putExtra accepts
                        // it only because ParkPotByItem is Serializable or Parcelable.
                        Intent intent = new Intent();
                        intent.putExtra("parkpotinfo", data);
                        setResult(RESULT_OK, intent);
                        finish();
                        break;
                }
            }
        });

        // The RecyclerView sees this wrapper, while data still goes into parkLotAdapter through
        // setData.
        animatorAdapter = new ScaleInAnimatorAdapter<>(parkLotAdapter, recyclerView);
        recyclerView.setAdapter(animatorAdapter);
        StateView stateView = rvParklotlist.getStateView();
        stateView.setMsg("你没有可选的停车场~");
        stateView.show();
        stateView.setImage(R.drawable.pic_wuzhangdan);
        // StateView becomes the list's empty view, carrying the no-parking-lots message and image.
        recyclerView.setEmptyView(stateView);
    }

    @OnClick(R.id.tv_search_parklot)
    public void onSearchParklot() {
        // The trimmed text is saved in keyword before searching, so a later key refresh retries
        // this same filter. No progress dialog is shown for these searches.
        keyword = seachEdittext.getText().toString().trim();
        searchParkLots(keyword);
    }
}
