/*
 * Lists the user's vehicles for the month card screen, kept in a local database and refreshed from
 * the server. fetchVehicleList sends a signed getVehicleList request, decrypts the returned data
 * with GlobalState.key, replaces the stored vehicle rows and reads them back through
 * reloadVehicleList. A fetch starts only when an EventBus MessageEvent with code 266 arrives on
 * the main thread. If the server answers with errorcode 1, pendingType is set to 0 and
 * KeyManager.refreshKey is called. KeyManager then calls back onSuccess, which repeats the fetch,
 * or onError, which shows a message, a relogin dialog or an upgrade dialog.
 */
package com.zenvetia.fhcloudpark.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.TextView;

import butterknife.BindView;

import com.zenvetia.fhcloudpark.R;
import com.zenvetia.fhcloudpark.account.KeyManager;
import com.zenvetia.fhcloudpark.adapter.MonthCardAdapter;
import com.zenvetia.fhcloudpark.base.BaseActivity;
import com.zenvetia.fhcloudpark.config.GlobalState;
import com.zenvetia.fhcloudpark.database.ParkDbHelper;
import com.zenvetia.fhcloudpark.event.MessageEvent;
import com.zenvetia.fhcloudpark.model.BaseResponse;
import com.zenvetia.fhcloudpark.model.VehicleInfo;
import com.zenvetia.fhcloudpark.model.VehicleListResponse;
import com.zenvetia.fhcloudpark.network.ApiClient;
import com.zenvetia.fhcloudpark.utils.DialogUtils;
import com.zenvetia.fhcloudpark.utils.JsonUtils;
import com.zenvetia.fhcloudpark.utils.LogUtils;
import com.zenvetia.fhcloudpark.utils.NetworkUtil;
import com.zenvetia.fhcloudpark.utils.TripleDesCrypto;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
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
 * 我的月卡
 */

public class MyMonthCardActivity extends BaseActivity implements KeyManager.KeyListener {

