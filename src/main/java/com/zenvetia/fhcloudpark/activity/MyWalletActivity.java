/*
 * Shows the user's wallet: the balance, the coupon count, links to the recharge, coupon and
 * payment screens, and a full balance refund. initData registers this activity as the key
 * manager's listener and as a user-change listener, then paints the cached user at once. Each
 * onResume posts a signed getAccountInfo request, and its decrypted reply is handed to the user
 * manager, where this activity listens through onUserChanged. When either request comes back with
 * result 1 and error code 1, pendingAction records which request to repeat, the key is refreshed,
 * and onSuccess replays that request. onDestroy removes both listeners.
 */
package com.zenvetia.fhcloudpark.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.zenvetia.fhcloudpark.R;
import com.zenvetia.fhcloudpark.account.KeyManager;
import com.zenvetia.fhcloudpark.account.UserManager;
import com.zenvetia.fhcloudpark.base.BaseActivity;
import com.zenvetia.fhcloudpark.config.GlobalState;
import com.zenvetia.fhcloudpark.model.BaseResponse;
import com.zenvetia.fhcloudpark.model.UserBean;
import com.zenvetia.fhcloudpark.network.ApiClient;
import com.zenvetia.fhcloudpark.utils.DialogUtils;
import com.zenvetia.fhcloudpark.utils.JsonUtils;
import com.zenvetia.fhcloudpark.utils.LogUtils;
import com.zenvetia.fhcloudpark.utils.MoneyFormatter;
import com.zenvetia.fhcloudpark.utils.RepeatTapGuard;
import com.zenvetia.fhcloudpark.utils.TripleDesCrypto;
import com.zenvetia.fhcloudpark.widget.SwipeBackLayout;

import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 我的钱包
 */
