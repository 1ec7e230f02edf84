/*
 * Shows the user's bound vehicles and lets them unbind a vehicle, switch auto-pay on or off, or
 * open the add-car screen. The list is first read from the local vehicle table, then synced with
 * the server when a network is available. Each server call sends a request signed with the session
 * id. A response whose result is 1 is an error: errorcode 0 shows the server message, 1 stores a
 * pendingAction and asks the KeyManager for a new key, and 2 asks the user to log in again. Once
 * the key is refreshed, onSuccess replays the stored action. Unbinding or changing auto-pay posts
 * event 266, which makes handleEvent rebuild the local table from the server.
 */
package com.zenvetia.fhcloudpark.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.zenvetia.fhcloudpark.R;
import com.zenvetia.fhcloudpark.account.KeyManager;
import com.zenvetia.fhcloudpark.adapter.CarManagerAdapter;
import com.zenvetia.fhcloudpark.base.BaseActivity;
import com.zenvetia.fhcloudpark.config.GlobalState;
import com.zenvetia.fhcloudpark.database.ParkDbHelper;
import com.zenvetia.fhcloudpark.database.ParkDbHelper.VehicleDao;
import com.zenvetia.fhcloudpark.event.EventBusProvider;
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
import com.zenvetia.fhcloudpark.widget.dialog.AuthenticateDialog;
import com.zenvetia.fhcloudpark.widget.dialog.PromptDialog;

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
import retrofit2.Response;

/**
 * 车辆管理界面
 */
