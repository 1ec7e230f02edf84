/*
 * Builds the account page for the signed-in user: phone, balance, avatar, daily sign-in state and
 * the bound-vehicle list, plus taps that open other screens. Every server call follows one
 * pattern: a signed JSON body from ApiClient.buildSignedRequest, then on success a payload
 * decrypted with GlobalState.key and parsed with JsonUtils. An error code of 1 stores a
 * pendingAction number and asks the KeyManager to refresh the key, and its onSuccess callback
 * replays the matching request. Vehicles are cached in the ParkDbHelper vehicle table, and the
 * list is always drawn from that table, also when there is no network. Sign-in, invoice and
 * arrears dialogs are kept in fields and reused until they are cleared.
 */
package com.zenvetia.fhcloudpark.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.NestedScrollView;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.Toolbar;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.javonlee.dragpointview.view.DragPointView;
import com.zenvetia.fhcloudpark.R;
import com.zenvetia.fhcloudpark.account.KeyManager;
import com.zenvetia.fhcloudpark.account.UserManager;
import com.zenvetia.fhcloudpark.adapter.VehicleListAdapter;
import com.zenvetia.fhcloudpark.base.BaseActivity;
import com.zenvetia.fhcloudpark.config.AppConfig;
import com.zenvetia.fhcloudpark.config.GlobalState;
import com.zenvetia.fhcloudpark.database.ParkDbHelper;
import com.zenvetia.fhcloudpark.event.EventBusProvider;
import com.zenvetia.fhcloudpark.event.MessageEvent;
import com.zenvetia.fhcloudpark.model.BaseResponse;
import com.zenvetia.fhcloudpark.model.SignInResponse;
import com.zenvetia.fhcloudpark.model.UserBean;
import com.zenvetia.fhcloudpark.model.VehicleInfo;
import com.zenvetia.fhcloudpark.model.VehicleListResponse;
import com.zenvetia.fhcloudpark.network.ApiClient;
import com.zenvetia.fhcloudpark.utils.DialogUtils;
import com.zenvetia.fhcloudpark.utils.JsonUtils;
import com.zenvetia.fhcloudpark.utils.ListUtils;
import com.zenvetia.fhcloudpark.utils.LogUtils;
import com.zenvetia.fhcloudpark.utils.MoneyFormatter;
import com.zenvetia.fhcloudpark.utils.NetworkUtil;
import com.zenvetia.fhcloudpark.utils.PrefsHelper;
import com.zenvetia.fhcloudpark.utils.TripleDesCrypto;
import com.zenvetia.fhcloudpark.utils.image.ImageLoader;
import com.zenvetia.fhcloudpark.utils.image.ImageLoaderHolder;
import com.zenvetia.fhcloudpark.widget.MLImageView;
import com.zenvetia.fhcloudpark.widget.MyListView;
import com.zenvetia.fhcloudpark.widget.dialog.ArrearageDialog;
import com.zenvetia.fhcloudpark.widget.dialog.CheckInDialog;
import com.zenvetia.fhcloudpark.widget.dialog.InvoiceDialog;
import com.zenvetia.fhcloudpark.widget.dialog.PromptDialog;
import com.tubb.smrv.SwipeHorizontalMenuLayout;
import com.zhy.autolayout.AutoLinearLayout;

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
 * Acts as the KeyManager listener, so key refresh results arrive in onSuccess and onError. It also
 * acts as a UserManager change listener, so onUserChanged redraws the header. It registers for
 * both in setupViews.
 */
public class UserCenterActivity extends BaseActivity implements KeyManager.KeyListener, UserManager.UserChangeListener {

    @BindView(R.id.iv_circle)
    ImageView ivCircle;

    @BindView(R.id.tv_phone)
    TextView   tvPhone;
    /**
     * Badge that shows the sum of repaycount over all listed vehicles. refreshVehicleList hides it
     * when the sum is 0.
     */
    @BindView(R.id.drag_point_view)
    DragPointView dragPointView;
    @BindView(R.id.ll_add_car)
    LinearLayout  llAddCar;
    @BindView(R.id.lv_car)
    MyListView lvCar;
    @BindView(R.id.tv_balance_value)
    TextView          tvBalance;
    /**
     * Sign-in button. It is toggled against tvYqd so that only one of the two shows after
     * showUserInfo or a successful sign-in.
     */
    @BindView(R.id.tv_qd)
    TextView tvQd;
    @BindView(R.id.title)
    TextView  tbtitle;
    @BindView(R.id.ll_toolbar_right)
    LinearLayout  llToolbarRight;
    @BindView(R.id.iv_toolbar_right_setup)
    ImageView ivToolbarRightSetup;
    @BindView(R.id.toolbar)
    Toolbar   toolbar;

    @BindView(R.id.fl_animal1)
    FrameLayout flAnimal1;
    @BindView(R.id.iv_car1)
    ImageView   ivCar1;
    @BindView(R.id.imageView)
    ImageView   imageView;
    @BindView(R.id.ll_animal1)
    LinearLayout llAnimal1;
    @BindView(R.id.ll_animal2)
    LinearLayout llAnimal2;