public class MyWalletActivity extends BaseActivity implements KeyManager.KeyListener, UserManager.UserChangeListener {
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.title)
    TextView tbtitle;
    @BindView(R.id.activity_main)
    LinearLayout activityMain;
    @BindView(R.id.tv_balance_value)
    TextView tvBalanceValue;
    @BindView(R.id.iv_coupon)
    ImageView ivCoupon;
    @BindView(R.id.tv_coupon_value)
    TextView tvCouponValue;
    @BindView(R.id.iv_payment)
    ImageView ivPayment;
    @BindView(R.id.tv_payment_value)
    TextView tvPaymentValue;
    @BindView(R.id.rl_balance)
    RelativeLayout rlBalance;
    @BindView(R.id.rl_coupon)
    RelativeLayout rlCoupon;
    @BindView(R.id.rl_payment)
    RelativeLayout rlPayment;
    @BindView(R.id.bt_gocz)
    Button btGoCz;
    @BindView(R.id.tv_balance_name)
    TextView tvBalanceName;
    @BindView(R.id.tv_dj_status)
    TextView tvDjStatus;
    @BindView(R.id.tv_dj_value)
    TextView tvDjValue;
    @BindView(R.id.tv_refund)
    TextView tvRefund;
    @BindView(R.id.tv_mycoupon_name)
    TextView tvMycouponName;
    @BindView(R.id.tv_mycoupon_value)
    TextView tvMycouponValue;
    @BindView(R.id.bt_gomycoupon)
    Button btGomycoupon;
    @BindView(R.id.rl_mycoupon)
    RelativeLayout rlMycoupon;
    /**
     * Account name from getUserName, sent as the "mobilenum" parameter of both signed requests and
     * passed to the upgrade dialog.
     */
    private String mobileNum;
    /**
     * Which request onSuccess repeats after a key refresh: 1 for fetchAccountInfo, 2 for
     * requestBalanceRefund, and any other value (0 at start) repeats nothing. It is only ever set
     * to 1 or 2 and not cleared, so each later onSuccess repeats the request recorded last.
     */
    private int pendingAction;
    private UserBean userBean;
    private KeyManager keyManager;
    private UserManager userBeanManager;

    @Override
    public void initViews() {
        super.initViews();
    }

    /**
     * Order matters: the key manager listener must be set before any request can ask for a key
     * refresh, and bindUser must run because onDestroy uses the userBeanManager it assigns.
     */
    @Override
    public void initData(Bundle savedInstanceState) {
        setDragEdge(SwipeBackLayout.DragEdge.LEFT);
        mobileNum = getUserName();
        keyManager = getApp().getKeyManager();
        keyManager.setListener(this);
        setupToolbar();
        bindUser();
    }

    @Override
    public void onUserChanged(UserBean user) {
        if (user != null) {
            showBalance(user);
        }
    }

    /**
     * Paints the balance through MoneyFormatter and the coupon count as plain text; a null bean
     * leaves the views as they are. tvCouponValue is hidden for every count, and its text is only
     * rewritten when the count is nonzero, for example a count of 3 gives "可用3张".
     */
    private void showBalance(UserBean bean) {
        if (bean != null) {
            String balance = MoneyFormatter.format(bean.getSysbalance());
            tvBalanceValue.setText(balance);
            // Appending "" turns the int into a String, so setText takes it as text rather than as
            // a string resource id, which would fail for a count such as 3.
            tvMycouponValue.setText(bean.getCouponnum() + "");
            if (bean.getCouponnum() != 0) {
                tvCouponValue.setVisibility(View.GONE);
                tvCouponValue.setText("可用" + bean.getCouponnum() + "张");
            } else {
                tvCouponValue.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Called by the key manager when a key refresh fails. Code 0 shows the message, 2 asks the
     * user to log in again and 3 opens the upgrade dialog; any other code does nothing and leaves
     * the progress dialog open.
     */
    @Override
    public void onError(String error, int errorCode) {
        switch (errorCode) {
            case 0:
                dismissProgress();
                getController().showMessage(error);
                break;
            case 2:
                // 需要重新登录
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
        return R.layout.activity_my_wallet;
    }

    @OnClick(R.id.bt_gocz)
    public void btGoCz() {
        startActivityTo(RechargeActivity.class, new Intent());
    }

    /**
     * ParkingTicketActivity reads its extras from a nested Bundle under "args", here with "from"
     * set to "1"; goCoupon and goMyCoupon build the same intent.
     */
    @OnClick(R.id.bt_gomycoupon)
    public void btGoMycoupon() {
        Intent intent = new Intent(getApplicationContext(), ParkingTicketActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("from", "1");
        intent.putExtra("args", bundle);
        startActivity(intent);
    }

    @Override
    public boolean isSwipeBackEnabled() {
        return true;
    }

    /**
     * Called by the key manager after a refresh that one of the requests asked for, to replay the
     * request pendingAction names.
     */
    @Override
    public void onSuccess() {
        // 1: retry loading the account info, 2: retry the balance refund
        if (pendingAction == 1) {
            fetchAccountInfo();
        }else if(pendingAction == 2) {
            requestBalanceRefund();
        }
    }

    /**
     * The account info is fetched again on every resume, so the balance is current when the user
     * returns from, for example, the recharge screen.
     */
    @Override
    protected void onResume() {
        super.onResume();
        fetchAccountInfo();
    }

    /**
     * Clearing the key manager's listener stops it calling back into this destroyed activity; the
     * user manager listener is removed the same way.
     */
    @Override
    protected void onDestroy() {
        if (keyManager != null) {
            keyManager.setListener(null);
        }
        userBeanManager.removeUserChangeListener(this);
        super.onDestroy();
    }

    private void setupToolbar() {
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_arrow_white_24dp);
        getSupportActionBar().setTitle("");
        tbtitle.setText("我的钱包");
    }

    /**
     * Registers for user changes and paints the cached user right away, so the screen shows
     * something before the network reply arrives.
     */
    private void bindUser() {
        userBeanManager = getApp().getMyUserBeanManager();
        userBean = userBeanManager.getUser();
        userBeanManager.addUserChangeListener(this);
        showBalance(userBean);

    }

    /**
     * Posts a signed balanceRefund request for mobileNum. A reply with result 1 carries an error
     * code: 0 shows the server's description, 1 refreshes the key and retries through onSuccess, 2
     * asks for a new login, and any other code only closes the progress dialog. Any other result
     * counts as success: it shows "退款成功!" and fetches the account info again, so the new balance
     * appears.
     */
    private void requestBalanceRefund() {
        Map<String, String> params = new HashMap<>();
        params.put("mobilenum", mobileNum);
        try {
            // The request body is the JSON string that buildSignedRequest makes from the session
            // id, the method name and the parameters. A JSONException is only printed, and the
            // progress dialog that goRefund opened stays up.
            String apkinfo = ApiClient.buildSignedRequest(GlobalState.sessionid, "balanceRefund", params);
            RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), apkinfo);
            ApiClient.getInstance(getApplicationContext()).getApi().balanceRefund(body).enqueue(new Callback<BaseResponse>() {
                @Override
                public void onFailure(Call<BaseResponse> call, Throwable t) {
                    dismissProgress();
                    LogUtils.logDebug(className, t.getMessage());
                    // The alert is only shown while the activity is not finishing, because showing
                    // a dialog on a window that is going away fails.
                    if (!isFinishing()) {
                        DialogUtils.createAlertDialog(MyWalletActivity.this, "余额退款" + "失败", "请检查网络连接")
                                .show();
                    }
                }

                @Override
                public void onResponse(Call<BaseResponse> call, Response<BaseResponse> response) {
                    BaseResponse baseResponse = response.body();
                    if (baseResponse != null) {
                        if (baseResponse.getResult() == 1) {
                            switch (baseResponse.getErrorcode()) {
                                case 0:
                                    dismissProgress();
                                    delegate.showMessage(baseResponse.getDescription());
                                    return;
                                case 1:
                                    // The progress dialog is left open on purpose: the refund will
                                    // run again from onSuccess once the key manager has a new key.
                                    pendingAction = 2;
                                    keyManager.refreshKey();
                                    break;
                                case 2:
                                    dismissProgress();
                                    showReloginDialog(baseResponse.getDescription());
                                    return;
                                default:
                                    dismissProgress();
                                    return;
                            }
                        } else {
                            dismissProgress();
                            getController().showMessage("退款成功!");
                            fetchAccountInfo();
                        }
                    } else {
                        dismissProgress();
                        getController().showMessage("余额退款" + "失败");
                    }
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Posts a signed getAccountInfo request for mobileNum. Error codes 0, 1 and 2 are handled as
     * in requestBalanceRefund, and other codes are ignored. A reply with any other result carries
     * encrypted user data. It closes the progress dialog on failure but opens none itself, so the
     * dialog it closes is one opened by the caller.
     */
    private void fetchAccountInfo() {
        Map<String, String> params = new HashMap<>();
        params.put("mobilenum", mobileNum);
        try {
            String apkinfo = ApiClient.buildSignedRequest(GlobalState.sessionid, "getAccountInfo", params);
            RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), apkinfo);
            ApiClient.getInstance(getApplicationContext()).getApi().getAccountInfo(body).enqueue(new Callback<BaseResponse>() {
                @Override
                public void onFailure(Call<BaseResponse> call, Throwable t) {
                    dismissProgress();
                    LogUtils.logDebug(className, t.getMessage());
                    if (!isFinishing()) {
                    }
                }

                @Override
                public void onResponse(Call<BaseResponse> call, Response<BaseResponse> response) {
                    BaseResponse baseResponse = response.body();
                    if (baseResponse != null) {
                        if (baseResponse.getResult() == 1) {
                            switch (baseResponse.getErrorcode()) {
                                case 0:
                                    dismissProgress();
                                    delegate.showMessage(baseResponse.getDescription());
                                    return;
                                case 1:
                                    // As in the refund path, the progress dialog stays open until
                                    // the replayed request finishes.
                                    pendingAction = 1;
                                    keyManager.refreshKey();
                                    break;
                                case 2:
                                {
                                    dismissProgress();
                                    showReloginDialog(baseResponse.getDescription());
                                    return;
                                }

                            }
                        } else {
                            // The data is decrypted with TripleDesCrypto under GlobalState.key and
                            // parsed into a UserBean. If the data is missing or parsing gives
                            // null, the cached user and the screen stay unchanged.
                            if (baseResponse.getData() != null) {
                                String replyInfo = TripleDesCrypto.decryptWithKey(baseResponse.getData(), GlobalState.key);
                                LogUtils.logDebug("data", replyInfo);
                                UserBean user = JsonUtils.fromJson(replyInfo, UserBean.class);
                                if (user != null) {
                                    // The screen is not painted here; the new balance reaches it
                                    // through onUserChanged.
                                    userBeanManager.updateUser(user);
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

    @OnClick(R.id.rl_balance)
    public void goBalance() {
        startActivityTo(RechargeActivity.class, new Intent());
    }

    @OnClick(R.id.rl_coupon)
    public void goCoupon() {
        Intent intent = new Intent(getApplicationContext(), ParkingTicketActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("from", "1");
        intent.putExtra("args", bundle);
        startActivity(intent);
    }

    @OnClick(R.id.rl_mycoupon)
    public void goMyCoupon() {
        Intent intent = new Intent(getApplicationContext(), ParkingTicketActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("from", "1");
        intent.putExtra("args", bundle);
        startActivity(intent);
    }

    @OnClick(R.id.rl_payment)
    public void goPayment() {
        startActivityTo(PaymentActivity.class, new Intent());
    }

    /**
     * Asks for confirmation before refunding the whole balance. The repeat-tap guard rejects a tap
     * that comes within 500 ms of the last one recorded under R.id.btn_submite and shows a toast
     * instead of the dialog.
     */
    @OnClick(R.id.tv_refund)
    public void goRefund() {
        if (RepeatTapGuard.isRepeatWithin(R.id.btn_submite, 500L)) {
            getController().showMessage("您点击太快了!");
            return;
        }
        DialogUtils.createDualChoiceDialog(MyWalletActivity.this, "提示", "您确定余额全部退款?",
                new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The progress dialog is opened before the request and is closed in every
                        // callback branch except error code 1, where the retried request takes it
                        // over.
                        showProgressDialog("正在退款中...");
                        requestBalanceRefund();
                    }

                }, new DialogInterface.OnClickListener() {

                    // The cancel choice only closes the dialog.
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }

                }).show();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return super.onCreateOptionsMenu(menu);
    }

    /**
     * The toolbar's up arrow closes the screen; the item is still passed to the superclass
     * afterwards.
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