public class CarManagerActivity extends BaseActivity implements KeyManager.KeyListener {

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.title)
    TextView tbtitle;
    @BindView(R.id.car_recycler_view)
    RecyclerView carRecyclerView;  //车辆列表
    @BindView(R.id.iv_nocar)
    ImageView ivNoCar;
    @BindView(R.id.iv_add)
    ImageView ivAdd;  //添加车辆ImageView
    @BindView(R.id.tv_add)
    TextView tvAdd;  //添加车辆TextView
    @BindView(R.id.ll_add_car)
    LinearLayout llAddCar;
    @BindView(R.id.ll_add_vehicle)
    LinearLayout llAddVehicle;
    @BindView(R.id.tv_authenticate)
    TextView tvAuthenticate;

    /**
     * Filled from getUserName() in initData before setupViews runs, so it is set before the first
     * sync request sends it as "mobilenum".
     */
    private String mobileNum;

    /**
     * The application's shared KeyManager; this activity registers itself as its listener, so a
     * key refresh reports back through onSuccess or onError.
     */
    private KeyManager presenter;

    private CarManagerAdapter adapter;
    /**
     * Holds whatever list VehicleDao last returned; the adapter is given this same list each time
     * it is reloaded.
     */
    private List<VehicleInfo> vehicleList = new ArrayList<>();

    /**
     * Written just before presenter.refreshKey() is called, and read in onSuccess to pick which
     * request to send again with the new key.
     */
    private int pendingAction;  // 0:getVehicleListForVip;1:unBindVehicle;2:settingAutoPaySwitch;3:getVehicleList1
    /**
     * Set by the adapter's delete and switch callbacks before setAutoPay or unbindVehicle runs;
     * both read its hpzl and hphm, so it must not be null when they are called.
     */
    private VehicleInfo selectedVehicle;

    /**
     * Parsed from the tapped vehicle's isautopay in onSwitchChanged; the confirm dialog and a
     * key-refresh retry both send this field rather than a parameter.
     */
    private int autoPayState;  // 1:开启；0:关闭

    /**
     * Passed to the adapter and decides which visibility branch runs after each sync; the code
     * here only ever reads it as false.
     */
    private boolean isEditMode = false;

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
     * Code 266 is posted by this activity after a successful unbind or auto-pay change, and
     * triggers a full reload of the vehicle list from the server.
     */
    protected void handleEvent(MessageEvent event) {
        switch (event.getCode()) {
            case 266:  // 下载已绑定车辆
                loadVehicles();
                break;
        }
    }

    @Override
    public void onError(String error, int code) {
        // Reached when a key refresh fails. Code 0 shows the message, 2 asks the user to log in
        // again, and 3 opens the upgrade dialog. Any other code leaves the progress dialog open.
        switch (code) {
            case 0:
                dismissProgress();
                getController().showMessage(error);
                break;
            case 2:
                dismissProgress();
                showReloginDialog(error);
                break;
            case 3:
                dismissProgress();
                showUpgradeDialog("", mobileNum);
                break;
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_car_manager;
    }

    @Override
    public boolean isSwipeBackEnabled() {
        return false;
    }

    @Override
    public void onSuccess() {
        // Replays the request that got errorcode 1. Each branch reads the shared selectedVehicle
        // or autoPayState, so those still hold the values from the first attempt. Example: a
        // failed unbind sets pendingAction to 1, and after the refresh unbindVehicle() runs again
        // for the same vehicle.
        if (0 == pendingAction) {
            loadVipVehicles();
        } else if (1 == pendingAction) {  // unBindVehicle
            unbindVehicle();
        } else if (2 == pendingAction) {  // settingAutoPaySwitch
            setAutoPay(autoPayState);
        } else if (3 == pendingAction) {  // getVehicleList1
            loadVehicles();
        }
    }

    @Override
    public boolean needsEventBus() {
        return true;
    }

    @OnClick(R.id.ll_add_car)
    public void onAddCarClick() {
        // Starts AddCarActivity with an empty intent. This cannot fire while
        // setAddVehicleVisible(false) has made the row unclickable.
        Intent intent = new Intent();
        startActivityTo(AddCarActivity.class, intent);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Returns true without inflating a menu, so the toolbar shows only the up arrow.
        return true;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(MessageEvent event) {
        // A null event is ignored; other events go to handleEvent on the main thread, where the UI
        // can be updated.
        if (null != event) {
            handleEvent(event);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // The up arrow closes the screen; super is still called afterwards with the same item.
            case android.R.id.home:
                finish();
                break;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        return super.onPrepareOptionsMenu(menu);
    }

    @OnClick({R.id.tv_authenticate})
    public void onShowHelpClick() {
        new AuthenticateDialog(this).show();
    }

    /**
     * 设置是否自动支付
     * @param state  0:关闭；1:开启
     */
    private void setAutoPay(final int state) {
        // Sends the auto-pay switch for selectedVehicle. state is sent as text, for example 1
        // becomes "1". Errorcode 1 retries through onSuccess using the autoPayState field.
        Map<String, String> param = new HashMap<String, String>();
        param.put("mobilenum", mobileNum);
        param.put("hpzl", selectedVehicle.getHpzl());
        param.put("hphm", selectedVehicle.getHphm());
        param.put("autopay", state + "");
        try {
            String requestStr = ApiClient.buildSignedRequest(GlobalState.sessionid, "settingAutoPaySwitch", param);
            RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), requestStr);
            ApiClient.getInstance(getApplicationContext()).getApi()
                    .submitVehicleRequest(body).enqueue(new retrofit2.Callback<BaseResponse>() {
                @Override
                public void onFailure(Call<BaseResponse> call, Throwable t) {
                    dismissProgress();

                    LogUtils.logDebug(className, t.getMessage());

                    // Skips the notice dialog when the activity is finishing, since a dialog
                    // cannot be shown on a window that is going away.
                    if (!CarManagerActivity.this.isFinishing()) {
                        DialogUtils.createNoticeDialog(CarManagerActivity.this,
                                "自动支付设置失败",
                                "请检查网络连接")
                                .show();
                    }
                }

                @Override
                public void onResponse(Call<BaseResponse> call,
                                       Response<BaseResponse> response) {
                    BaseResponse respObj = response.body();
                    // A missing body (Retrofit gives null for a non-2xx HTTP status) only closes
                    // the progress dialog; nothing is shown to the user.
                    if (respObj == null) {
                        dismissProgress();
                        return;
                    }

                    // Any result other than 1 is treated as success.
                    if (respObj.getResult() == 1) {
                        switch (respObj.getErrorcode()) {
                            case 0:
                                dismissProgress();
                                delegate.showMessage(respObj.getDescription());
                                break;
                            case 1:
                                // The progress dialog stays open through the key refresh and
                                // retry, and is closed by whichever outcome follows.
                                pendingAction = 2;
                                presenter.refreshKey();
                                break;
                            case 2:
                                dismissProgress();
                                showReloginDialog(respObj.getDescription());
                                break;
                        }
                    } else  // 成功
                    {
                        dismissProgress();
                        getController().showMessage("设置成功!");
                        // On success the list is fetched three times. This call runs
                        // loadVipVehicles. Event 266 leads to handleEvent, then loadVehicles,
                        // which itself calls loadVipVehicles when it succeeds outside edit mode.
                        loadVipVehicles();  // 重新下载并更新到本地
                        EventBusProvider.getInstance().post(new MessageEvent(266));

                        if (1 == state) {

                        }
                    }
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 显示确认自动支付窗口
     * @param type  1:关闭自动支付;2:设置自动支付
     */
    private void showAutoPayConfirmDialog(String title,
                                          String tips,
                                          String okText,
                                          String cancelText,
                                          final int type,
                                          final VehicleInfo vehicle,
                                          final ImageView imageView) {
        // Type 1 asks the user to confirm turning auto-pay off. OK sends autoPayState, which
        // onSwitchChanged has already set to the vehicle's value. Cancel puts the switch icon back
        // and writes "1" back into the vehicle. Type 2 opens PaymentActivity and sends no request.
        new PromptDialog(this,
                title,
                tips,
                okText,  // "确定"
                cancelText,  // "取消"
                new PromptDialog.OnPromptListener() {
                    @Override
                    public void onOkClick() {
                        if (1 == type) {  // 关闭自动支付
                            showProgressDialog("正在关闭...");
                            setAutoPay(autoPayState);
                        } else if (2 == type) {  // 设置自动支付,跳转到支付界面
                            startActivityTo(PaymentActivity.class, new Intent());
                        }
                    }

                    @Override
                    public void onCancelClick() {
                        // imageView is checked for null before being reset, because the caller may
                        // pass none.
                        if (1 == type && null != imageView) {  // 关闭自动支付
                            imageView.setBackgroundResource(R.drawable.icon_cm_off);
                            vehicle.setIsautopay("1");  // 恢复
                        }
                    }
                }).show();
    }

    /**
     * 设置添加车辆控件可见性
     */
    private void setAddVehicleVisible(boolean visible) {
        // Hiding the add row also makes llAddCar unclickable, so onAddCarClick cannot start
        // AddCarActivity while the row is hidden.
        if (visible) {
            llAddVehicle.setVisibility(View.VISIBLE);
            llAddCar.setClickable(true);
        } else {
            llAddVehicle.setVisibility(View.GONE);
            llAddCar.setClickable(false);
        }
    }

    /**
     * 显示提示对话框
     */
    private void showAlert(String title, String tips) {
        // The click listener does nothing extra; the dialog only informs the user.
        DialogUtils.createNoticeDialogWithListener(CarManagerActivity.this,
                title,  // "提示"
                tips,
                new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                }).show();
    }

    private void setupToolbar() {
        // The action bar title is blank so that only the custom tbtitle text appears in the
        // toolbar.
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_arrow_white_24dp);
        getSupportActionBar().setTitle("");
        tbtitle.setText("我的车辆");
    }

    private void setupViews() {
        // The presenter and adapter must be set up before any request is sent, because the
        // response callbacks use both.
        presenter = getApp().getKeyManager();
        presenter.setListener(this);

        LinearLayoutManager layoutManager = new LinearLayoutManager(activity);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        carRecyclerView.setLayoutManager(layoutManager);

        adapter = new CarManagerAdapter(activity);
        // The item-click handler only passes the call to the library's own implementation.
        adapter.setRecItemClick(new cn.droidlover.xrecyclerview.c<VehicleInfo, CarManagerAdapter.ViewHolder>() {

            @Override
            public void a(int index, VehicleInfo vehicleInfo, int type, CarManagerAdapter.ViewHolder holder) {
                super.a(index, vehicleInfo, type, holder);
            }

        });
        adapter.setListener(new CarManagerAdapter.CarActionListener() {
            @Override
            public void onDelete(VehicleInfo vehicle, int position) {
                // The vehicle is stored before the confirm dialog opens, because unbindVehicle
                // reads selectedVehicle rather than a parameter.
                String carnum = vehicle.getHphm();
                selectedVehicle = vehicle;
                DialogUtils.createHtmlDialog(
                        CarManagerActivity.this,
                        "提示",  // "提示"
                        carnum + " 确定解除绑定?",
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // 解除绑定车辆
                                showProgressDialog("正在解除绑定..");
                                unbindVehicle();
                            }
                        }).show();
            }

            @Override
            public void onSwitchChanged(VehicleInfo vehicle, int position, ImageView imageView) {
                // The new value is read from the vehicle's isautopay. Integer.parseInt throws
                // NumberFormatException if that text is null or not a number. Example: "1" sends
                // an "on" request at once. "0" opens the confirm dialog first, and only OK sends
                // autopay=0.
                autoPayState = Integer.parseInt(vehicle.getIsautopay());
                selectedVehicle = vehicle;
                if (autoPayState == 1) {
                    showProgressDialog("正在打开...");
                    setAutoPay(autoPayState);
                } else {  // 弹确认对话框
                    showAutoPayConfirmDialog("确定关闭自动支付功能吗？",
                            "关闭自动支付，离场时后台将不能自动扣除余额里的金额，只能手动通过一网通银联卡或者支付宝或者微信或者余额支付停车费",
                            "确定",
                            "取消",
                            1,
                            vehicle,
                            imageView);
                }
            }

            @Override
            public void onItemClick(VehicleInfo vehicle, int position) {
            }

            // The fee, record and monthly actions each show the same notice and send no request.
            @Override
            public void onFeeClick(VehicleInfo vehicle, int position) {
                showAlert("提示", "本功能还未开放!");
            }

            @Override
            public void onRecordClick(VehicleInfo vehicle, int position) {
                showAlert("提示", "本功能还未开放!");
            }

            @Override
            public void onMonthlyClick(VehicleInfo vehicle, int position) {
                showAlert("提示", "本功能还未开放!");
            }
        });
        carRecyclerView.setAdapter(adapter);

        // 展示本地车辆列表
        if (null != vehicleList && vehicleList.size() > 0) {
            vehicleList.clear();
        }
        vehicleList = VehicleDao.getList(this);
        adapter.setData(vehicleList);
        adapter.setEditMode(isEditMode);
        if (null != vehicleList) {
            // Five or more vehicles hide the add row; none shows the empty-state image. A count of
            // 1 to 4 changes nothing here, so the views stay as the layout set them until a sync
            // updates them.
            if (vehicleList.size() >= 5) {
                carRecyclerView.setVisibility(View.VISIBLE);
                ivNoCar.setVisibility(View.GONE);
                setAddVehicleVisible(false);
            } else if (vehicleList.size() == 0) {
                carRecyclerView.setVisibility(View.GONE);
                ivNoCar.setVisibility(View.VISIBLE);
                setAddVehicleVisible(true);
            }
        } else {
            carRecyclerView.setVisibility(View.GONE);
            ivNoCar.setVisibility(View.VISIBLE);
            setAddVehicleVisible(true);
        }

        // Without a network only the local list is shown and no sync is attempted.
        if (NetworkUtil.isNetworkAvailable(this)) {  // 有网络
            // 尝试从服务器获取已绑定车辆列表并更新到本地
            loadVipVehicles();
        }
    }

    /**
     * 解绑车辆
     */
    private void unbindVehicle() {
        // Sends hpzl and hphm of selectedVehicle. On success the local table is not edited here;
        // event 266 makes loadVehicles rewrite it from the server, and that removes the unbound
        // vehicle.
        Map<String, String> param = new HashMap<String, String>();
        param.put("mobilenum", mobileNum);
        param.put("hpzl", selectedVehicle.getHpzl());
        param.put("hphm", selectedVehicle.getHphm());
        try {
            String requestStr = ApiClient.buildSignedRequest(GlobalState.sessionid, "unBindVehicle", param);
            RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), requestStr);
            ApiClient.getInstance(getApplicationContext()).getApi()
                    .submitVehicleRequest(body).enqueue(new retrofit2.Callback<BaseResponse>() {
                @Override
                public void onFailure(Call<BaseResponse> call, Throwable t) {
                    dismissProgress();
                    LogUtils.logDebug(className, t.getMessage());

                    if (!CarManagerActivity.this.isFinishing()) {
                        DialogUtils.createNoticeDialog(CarManagerActivity.this,
                                "解绑车辆失败",
                                "请检查网络连接")
                                .show();
                    }
                }

                @Override
                public void onResponse(Call<BaseResponse> call,
                                       Response<BaseResponse> response) {
                    BaseResponse respObj = response.body();
                    if (respObj == null)
                        return;

                    if (respObj.getResult() == 1) {
                        switch (respObj.getErrorcode()) {
                            case 0:
                                dismissProgress();
                                delegate.showMessage(respObj.getDescription());
                                break;
                            case 1:
                                // Sets pendingAction to 1 so onSuccess calls unbindVehicle again
                                // with the refreshed key.
                                pendingAction = 1;
                                presenter.refreshKey();
                                break;
                            case 2:
                                dismissProgress();
                                showReloginDialog(respObj.getDescription());
                                break;
                        }

                    } else  // 成功
                    {
                        dismissProgress();
                        getController().showMessage("解绑成功!");
                        EventBusProvider.getInstance().post(new MessageEvent(266));  //解绑成功后update已有车辆表
                    }
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 从服务器获取已绑定车辆列表，增量更新到本地后刷新界面
     */
    private void loadVipVehicles() {
        // Merges the server list into the local table. Each entry is matched on hphm plus hpzl. A
        // match has its isautopay and is_vip updated; an unmatched entry is added. Local vehicles
        // missing from the response are left in place; removing them is done by loadVehicles. The
        // table is then reread and the list views updated.
        Map<String, String> param = new HashMap<String, String>();
        param.put("mobilenum", mobileNum);
        param.put("clientid", GlobalState.clientId);
        try {
            String requestStr = ApiClient.buildSignedRequest(GlobalState.sessionid, "getVehicleListForVip", param);
            RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), requestStr);
            ApiClient.getInstance(getApplicationContext()).getApi()
                    .getVehicleListForVip(body).enqueue(new retrofit2.Callback<BaseResponse>() {
                @Override
                public void onFailure(Call<BaseResponse> call, Throwable t) {
                    dismissProgress();

                    LogUtils.logDebug(className, t.getMessage());

                    if (!CarManagerActivity.this.isFinishing()) {
                        DialogUtils.createNoticeDialog(CarManagerActivity.this,
                                "获取已绑定车辆失败",
                                "请检查网络连接")
                                .show();
                    }
                }

                @Override
                public void onResponse(Call<BaseResponse> call,
                                       Response<BaseResponse> response) {
                    BaseResponse respObj = response.body();
                    if (respObj == null)
                        return;

                    if (respObj.getResult() == 1) {
                        switch (respObj.getErrorcode()) {
                            case 0:
                                dismissProgress();
                                delegate.showMessage(respObj.getDescription());
                                break;
                            case 1:
                                // Sets pendingAction to 0 so onSuccess calls this sync again with
                                // the refreshed key.
                                pendingAction = 0;
                                presenter.refreshKey();
                                break;
                            case 2:
                                dismissProgress();
                                showReloginDialog(respObj.getDescription());
                                break;
                        }

                    } else  // 成功
                    {
                        if (null != respObj.getData()) {
                            dismissProgress();
                            // The payload is Triple DES encrypted and is decrypted with
                            // GlobalState.key before being parsed as JSON.
                            String data = TripleDesCrypto.decryptWithKey(respObj.getData(), GlobalState.key);
                            LogUtils.logDebug("data", data);

                            VehicleListResponse vehicleResp = JsonUtils
                                    .fromJson(data, VehicleListResponse.class);
                            if (null != vehicleResp) {
                                // 增量更新
                                if (null != vehicleResp.getList() && vehicleResp.getList().size() > 0) {
                                    for (VehicleInfo info : vehicleResp.getList()) {
                                        // An entry is "already added" if the table has a row with
                                        // the same hphm and hpzl; only the auto-pay and VIP flags
                                        // of that row are overwritten.
                                        if (VehicleDao.getVehicle(CarManagerActivity.this, info.getHphm(), info.getHpzl()) != null) { // 已添加过
                                            VehicleDao.updateVehicle(CarManagerActivity.this, info.getHphm(), info.getHpzl(), info.getIsautopay(), info.getIs_vip());
                                            continue;
                                        }
                                        VehicleDao.add(CarManagerActivity.this, info);
                                    }
                                }

                                vehicleList = VehicleDao.getList(CarManagerActivity.this);
                                adapter.setData(vehicleList);
                                adapter.setEditMode(isEditMode);
                                // In edit mode only the empty case changes the views, and the add
                                // row stays hidden even then.
                                if (isEditMode) {
                                    if (vehicleList.size() == 0) {
                                        carRecyclerView.setVisibility(View.GONE);
                                        ivNoCar.setVisibility(View.VISIBLE);
                                        setAddVehicleVisible(false);
                                    }
                                } else {
                                    // 展示本地车辆列表
                                    if (null != vehicleList) {
                                        if (vehicleList.size() > 0) {
                                            carRecyclerView.setVisibility(View.VISIBLE);
                                            ivNoCar.setVisibility(View.GONE);
                                            // The add row appears only below the limit. Example: 3
                                            // vehicles show it; 5 or 7 hide it.
                                            if (vehicleList.size() >= 5) {
                                                setAddVehicleVisible(false);
                                            } else {
                                                setAddVehicleVisible(true);
                                            }
                                        } else if (vehicleList.size() == 0) {
                                            carRecyclerView.setVisibility(View.GONE);
                                            ivNoCar.setVisibility(View.VISIBLE);
                                            setAddVehicleVisible(true);
                                        }
                                    } else {
                                        carRecyclerView.setVisibility(View.GONE);
                                        ivNoCar.setVisibility(View.VISIBLE);
                                        setAddVehicleVisible(true);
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
     * 从服务器获取已绑定车辆列表，全量替换本地数据后再增量同步
     */
    private void loadVehicles() {
        // Replaces the local table with the server's list. Rows are deleted only if some exist,
        // and the new list is inserted only when totalcount is above 0, so totalcount rather than
        // the list size decides. After the views are updated, loadVipVehicles syncs again.
        Map<String, String> param = new HashMap<String, String>();
        param.put("mobilenum", mobileNum);
        param.put("clientid", GlobalState.clientId);
        try {
            String requestStr = ApiClient.buildSignedRequest(GlobalState.sessionid, "getVehicleList1", param);
            RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), requestStr);
            ApiClient.getInstance(getApplicationContext()).getApi()
                    .getVehicleList(body).enqueue(new retrofit2.Callback<BaseResponse>() {
                @Override
                public void onFailure(Call<BaseResponse> call, Throwable t) {
                    dismissProgress();
                    LogUtils.logDebug(className, t.getMessage());

                    if (!CarManagerActivity.this.isFinishing()) {
                        DialogUtils.createNoticeDialog(CarManagerActivity.this,
                                "获取已绑定车辆失败",
                                "请检查网络连接")
                                .show();
                    }
                }

                @Override
                public void onResponse(Call<BaseResponse> call,
                                       Response<BaseResponse> response) {
                    BaseResponse respObj = response.body();
                    if (respObj == null)
                        return;

                    if (respObj.getResult() == 1) {
                        switch (respObj.getErrorcode()) {
                            case 0:
                                dismissProgress();
                                delegate.showMessage(respObj.getDescription());
                                break;
                            case 1:
                                // Sets pendingAction to 3 so onSuccess calls this full reload
                                // again with the refreshed key.
                                pendingAction = 3;
                                presenter.refreshKey();
                                break;
                            case 2:
                                dismissProgress();
                                showReloginDialog(respObj.getDescription());
                                break;
                        }

                    } else  // 成功
                    {
                        if (null != respObj.getData()) {
                            dismissProgress();
                            String data = TripleDesCrypto.decryptWithKey(respObj.getData(), GlobalState.key);
                            LogUtils.logDebug("data", data);

                            VehicleListResponse vehicleResp = JsonUtils
                                    .fromJson(data, VehicleListResponse.class);
                            if (null != vehicleResp) {
                                // clear
                                if (VehicleDao.getCount(CarManagerActivity.this) > 0) {
                                    ParkDbHelper.clearVehicleData(CarManagerActivity.this);
                                }

                                // save to local
                                if (vehicleResp.getTotalcount() > 0) {
                                    VehicleDao.addList(CarManagerActivity.this, vehicleResp.getList());
                                }

                                vehicleList = VehicleDao.getList(CarManagerActivity.this);
                                adapter.setData(vehicleList);
                                adapter.setEditMode(isEditMode);
                                // Edit mode returns early, so the later loadVipVehicles call is
                                // skipped.
                                if (isEditMode) {
                                    if (vehicleList.size() == 0) {
                                        setAddVehicleVisible(false);
                                    }
                                    return;
                                }
                                // 展示本地车辆列表
                                if (null != vehicleList && vehicleList.size() >= 5) {
                                    setAddVehicleVisible(false);
                                } else {
                                    setAddVehicleVisible(true);
                                }
                            }
                        }

                        // Runs on every successful response outside edit mode, even when the data
                        // field is null. It sends a second request that applies the incremental
                        // merge and refreshes all list views.
                        loadVipVehicles();
                    }
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