    /**
     * Its refreshing state also acts as a flag. fetchAccountInfo goes on to load the vehicle list
     * only while the spinner is running.
     */
    @BindView(R.id.swipe_refresh)
    SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.iv_right_delete)
    ImageView          ivRightDelete;
    @BindView(R.id.iv_qianbao)
    ImageView ivQianbao;
    @BindView(R.id.iv_home_yueka)
    ImageView ivHomeYueka;
    @BindView(R.id.iv_home_order)
    ImageView ivHomeOrder;
    @BindView(R.id.iv_text)
    ImageView ivText;
    @BindView(R.id.ll_car_renzen)
    LinearLayout  llCarRenzen;
    @BindView(R.id.iv_know2)
    ImageView     ivKnow2;
    @BindView(R.id.ll_feedback)
    LinearLayout  llFeedback;
    @BindView(R.id.iv_swip_hande)
    ImageView     ivSwipHande;
    @BindView(R.id.sml)
    SwipeHorizontalMenuLayout sml;
    @BindView(R.id.iv_know)
    ImageView        ivKnow;
    @BindView(R.id.dp_yueka_view)
    DragPointView dpYuekaView;
    @BindView(R.id.tv_gocz)
    TextView      tvGocz;
    @BindView(R.id.ll_parking_record)
    LinearLayout  llParkingRecord;
    @BindView(R.id.ll_bill)
    LinearLayout  llBill;
    @BindView(R.id.tv_yqd)
    TextView          tvYqd;
    @BindView(R.id.iv_avatar)
    MLImageView aVatar;
    @BindView(R.id.ll_add_vehicle)
    LinearLayout  llAddVehicle;
    @BindView(R.id.ll_my_yueka)
    AutoLinearLayout llMyYueka;
    @BindView(R.id.ll_fapiao)
    AutoLinearLayout llFapiao;
    @BindView(R.id.set_icon_invoice)
    ImageView    setIconInvoice;
    @BindView(R.id.set_icon_yqhy)
    ImageView    setIconYqhy;
    @BindView(R.id.set_icon_help)
    ImageView    setIconHelp;
    @BindView(R.id.setting_rl_about)
    LinearLayout settingRlAbout;
    @BindView(R.id.setting_rl_help)
    LinearLayout settingRlHelp;
    @BindView(R.id.scroll_view)
    NestedScrollView scrollView;
    @BindView(R.id.setting_rl_invoice)
    LinearLayout     settingRlInvoice;
    @BindView(R.id.setting_rl_yqhy)
    LinearLayout     settingRlYqhy;


    /**
     * Shared key manager from the application. refreshKey answers through onSuccess or onError on
     * this activity.
     */
    private KeyManager keyManager;
    private UserManager userBeanManager;
    /**
     * Which request onSuccess replays after a key refresh: 0 account info, 1 vehicle list, 2
     * unbind, 3 auto-pay switch, 4 sign-in. The default 0 means a refresh with nothing recorded
     * reloads account info.
     */
    private int     pendingAction;
    private UserBean userBean;
    private VehicleListAdapter    vehicleListAdapter;
    /**
     * Snapshot of the cached vehicles taken just before the table is cleared in loadVehicleList.
     * It is compared with the fresh server list to decide whether the arrears dialog shows.
     */
    private List<VehicleInfo>     vehicleList      = new ArrayList<>();
    private String                mobileNum;
    /**
     * Latest read of the vehicle table. showLocalVehicles replaces it on every call.
     */
    private List<VehicleInfo>     localVehicleList = new ArrayList<>();
    /**
     * Vehicle chosen for unbind or an auto-pay change. It is set before the request so a replay
     * from onSuccess targets the same vehicle.
     */
    private VehicleInfo           selectedVehicle;
    /**
     * Auto-pay value parsed from the tapped vehicle in onSwitch. It is kept in a field because the
     * confirm dialog and the onSuccess replay send it later.
     */
    private int                   autoPayStatus;
    private ArrearageDialog       parkingRecordDialog;
    /**
     * Points from the last successful sign-in. They are also stored under the prefs key "getScore"
     * so showUserInfo can show them after a restart.
     */
    private int                   score;
    /**
     * Cached sign-in result dialog. showSignInDialog builds a new one only while this is null.
     */
    private CheckInDialog         signInDialog;
    private InvoiceDialog invoiceDialog;
    private boolean               isFirstComeForUser;
    /**
     * Invoice page address. It is fixed once in initData from the mobile number, so it reflects
     * the user at creation time.
     */
    private String                invoiceUrl;

    @Override
    public void initViews() {
        super.initViews();
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // The user name serves as the mobile number in every request body and as the token in the
        // invoice address.
        mobileNum = getUserName();
        invoiceUrl = AppConfig.INVOICE_URL+"?token="+mobileNum+"&deviceId=Android#/";
        // Wires the key and user managers and all click handlers. Network callbacks issued later
        // from onResume depend on keyManager being set here.
        setupViews();

        // Shows any user the base class already holds, so the header is filled before the fetch
        // started in onResume replaces it.
        userBean = getUserBean();
        if (userBean != null) {
            showUserInfo(userBean);
        }

    }


    /**
     * Gives the list a fixed height equal to all its rows, so every row is laid out at once rather
     * than scrolled inside the list. Each row is built with getView and measured with measure(0,
     * 0), which measures it unconstrained at its natural size.
     */
    public void setListViewHeight(ListView listView) {
        // 获取ListView对应的Adapter
        ListAdapter listAdapter = listView.getAdapter();
        // With no adapter yet there is nothing to measure, so the current height is kept.
        if (listAdapter == null) {
            return;
        }
        int totalHeight = 0;
        for (int i = 0; i < listAdapter.getCount(); i++) { // listAdapter.getCount()返回数据项的数目
            View listItem = listAdapter.getView(i, null, listView);
            // 计算子项View 的宽高
            listItem.measure(0, 0);
            // 统计所有子项的总高度
            totalHeight += listItem.getMeasuredHeight();
        }
        // The height is the sum of the rows plus one divider between each pair. For example, 3
        // rows of 120 px with a 2 px divider give 360 + 2 × 2 = 364. Callers in this class reach
        // here only with at least one row.
        ViewGroup.LayoutParams params = listView.getLayoutParams();
        // listView.getDividerHeight()获取子项间分隔符占用的高度
        // params.height最后得到整个ListView完整显示需要的高度
        params.height = totalHeight + listView.getDividerHeight() * (listAdapter.getCount() - 1);
        listView.setLayoutParams(params);
    }


    @OnClick(R.id.iv_toolbar_right_setup)
    public void onSettingClick() {
        startActivityTo(SettingActivity.class, new Intent());
    }

    /**
     * Sends the auto-pay flag for selectedVehicle. The parameter shadows the field, and the replay
     * from onSuccess passes the field back in.
     */
    private void setAutoPaySwitch(final int autoPayStatus) {
        Map<String, String> params = new HashMap<>();
        params.put("mobilenum", mobileNum);
        params.put("hpzl", selectedVehicle.getHpzl());
        params.put("hphm", selectedVehicle.getHphm());
        // The flag goes out as a string, for example 1 becomes "1".
        params.put("autopay", autoPayStatus + "");

        String url = "settingAutoPaySwitch";
        try {
            // buildSignedRequest combines the session id, the method name and the parameters into
            // one JSON string. A JSONException from it is caught at the end of the method, so no
            // request is sent.
            String jsonString = ApiClient.buildSignedRequest(GlobalState.sessionid,
                    url, params);
            RequestBody jsonPayload = RequestBody.create(
                    MediaType.parse("application/json; charset=utf-8"), jsonString);
            // Unbinding uses the same updateVehicle endpoint. Only the method name inside the
            // signed body tells the two calls apart.
            ApiClient.getInstance(getApplicationContext()).getApi().updateVehicle(jsonPayload)
                    .enqueue(new retrofit2.Callback<BaseResponse>() {
                        @Override
                        public void onFailure(Call<BaseResponse> call, Throwable t) {
                            dismissProgress();
                            LogUtils.logDebug(className, t.getMessage());
                            // The callback can arrive after the user has left, so no dialog is
                            // shown once the activity is finishing.
                            if (!isFinishing()) {
                                DialogUtils.createNoticeDialog(UserCenterActivity.this, "自动支付设置失败", "请检查网络连接").show();
                            }
                        }

                        @Override
                        public void onResponse(Call<BaseResponse> call,
                                               Response<BaseResponse> response) {
                            BaseResponse bodyData = response.body();
                            if (bodyData != null) {
                                // A result of 1 marks a failed call. Error code 1 asks for a key
                                // refresh and replay, 2 means a new login is needed, and 0 carries
                                // a message to show.
                                if (bodyData.getResult() == 1) {
                                    switch (bodyData.getErrorcode()) {
                                        case 1:
                                            // refresh the key; onSuccess retries the request
                                            pendingAction = 3;
                                            keyManager.refreshKey();
                                            break;
                                        case 2:
                                            dismissProgress();
                                            showReloginDialog(bodyData.getDescription());
                                            break;
                                        case 0:
                                            dismissProgress();
                                            getController().showMessage(bodyData.getDescription());
                                            break;
                                    }
                                } else {
                                    dismissProgress();
                                    getController().showMessage("设置成功!");
                                    // On success the vehicle list is reloaded so the switch shows
                                    // the server's state. Event 266 is posted so other subscribers
                                    // can refresh too.
                                    loadVehicleList();
                                    EventBusProvider.getInstance().post(
                                            new MessageEvent(266));
                                    if (autoPayStatus == 1) {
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
     * Reuses the cached dialog when one exists, so the data it shows comes from when it was built.
     * dailySignIn clears the field first to force a fresh build.
     */
    private void showSignInDialog(SignInResponse data) {
        if (signInDialog == null) {
            signInDialog = new CheckInDialog(this, data);
            signInDialog.setListener(new CheckInDialog.OnCheckInListener() {
                @Override
                public void onCheckInClick() {
                    // Turning the spinner on before fetchAccountInfo makes that fetch go on to
                    // reload the vehicle list.
                    swipeRefreshLayout.setRefreshing(true);//刷新请求数据
                    fetchAccountInfo();
                }
            });
        }
        // Showing is skipped while the dialog is already visible, so repeated calls do not stack
        // windows.
        if (!signInDialog.isShowing()) {
            Window window = signInDialog.getWindow();
            window.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
            window.setWindowAnimations(R.style.dialogWindowAnim);
            signInDialog.show();
        }
    }

    /**
     * type 1 is the confirm step for turning auto-pay off. type 2 sends the user to
     * PaymentActivity. info and imageView are used only on cancel.
     */
    private void showAutoPayDialog(String message, String content, String okText, String cancelText,
                                   int type, final VehicleInfo info, final ImageView imageView) {
        PromptDialog promptDialog = new PromptDialog(this, message, content, okText, cancelText,
                new PromptDialog.OnPromptListener() {
                    @Override
                    public void onOkClick() {
                        if (type == 1) {
                            showProgressDialog("正在关闭...");
                            // Sends the value onSwitch stored in the field, not anything read from
                            // the dialog.
                            setAutoPaySwitch(autoPayStatus);
                        } else if (type == 2) {
                            startActivityTo(PaymentActivity.class, new Intent());
                        }
                    }

                    @Override
                    public void onCancelClick() {

                        // Cancelling a type 1 prompt puts the switch drawable back to on and
                        // resets the vehicle's flag to "1". The row then matches the unchanged
                        // server state.
                        if (type == 1) {
                            if (imageView != null) {
                                imageView.setBackgroundResource(R.drawable.swith_on);
                                info.setIsautopay("1");
                            }

                        }
                    }
                });
        promptDialog.show();
    }

    /**
     * Posts a sign-in for the current mobile number. On success it shows the points in the header
     * and in the sign-in dialog.
     */
    private void dailySignIn() {
        Map<String, String> params = new HashMap<>();
        params.put("mobilenum", mobileNum);
        String url = "signIn";
        try {
            String jsonString = ApiClient.buildSignedRequest(GlobalState.sessionid,
                    url, params);
            RequestBody jsonPayload = RequestBody.create(
                    MediaType.parse("application/json; charset=utf-8"), jsonString);
            ApiClient.getInstance(getApplicationContext()).getApi().signIn(jsonPayload)
                    .enqueue(new retrofit2.Callback<BaseResponse>() {
                        @Override
                        public void onFailure(Call<BaseResponse> call, Throwable t) {
                            dismissProgress();
                            stopRefreshing();
                            LogUtils.logDebug(className, t.getMessage());
                            if (!isFinishing()) {
                                showAlertDialog("签到失败", "请检查网络连接");
                            }
                        }

                        @Override
                        public void onResponse(Call<BaseResponse> call,
                                               Response<BaseResponse> response) {
                            BaseResponse bodyData = response.body();
                            if (bodyData != null) {
                                if (bodyData.getResult() == 1) {
                                    switch (bodyData.getErrorcode()) {
                                        case 1:
                                            // refresh the key; onSuccess retries the request
                                            pendingAction = 4;
                                            keyManager.refreshKey();
                                            break;
                                        case 2:
                                            dismissProgress();
                                            showReloginDialog(bodyData.getDescription());
                                            break;
                                        case 0:
                                            dismissProgress();
                                            getController().showMessage(bodyData.getDescription());
                                            break;
                                    }
                                } else {
                                    if (bodyData.getData() != null) {
                                        dismissProgress();
                                        // The payload is encrypted. It is decrypted with
                                        // GlobalState.key before JSON parsing, so a stale key
                                        // gives text that will not parse.
                                        String decodedBody = TripleDesCrypto.decryptWithKey(bodyData.getData(),
                                                GlobalState.key);
                                        LogUtils.logDebug("data", decodedBody);
                                        SignInResponse data = JsonUtils.fromJson(decodedBody, SignInResponse.class);
                                        if (data != null) {
                                            tvQd.setVisibility(View.GONE);
                                            tvYqd.setVisibility(View.VISIBLE);
                                            score = data.getScore();
                                            // Persisting the score lets showUserInfo repeat the
                                            // points text on later visits the same day instead of
                                            // a generic signed-in line.
                                            PrefsHelper.getInstance(UserCenterActivity.this).putInt("getScore", score);
                                            tvYqd.setText("已签到+" + data.getScore() + "积分");
                                            // Clearing the cached dialog makes showSignInDialog
                                            // build a new one with this response's data.
                                            signInDialog = null;
                                            showSignInDialog(data);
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
     * Shows a title and text with an empty button handler. It is used for features that only
     * display a notice.
     */
    private void showMessageDialog(String title, String content) {
        DialogUtils.createNoticeDialogWithListener(
                UserCenterActivity.this,
                title,
                content,
                new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                }).show();
    }

    /**
     * Builds the invoice intro dialog once. Its button opens the invoice web page with invoiceUrl.
     */
    private void showInvoiceDialog() {
        if (invoiceDialog == null) {
            invoiceDialog = new InvoiceDialog(UserCenterActivity.this);
            invoiceDialog.setListener(new InvoiceDialog.OnInvoiceListener() {
                @Override
                public void onInvoiceClick() {
                    Intent intent = new Intent(activity, InVoiceWebViewActivity.class);
                    intent.putExtra("title", "发票");
                    intent.putExtra("url", invoiceUrl);
                    activity.startActivity(intent);
                }

            });
        }
        if (invoiceDialog != null && !invoiceDialog.isShowing()) {
            Display display = getWindowManager().getDefaultDisplay();
            WindowManager.LayoutParams attributes = invoiceDialog.getWindow().getAttributes();
            // The width is 75% of the display width. For example, a 1080 px wide display gives 810
            // px.
            attributes.width = (int) (display.getWidth() * 0.75);
            invoiceDialog.getWindow().setAttributes(attributes);
            Window window = invoiceDialog.getWindow();
            window.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
            window.setWindowAnimations(R.style.dialogWindowAnim);
            // Not cancelable, so back or an outside tap does not close it. Only the dialog's own
            // controls do.
            invoiceDialog.setCancelable(false);
            invoiceDialog.show();
        }
    }

    /**
     * Only a dialog that is showing is dismissed and dropped. A hidden instance stays cached and
     * is reused by showArrearsDialog.
     */
    private void dismissArrearsDialog() {
        if (parkingRecordDialog != null && parkingRecordDialog.isShowing()) {
            parkingRecordDialog.dismiss();
            parkingRecordDialog = null;
        }
    }

    /**
     * Shown after a vehicle load when ListUtils.hasRepayWarning reports unpaid parking. Its pay
     * button opens the parking records.
     */
    private void showArrearsDialog() {
        if (parkingRecordDialog == null) {
            parkingRecordDialog = new ArrearageDialog(UserCenterActivity.this);
            parkingRecordDialog.setListener(new ArrearageDialog.OnArrearageListener() {
                @Override
                public void onPayClick() {
                    startActivityTo(ParkingRecordActivity.class, new Intent());
                }
            });
        }
        if (parkingRecordDialog != null && !parkingRecordDialog.isShowing()) {
            Display display = getWindowManager().getDefaultDisplay();
            WindowManager.LayoutParams attributes = parkingRecordDialog.getWindow().getAttributes();
            // 70% of the display width. For example, 1080 px gives 756 px.
            attributes.width = (int) (display.getWidth() * 0.7);
            parkingRecordDialog.getWindow().setAttributes(attributes);
            Window window = parkingRecordDialog.getWindow();
            window.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
            window.setWindowAnimations(R.style.dialogWindowAnim);
            parkingRecordDialog.setCancelable(false);
            parkingRecordDialog.show();
        }
    }

    /**
     * Draws the vehicle section from the database cache. It is used offline from onResume and
     * after each server load has rewritten the table.
     */
    private void showLocalVehicles() {
        if (localVehicleList != null && localVehicleList.size() > 0) {
            localVehicleList.clear();
        }
        // A fresh read from the vehicle table. Whatever the server load stored is what appears
        // here.
        localVehicleList = ParkDbHelper.VehicleDao.getList(this);

        // With no cached vehicles, the list and badge are hidden and only the add-vehicle row
        // remains.
        if (localVehicleList == null || localVehicleList.size() == 0) {
            lvCar.setVisibility(View.GONE);
            llAddCar.setVisibility(View.VISIBLE);
            dragPointView.setVisibility(View.GONE);
        } else {
            lvCar.setVisibility(View.VISIBLE);
            refreshVehicleList(localVehicleList);
        }
    }

    /**
     * Fills the list and badge from the given vehicles. A null or empty list leaves the add row
     * visible and hides the badge.
     */
    private void refreshVehicleList(List<VehicleInfo> vehicleList) {
        if (vehicleList != null && vehicleList.size() > 0) {
            // The badge total adds each vehicle's repaycount. For example, counts 1, 0 and 2 give
            // a badge of "3". A total of 0 hides the badge.
            int sum = 0;
            for (int i = 0; i < vehicleList.size(); i++) {
                sum += vehicleList.get(i).getRepaycount();
            }
            if (sum > 0) {
                dragPointView.setVisibility(View.VISIBLE);
                dragPointView.setText("" + sum);
            } else {
                dragPointView.setVisibility(View.GONE);
            }
            // The adapter and its listener are created once. Later calls only swap the items, so
            // the callbacks survive reloads.
            if (vehicleListAdapter == null) {
                vehicleListAdapter = new VehicleListAdapter(this);
                vehicleListAdapter.setListener(new VehicleListAdapter.VehicleActionListener() {
                    @Override
                    public void onDelete(final VehicleInfo vehicleInfo, int position) {
                        DialogUtils.createHtmlDialog(UserCenterActivity.this, "提示", "确定解除绑定?",
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        // The vehicle is stored before the request so the
                                        // key-refresh replay in onSuccess unbinds the same one.
                                        selectedVehicle = vehicleInfo;
                                        showProgressDialog("正在解除绑定..");
                                        unbindVehicle();
                                    }
                                }
                        ).show();
                    }

                    @Override
                    public void onSwitch(final VehicleInfo vehicleInfo, int position, final ImageView imageView) {
                        // Reads the vehicle's current flag string. Integer.parseInt throws
                        // NumberFormatException if it is null or not numeric.
                        autoPayStatus = Integer.parseInt(vehicleInfo.getIsautopay());
                        selectedVehicle = vehicleInfo;
                        // A value of 1 is sent at once. Any other value first asks for
                        // confirmation, and cancelling that prompt restores the switch.
                        if (autoPayStatus == 1) {
                            showProgressDialog("正在打开...");
                            setAutoPaySwitch(autoPayStatus);
                        } else {
                            showAutoPayDialog("确定关闭自动支付功能吗？", "关闭自动支付，离场时后台将不能自动扣除余额里的金额，只能手动通过一网通银联卡或支付宝或者微信或者余额支付停车费",
                                    "确定", "取消", 1, vehicleInfo, imageView);
                        }

                    }

                    @Override
                    public void onItemClick(VehicleInfo vehicleInfo, int position) {
                        Intent intent = new Intent();
                        startActivityTo(CarManagerActivity.class, intent);
                    }
                });
            }
            // The items are set before the adapter is attached and before measuring.
            // setListViewHeight counts rows through the adapter, so it needs the new items in
            // place.
            vehicleListAdapter.setItems(vehicleList);
            lvCar.setAdapter(vehicleListAdapter);
            setListViewHeight(lvCar);

            // The add row disappears once 5 or more vehicles are bound. For example, 4 vehicles
            // keep it and 5 hide it.
            if (vehicleList.size() >= 5) {
                llAddCar.setVisibility(View.GONE);
            } else {
                llAddCar.setVisibility(View.VISIBLE);
            }
        } else {
            llAddCar.setVisibility(View.VISIBLE);
            dragPointView.setVisibility(View.GONE);
        }
    }

    /**
     * Fills the header from a user record. It runs from initData and, whenever UserManager reports
     * a change, from onUserChanged.
     */
    private void showUserInfo(UserBean userBean) {
        tvPhone.setText(userBean.getMobilenum());
        // A zero balance is written as the literal "0.00". Every other value goes through
        // MoneyFormatter.
        if (userBean.getSysbalance() == 0) {
            tvBalance.setText("0.00");
        } else {
            String af = MoneyFormatter.format(userBean.getSysbalance());
            tvBalance.setText(af);
        }
        // The user update can arrive from a network callback after the activity is destroyed.
        // Image loading is skipped then.
        if (!isDestroyed()) {
            ImageLoaderHolder.getInstance().load(aVatar,
                    userBean.getHeadsimgpath(),
                    new ImageLoader.ImageOptions(R.drawable.icon_touxiang, R.drawable.icon_touxiang));
        }
        String mIsSign = userBean.getIs_sign();
        // The string "1" means the user has already signed in. equals is called on the value
        // itself, so a null is_sign throws here.
        if (mIsSign.equals("1")) {
            tvQd.setVisibility(View.GONE);
            score =PrefsHelper.getInstance(UserCenterActivity.this).getInt("getScore", 0);
            tvYqd.setVisibility(View.VISIBLE);
            // A stored score of 0 means no points are known, so the generic signed-in text is
            // shown instead of a points line.
            if (score!=0){
                tvYqd.setText("已签到+"+score+"积分");
            }else {
                tvYqd.setText("今日已签到");
            }
        } else {
            tvQd.setVisibility(View.VISIBLE);
            tvYqd.setVisibility(View.GONE);
        }
    }

    @Override
    public boolean needsEventBus() {
        return true;
    }

    /**
     * EventBus calls this on the main thread, so the handlers may touch views directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(MessageEvent event) {
        if (event != null) {
            handleMessageEvent(event);
        }
    }

    protected void handleMessageEvent(MessageEvent event) {
        switch (event.getCode()) {
            // Code 296 refreshes account info behind a progress dialog. The spinner is not turned
            // on, so the vehicle list is not reloaded unless it is already running.
            case 296:
                showProgressDialog("获取用户信息...");
                fetchAccountInfo();
                break;
            default:
                break;
        }
    }

    @Override
    public void onUserChanged(UserBean userBean) {
        if (userBean != null) {
            showUserInfo(userBean);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_user_center;
    }

    @Override
    protected void onDestroy() {
        // Removes the listener added in setupViews, so UserManager no longer calls back into this
        // finished activity.
        super.onDestroy();
        userBeanManager.removeUserChangeListener(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        ImageLoaderHolder.getInstance().pause(this);
    }

    /**
     * Each resume refreshes the data. With network, the spinner starts and fetchAccountInfo chains
     * on to loadVehicleList. Without network, only the cached vehicles are drawn.
     */
    @Override
    protected void onResume() {
        super.onResume();
        ImageLoaderHolder.getInstance().resume(this);
        if (NetworkUtil.isNetworkAvailable(this)) {
            swipeRefreshLayout.setRefreshing(true);
            fetchAccountInfo();
        } else {
            showLocalVehicles();
        }
    }

    /**
     * The key manager reports a failed key refresh here. 0 shows the message, 2 asks for a new
     * login, and 3 opens the upgrade dialog. Any other code only leaves the progress state as it
     * is.
     */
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
    public boolean isSwipeBackEnabled() {
        return false;
    }

    /**
     * Called after a successful key refresh. It replays the request named by pendingAction, and
     * values outside 0 to 4 replay nothing.
     */
    @Override
    public void onSuccess() {
        if (pendingAction == 0) {
            fetchAccountInfo();
        } else if (pendingAction == 1) {
            loadVehicleList();
        } else if (pendingAction == 2) {
            unbindVehicle();
        } else if (pendingAction == 3) {
            setAutoPaySwitch(autoPayStatus);
        } else if (pendingAction == 4) {
            dailySignIn();
        }
    }

    private void setupViews() {
        // Becoming the key manager's listener here routes every refreshKey result from this
        // screen's requests back into onSuccess or onError.
        keyManager = getApp().getKeyManager();
        keyManager.setListener(this);


        userBeanManager = getApp().getMyUserBeanManager();
        userBean = userBeanManager.getUser();

        // Registration is paired with removeUserChangeListener in onDestroy.
        userBeanManager.addUserChangeListener(this);

        dragPointView.a((com.javonlee.dragpointview.a_2) null);
        // Clearing the drag and touch listeners leaves the badge with no handlers for those input
        // events. It stays a plain count display.
        dragPointView.setOnDragListener(null);
        dragPointView.setOnTouchListener(null);
        // Tapping the sign-in button shows progress and posts the sign-in. dailySignIn's callbacks
        // dismiss that progress.
        tvQd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showProgressDialog("签到中...");//点击后记得弹签到dialog
                dailySignIn();
            }
        });

        tvGocz.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivityTo(RechargeActivity.class, new Intent());
            }
        });

        llBill.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivityTo(BillActivity.class, new Intent());
            }
        });

        llParkingRecord.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivityTo(ParkingRecordActivity.class, new Intent());
            }
        });

        // This entry only shows a notice dialog and opens no screen.
        llMyYueka.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showMessageDialog("提示", "本功能还未开放!");
            }
        });

        llCarRenzen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivityTo(CarManagerActivity.class, new Intent());
            }
        });

        llFeedback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivityTo(MyFeedBackListActivity.class, new Intent());
            }
        });

        settingRlHelp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the generic web view on a fixed help page address, with a title extra.
                Intent intent4 = new Intent(activity, WebViewActivity.class);
                intent4.putExtra("title", "使用帮助");
                intent4.putExtra("url", "https://help.example/static/help/help.html");
                startActivity(intent4);
            }
        });

        settingRlYqhy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivityTo(Recommenfriend2Activity.class, new Intent());
            }
        });

        settingRlAbout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivityTo(AboutActivity.class, new Intent());
            }
        });

        aVatar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivityTo(UserProfileActivity.class, new Intent());
            }
        });

        llAddVehicle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivityTo(AddCarActivity.class, new Intent());
            }
        });
        // The first tap per mobile number shows the intro dialog and stores a flag under the
        // number followed by "_isInVoiceClick". Later taps open the invoice page directly.
        llFapiao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                boolean isInVoice = PrefsHelper.getInstance(UserCenterActivity.this).getBoolean(mobileNum+"_isInVoiceClick", false);
                if (!isInVoice){
                    showInvoiceDialog();
                    PrefsHelper.getInstance(UserCenterActivity.this).put(mobileNum+"_isInVoiceClick", Boolean.valueOf(true));
                    return;
                }
                Intent intent = new Intent(activity, InVoiceWebViewActivity.class);
                intent.putExtra("title", "发票");
                intent.putExtra("url", invoiceUrl);
                activity.startActivity(intent);
            }
        });
        isFirstComeForUser = PrefsHelper.getInstance(UserCenterActivity.this).getBoolean("isFirstComeForUser", true);
        // 设置刷新控件
        swipeRefreshLayout.setProgressViewEndTarget(false, 260);

        //设置下拉刷新的View
        if (scrollView != null) {
            // Pull-to-refresh is enabled only while the scroll view is at its top (scroll Y of 0).
            // An upward drag further down then scrolls the content instead of starting a refresh.
            scrollView.getViewTreeObserver().addOnScrollChangedListener(new ViewTreeObserver.OnScrollChangedListener() {
                @Override
                public void onScrollChanged() {
                    if (swipeRefreshLayout != null) {
                        swipeRefreshLayout.setEnabled(scrollView.getScrollY() == 0);
                    }
                }
            });
        }

        // A pull starts with the spinner already running, so fetchAccountInfo continues into
        // loadVehicleList.
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                fetchAccountInfo();
            }
        });

        swipeRefreshLayout.setColorSchemeResources(R.color.colorAccent, R.color.x_green, R.color.x_yellow, R.color.colorPrimary);

    }

    /**
     * Turns the spinner off only when it is running. The change is posted to the view's queue, so
     * it takes effect on the UI thread after the current work.
     */
    private void stopRefreshing() {
        if (swipeRefreshLayout.isRefreshing()) {
            swipeRefreshLayout.post(new Runnable() {
                @Override
                public void run() {
                    swipeRefreshLayout.setRefreshing(false);
                }
            });
        }
    }

    /**
     * Requests the account record for the mobile number. On success it hands the decrypted user to
     * UserManager and, while the spinner runs, goes on to load the vehicles.
     */
    private void fetchAccountInfo() {
        Map<String, String> params = new HashMap<>();
        params.put("mobilenum", mobileNum);

        String url = "getAccountInfo";
        try {
            String jsonString = ApiClient.buildSignedRequest(GlobalState.sessionid,
                    url, params);
            RequestBody jsonPayload = RequestBody.create(
                    MediaType.parse("application/json; charset=utf-8"), jsonString);
            ApiClient.getInstance(getApplicationContext()).getApi().getAccountInfo(jsonPayload)
                    .enqueue(new retrofit2.Callback<BaseResponse>() {
                        @Override
                        public void onFailure(Call<BaseResponse> call, Throwable t) {
                            dismissProgress();
                            stopRefreshing();
                            LogUtils.logDebug(className, t.getMessage());
                            if (!isFinishing()) {
                                showAlertDialog("获取账户信息失败", "请检查网络连接");
                            }
                        }

                        @Override
                        public void onResponse(Call<BaseResponse> call,
                                               Response<BaseResponse> response) {
                            BaseResponse bodyData = response.body();
                            if (bodyData != null) {
                                if (bodyData.getResult() == 1) {
                                    switch (bodyData.getErrorcode()) {
                                        case 1:
                                            // refresh the key; onSuccess retries the request
                                            pendingAction = 0;
                                            keyManager.refreshKey();
                                            break;
                                        case 2:
                                            dismissProgress();
                                            stopRefreshing();
                                            showReloginDialog(bodyData.getDescription());
                                            break;
                                        case 0:
                                            dismissProgress();
                                            stopRefreshing();
                                            getController().showMessage(bodyData.getDescription());
                                            break;
                                    }
                                } else {
                                    // A successful body without data leaves the progress and
                                    // spinner states untouched.
                                    if (bodyData.getData() != null) {
                                        dismissProgress();
                                        String decodedBody = TripleDesCrypto.decryptWithKey(bodyData.getData(),
                                                GlobalState.key);
                                        LogUtils.logDebug("data", decodedBody);
                                        UserBean result = JsonUtils.fromJson(decodedBody, UserBean.class);
                                        if (result != null) {
                                            // The header is not set here directly. It updates
                                            // through onUserChanged when UserManager reports the
                                            // new user.
                                            userBeanManager.updateUser(result);
                                        }
                                        // getAccountInfo执行了后loadVehicleList
                                        if (swipeRefreshLayout.isRefreshing()) {
                                            // This is reached when the fetch began with the
                                            // spinner on: from onResume, a pull, the sign-in
                                            // dialog, or a replay while it still spins. The
                                            // spinner is left running here, and loadVehicleList's
                                            // callbacks stop it.
                                            loadVehicleList();
                                        }
                                    }
                                }
                            } else {
                                // A response with no parsable body, such as an HTTP error, only
                                // clears the progress indicators.
                                dismissProgress();
                                stopRefreshing();
                            }
                        }
                    });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Fetches the bound vehicles, rewrites the local vehicle table with them, redraws from that
     * table and decides whether to show the arrears dialog.
     */
    private void loadVehicleList() {
        Map<String, String> params = new HashMap<>();
        params.put("mobilenum", mobileNum);
        // The client id from GlobalState is sent together with the mobile number for this call
        // only.
        params.put("clientid", GlobalState.clientId);

        String url = "getVehicleList1";
        try {
            String jsonString = ApiClient.buildSignedRequest(GlobalState.sessionid,
                    url, params);
            RequestBody jsonPayload = RequestBody.create(
                    MediaType.parse("application/json; charset=utf-8"), jsonString);
            ApiClient.getInstance(getApplicationContext()).getApi().getVehicleList(jsonPayload)
                    .enqueue(new retrofit2.Callback<BaseResponse>() {
                        @Override
                        public void onFailure(Call<BaseResponse> call, Throwable t) {
                            dismissProgress();
                            stopRefreshing();
                            LogUtils.logDebug(className, t.getMessage());
                            if (!isFinishing()) {
                                showAlertDialog("获取已绑定车辆失败", "请检查网络连接");
                            }
                        }

                        @Override
                        public void onResponse(Call<BaseResponse> call,
                                               Response<BaseResponse> response) {
                            BaseResponse bodyData = response.body();
                            if (bodyData != null) {
                                if (bodyData.getResult() == 1) {
                                    switch (bodyData.getErrorcode()) {
                                        case 1:
                                            // refresh the key; onSuccess retries the request
                                            pendingAction = 1;
                                            keyManager.refreshKey();
                                            break;
                                        case 2:
                                            dismissProgress();
                                            stopRefreshing();
                                            showReloginDialog(bodyData.getDescription());
                                            break;
                                        case 0:
                                            dismissProgress();
                                            stopRefreshing();
                                            getController().showMessage(bodyData.getDescription());
                                            break;
                                    }
                                } else {
                                    if (bodyData.getData() != null) {
                                        dismissProgress();
                                        // The spinner stops here, which ends the refresh begun in
                                        // fetchAccountInfo.
                                        stopRefreshing();
                                        String decodedBody = TripleDesCrypto.decryptWithKey(bodyData.getData(),
                                                GlobalState.key);
                                        LogUtils.logDebug("data", decodedBody);
                                        VehicleListResponse result = JsonUtils.fromJson(decodedBody, VehicleListResponse.class);
                                        if (result != null) {

                                            // The old rows are copied into vehicleList before the
                                            // table is cleared, so the arrears check can compare
                                            // old with new. When the table is empty, vehicleList
                                            // keeps its previous contents.
                                            if (ParkDbHelper.VehicleDao.getCount(UserCenterActivity.this) > 0) {
                                                vehicleList = ParkDbHelper.VehicleDao.getList(UserCenterActivity.this);
                                                ParkDbHelper.clearVehicleData(UserCenterActivity.this);
                                            }
                                            // A total count of 0 stores nothing. The table then
                                            // stays empty and showLocalVehicles shows the
                                            // add-vehicle row.
                                            if (result.getTotalcount() > 0)
                                                ParkDbHelper.VehicleDao.addList(UserCenterActivity.this, result.getList());

                                            // The screen is redrawn from the database, not from
                                            // result directly. For example, 3 rows returned after
                                            // 2 cached replace those 2, and 3 rows are shown.
                                            showLocalVehicles();
                                            if (ListUtils.hasRepayWarning(vehicleList, result.getList())) {
                                                showArrearsDialog();
                                            } else {
                                                dismissArrearsDialog();
                                            }

                                        }
                                    }
                                }
                            } else {
                                dismissProgress();
                                stopRefreshing();
                            }
                        }
                    });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Unbinds selectedVehicle for this mobile number. On success it reloads the list and posts
     * event 266.
     */
    private void unbindVehicle() {
        Map<String, String> params = new HashMap<>();
        params.put("mobilenum", mobileNum);
        // Both values come from selectedVehicle, which onDelete sets just before calling here.
        params.put("hpzl", selectedVehicle.getHpzl());
        params.put("hphm", selectedVehicle.getHphm());

        String url = "unBindVehicle";
        try {
            String jsonString = ApiClient.buildSignedRequest(GlobalState.sessionid,
                    url, params);
            RequestBody jsonPayload = RequestBody.create(
                    MediaType.parse("application/json; charset=utf-8"), jsonString);
            ApiClient.getInstance(getApplicationContext()).getApi().updateVehicle(jsonPayload)
                    .enqueue(new retrofit2.Callback<BaseResponse>() {
                        @Override
                        public void onFailure(Call<BaseResponse> call, Throwable t) {
                            dismissProgress();
                            LogUtils.logDebug(className, t.getMessage());
                            if (!isFinishing()) {
                                DialogUtils.createNoticeDialog(UserCenterActivity.this, "解绑车辆失败", "请检查网络连接").show();
                            }
                        }

                        @Override
                        public void onResponse(Call<BaseResponse> call,
                                               Response<BaseResponse> response) {
                            BaseResponse bodyData = response.body();
                            if (bodyData != null) {
                                if (bodyData.getResult() == 1) {
                                    switch (bodyData.getErrorcode()) {
                                        case 1:
                                            // refresh the key; onSuccess retries the request
                                            pendingAction = 2;
                                            keyManager.refreshKey();
                                            break;
                                        case 2:
                                            dismissProgress();
                                            showReloginDialog(bodyData.getDescription());
                                            break;
                                        case 0:
                                            dismissProgress();
                                            getController().showMessage(bodyData.getDescription());
                                            break;
                                    }
                                } else {
                                    dismissProgress();
                                    getController().showMessage("解绑成功!");
                                    // Reloading rewrites the cached table without the removed
                                    // vehicle, so the list and badge drop it.
                                    loadVehicleList();
                                    EventBusProvider.getInstance().post(
                                            new MessageEvent(266));
                                }
                            }
                        }
                    });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