    /**
     * Filled by MyMonthCardActivity_ViewBinding, which throws if any of these four view ids is
     * missing from the layout or has another type.
     */
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.title)
    TextView tbtitle;
    @BindView(R.id.car_recycler_view)
    RecyclerView carRecyclerView;
    @BindView(R.id.tv_authenticate)
    TextView tvAuthenticate;
    /**
     * reloadVehicleList replaces this reference with the list read from the database. Clearing first
     * also empties the old list object for anything still holding it.
     */
    private List<VehicleInfo> vehicleList = new ArrayList<>();
    /**
     * Set from getUserName in initData and sent as the mobilenum request parameter; also passed to
     * the upgrade dialog in onError.
     */
    private String mobileNum;
    private KeyManager keyManager;
    private MonthCardAdapter adapter;
    private boolean loading = false;
    /**
     * Records which request onSuccess should repeat after a key refresh. It defaults to 0, and
     * this activity only ever sets 0, so every onSuccess call starts fetchVehicleList again.
     */
    private int pendingType;


    /**
     * Installs the toolbar as the action bar with a white up arrow. The system title is blanked so
     * that only the separate title TextView shows the screen name.
     */
    private void setupToolbar() {
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_arrow_white_24dp);
        getSupportActionBar().setTitle("");
        tbtitle.setText("我的月卡");
    }

    private void setupViews() {

        // Must be assigned before any getVehicleList response with errorcode 1 is handled, because
        // that path calls keyManager.refreshKey().
        keyManager = getApp().getKeyManager();
        keyManager.setListener(this);
        LinearLayoutManager layoutManager = new LinearLayoutManager(activity);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        carRecyclerView.setLayoutManager(layoutManager);
        carRecyclerView.setAdapter(adapter);
        reloadVehicleList();
        if (NetworkUtil.isHasNetWork(MyMonthCardActivity.this)) {
        }
    }


    /**
     * The database read is synchronous, so the progress dialog is shown and dismissed within this
     * one call. With no stored rows, the field holds whatever the DAO returns for an empty table.
     */
    private void reloadVehicleList() {
        showProgressDialog("正在获取我的月卡，请稍候...");
        if (vehicleList != null && vehicleList.size() > 0) {
            vehicleList.clear();
        }
        vehicleList = ParkDbHelper.VehicleDao.getList(this);
        dismissProgress();

    }


    /**
     * Nothing here opens a progress dialog. The dismissProgress calls in the callbacks close
     * whatever dialog is already up, such as one left open while a key refresh was pending.
     */
    private void fetchVehicleList() {
        Map<String, String> params = new HashMap<>();
        params.put("mobilenum", mobileNum);
        params.put("clientid", GlobalState.clientId);

        try {
            // If building the signed body throws JSONException, the catch below only prints the
            // trace. No request is sent and no dialog is changed.
            String jsonRequestBody = ApiClient.buildSignedRequest(GlobalState.sessionid,
                    "getVehicleList", params);
            RequestBody body = RequestBody.create(MediaType.parse(
                    "application/json; charset=utf-8"), jsonRequestBody);
            Call<BaseResponse> call = ApiClient.getInstance(getApplicationContext()).getApi().getVehicleList(body);
            call.enqueue(new Callback<BaseResponse>() {
                @Override
                public void onFailure(Call<BaseResponse> call, Throwable t) {
                    // Log error here since request failed
                    dismissProgress();
                    LogUtils.logDebug(className, t.getMessage());
                    // The notice dialog is skipped when the activity is finishing, because it
                    // could no longer be shown on this window.
                    if (!isFinishing()) {
                        DialogUtils.createNoticeDialog(MyMonthCardActivity.this, "获取已绑定车辆失败",
                                "请检查网络连接").show();
                    }
                }

                @Override
                public void onResponse(Call<BaseResponse> call, Response<BaseResponse> response) {
                    // With Retrofit, body() is null for an unsuccessful HTTP status, and in that
                    // case this callback does nothing.
                    BaseResponse result = response.body();
                    if (result != null) {
                        // A result of 1 marks a failure, and errorcode chooses the handling: 0
                        // shows the description, 1 refreshes the key and retries, and 2 asks the
                        // user to log in again. Any other code is ignored.
                        if (result.getResult() == 1) {
                            switch (result.getErrorcode()) {
                                case 0:
                                    dismissProgress();
                                    getController().showMessage(result.getDescription());
                                    break;
                                case 1:
                                    // Set before refreshKey so that onSuccess knows which
                                    // request to repeat. The progress dialog stays up across the
                                    // retry.
                                    pendingType = 0;
                                    // the request is repeated in onSuccess once the key manager is done
                                    keyManager.refreshKey();
                                    break;
                                case 2:
                                    dismissProgress();
                                    showReloginDialog(result.getDescription());
                                    break;
                                default:
                                    break;
                            }
                        } else {
                            // Any result other than 1 counts as success, but only a non-null data
                            // field is processed.
                            if (result.getData() != null) {
                                dismissProgress();
                                String data = result.getData();
                                String decodeData = TripleDesCrypto.decryptWithKey(data, GlobalState.key);
                                LogUtils.logDebug("data", decodeData);
                                VehicleListResponse response1 = JsonUtils.fromJson(decodeData, VehicleListResponse.class);

                                if (response1 != null) {
                                    // Old rows are cleared only if some exist, and new rows are
                                    // added only when totalcount is positive. For example, a reply
                                    // with totalcount 0 clears the table and adds nothing, so
                                    // reloadVehicleList then reads an empty table.
                                    if (ParkDbHelper.VehicleDao.getCount(MyMonthCardActivity.this) > 0) {
                                        ParkDbHelper.clearVehicleData(MyMonthCardActivity.this);
                                    }
                                    if (response1.getTotalcount() > 0) {
                                        ParkDbHelper.VehicleDao.addList(MyMonthCardActivity.this, response1.getList());
                                    }
                                    reloadVehicleList();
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
    public void initViews() {
        super.initViews();
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        mobileNum = getUserName();
        setupToolbar();
        setupViews();
    }

    /**
     * Only event code 266 starts a server fetch; every other code is ignored here.
     */
    protected void handleEvent(MessageEvent event) {
        switch (event.getCode()) {
            case 266:
                fetchVehicleList();
                break;
            default:
                break;
        }
    }

    /**
     * KeyManager calls this when a key refresh fails. Types 0, 2 and 3 close the progress dialog
     * before showing their message, relogin dialog or upgrade dialog. Any other type leaves the
     * dialog as it is.
     */
    @Override
    public void onError(String msg, int errorType) {
        switch (errorType) {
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
        return R.layout.activity_my_monthcard;
    }

    @Override
    public boolean isSwipeBackEnabled() {
        return false;
    }

    /**
     * KeyManager calls this after a successful refreshKey, and the pending request is repeated
     * with the new key state.
     */
    @Override
    public void onSuccess() {
        if (pendingType == 0) {
            fetchVehicleList();
        }
    }

    @Override
    public boolean needsEventBus() {
        return true;
    }

    /**
     * Returns true without inflating anything, so the toolbar shows no menu items.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return true;
    }

    /**
     * Runs on the main thread, so the fetch and its dialogs start from the UI thread. Null events
     * are dropped.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(MessageEvent event) {
        if (event != null) {
            handleEvent(event);
        }
    }

    /**
     * The up arrow finishes the activity, and the item is still passed on to the superclass.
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

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        return super.onPrepareOptionsMenu(menu);
    }
}
