/*
 * Shows one points-exchange coupon that arrives in the intent under "pointcredit", styles it by
 * discount type, and enables the exchange button only when the cached point balance covers the
 * coupon's score. Pressing the button sends a signed exchangeIntegralDiscount request. On success
 * the activity posts MessageEvent 296 to the event bus and closes. When the server reports an
 * expired key (errorcode 1), a request records pendingAction and asks the shared KeyManager to
 * refresh. KeyManager then calls back onSuccess to replay the recorded request, or onError to
 * report the failure. The activity also listens to UserManager so that points follows user
 * updates, and it unregisters in onDestroy.
 */
package com.zenvetia.fhcloudpark.activity;

import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.zenvetia.fhcloudpark.R;
import com.zenvetia.fhcloudpark.account.KeyManager;
import com.zenvetia.fhcloudpark.account.UserManager;
import com.zenvetia.fhcloudpark.base.BaseActivity;
import com.zenvetia.fhcloudpark.config.GlobalState;
import com.zenvetia.fhcloudpark.event.EventBusProvider;
import com.zenvetia.fhcloudpark.event.MessageEvent;
import com.zenvetia.fhcloudpark.model.BaseResponse;
import com.zenvetia.fhcloudpark.model.IntegralDiscountItem;
import com.zenvetia.fhcloudpark.model.UserBean;
import com.zenvetia.fhcloudpark.network.ApiClient;
import com.zenvetia.fhcloudpark.utils.DateUtils;
import com.zenvetia.fhcloudpark.utils.DensityUtils;
import com.zenvetia.fhcloudpark.utils.DialogUtils;
import com.zenvetia.fhcloudpark.utils.JsonUtils;
import com.zenvetia.fhcloudpark.utils.LogUtils;
import com.zenvetia.fhcloudpark.utils.MoneyFormatter;
import com.zenvetia.fhcloudpark.utils.TripleDesCrypto;
import com.zenvetia.fhcloudpark.widget.SwipeBackLayout;
import com.zhy.autolayout.AutoFrameLayout;
import com.zhy.autolayout.AutoLinearLayout;

import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 描述：     积分兑换
 */
public class PointCreditDetailActivity extends BaseActivity implements KeyManager.KeyListener, UserManager.UserChangeListener {
    @BindView(R.id.activity_main)
    LinearLayout activityMain;
    @BindView(R.id.tv_coupon_yxq)
    TextView tvCouponYxq;
    @BindView(R.id.tv_coupon_date)
    TextView tvCouponDate;
    @BindView(R.id.tv_coupon_jf)
    TextView tvCouponJf;
    @BindView(R.id.tv_coupon_value)
    TextView tvCouponValue;
    @BindView(R.id.tv_coupon_dw)
    TextView tvCouponDw;
    @BindView(R.id.iv_coupon_bg_left)
    ImageView ivCouponBgLeft;
    @BindView(R.id.ll_coupon_left)
    AutoLinearLayout llCouponLeft;
    @BindView(R.id.iv_coupon_type)
    ImageView ivCouponType;
    @BindView(R.id.ll_coupon_right)
    AutoLinearLayout llCouponRight;
    @BindView(R.id.iv_coupon_bg_right)
    ImageView ivCouponBgRight;
    @BindView(R.id.tv_coupon_content)
    TextView tvCouponContent;
    @BindView(R.id.tv_coupon_sm)
    TextView tvCouponSm;
    @BindView(R.id.btn_coupon_dh)
    TextView btnCouponDh;
    @BindView(R.id.coupon_info)
    AutoLinearLayout couponInfo;
    @BindView(R.id.fl_coupon)
    AutoFrameLayout flCoupon;
    @BindView(R.id.title)
    TextView tbtitle;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    /**
     * Read from the intent in initData. If it is null, setupViews leaves every coupon view at its
     * layout defaults and never attaches a click listener.
     */
    private IntegralDiscountItem discountItem;
    private KeyManager keyManager;

    /**
     * Holds 0 until a request receives an expired-key error. After that it keeps the last recorded
     * value, which onSuccess uses to choose which request to replay.
     */
    private int pendingAction; //密钥刷新后重试：1-获取账户信息,2-兑换停车券
    private String mobileNum;
    private UserBean userBean;
    private UserManager userBeanManager;
    /**
     * Cached balance that is compared against the coupon score. setupViews seeds it and
     * onUserChanged refreshes it.
     */
    private int points;

    /**
     * Same toolbar setup as the payment screen: the action bar title is blanked and the text goes
     * into tbtitle.
     */
    private void setupToolbar() {
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_arrow_white_24dp);
        getSupportActionBar().setTitle("");
        tbtitle.setText("积分兑换");
    }


    private void setupViews() {

        // Registers as a user-change listener here; onDestroy removes it, and relies on
        // userBeanManager having been set by this call.
        userBeanManager = getApp().getMyUserBeanManager();
        userBean = userBeanManager.getUser();
        userBeanManager.addUserChangeListener(this);

        // userBean must be non-null here, because its points are read before any null check.
        points = userBean.getPoints();
        if (discountItem != null) {
            // An activitydate of "0" means the coupon does not expire, so the date view is hidden
            // rather than left blank.
            if (discountItem.getActivitydate().equals("0")) {
                tvCouponYxq.setText("长期有效");
                tvCouponDate.setVisibility(View.GONE);
            } else {
                tvCouponYxq.setText("有效期至");
                tvCouponDate.setVisibility(View.VISIBLE);
                String text = DateUtils.reformat(discountItem.getEnddatestr(), "yyyy-mm-dd", "yyyy年mm月dd日");
                tvCouponDate.setText(text);
            }
            // Both casts require the two containers to sit inside a RelativeLayout, otherwise a
            // ClassCastException is thrown.
            RelativeLayout.LayoutParams layoutParam1 = (RelativeLayout.LayoutParams) llCouponLeft.getLayoutParams();
            RelativeLayout.LayoutParams layoutParam2 = (RelativeLayout.LayoutParams) llCouponRight.getLayoutParams();

            // Type "0" shows a formatted amount with no unit, "1" shows a raw number followed by
            // "小时", and "2" hides the value block and switches to the blue theme. Any other type
            // skips styling but still fills in the score, the description and the button.
            switch (discountItem.getDiscounttype()) {
                case "0":
                    // 优惠折扣
                    String price = MoneyFormatter.formatAmount(discountItem.getDiscountamount());
                    tvCouponValue.setText(price);
                    tvCouponDw.setVisibility(View.GONE);
                    llCouponLeft.setVisibility(View.VISIBLE);
                    ivCouponBgLeft.setImageResource(R.drawable.integral_coupon_bg_left);
                    ivCouponBgRight.setImageResource(R.drawable.integral_coupon_bg_right);
                    ivCouponType.setImageResource(R.drawable.coupon_integral_type_money);
                    layoutParam1.leftMargin = DensityUtils.dip2px(this, 37.0F);
                    layoutParam1.rightMargin = DensityUtils.dip2px(this, 18.0F);
                    llCouponLeft.setLayoutParams(layoutParam1);
                    layoutParam2.leftMargin = 0;
                    llCouponRight.setLayoutParams(layoutParam2);
                    flCoupon.setBackgroundResource(R.color.coupon_green);
                    // setTextAppearance(int) exists only from API 23, so older devices use the
                    // overload that takes a Context.
                    if (Build.VERSION.SDK_INT < 23) {
                        btnCouponDh.setTextAppearance(activity, R.style.btn_ljdh_green_middle);
                    } else {
                        btnCouponDh.setTextAppearance(R.style.btn_ljdh_green_middle);
                    }
                    btnCouponDh.setBackgroundResource(R.drawable.selector_btn_green_ljdh);
                    break;
                case "1":
                    // 时间券
                    tvCouponValue.setText(discountItem.getDiscountamount() + "");
                    tvCouponDw.setVisibility(View.VISIBLE);
                    llCouponLeft.setVisibility(View.VISIBLE);
                    ivCouponBgLeft.setImageResource(R.drawable.integral_coupon_bg_left);
                    ivCouponBgRight.setImageResource(R.drawable.integral_coupon_bg_right);
                    tvCouponDw.setText("小时");
                    ivCouponType.setImageResource(R.drawable.coupon_integral_type_time);
                    layoutParam1.leftMargin = DensityUtils.dip2px(this, 37.0F);
                    layoutParam1.rightMargin = DensityUtils.dip2px(this, 18.0F);
                    llCouponLeft.setLayoutParams(layoutParam1);
                    layoutParam2.leftMargin = 0;
                    llCouponRight.setLayoutParams(layoutParam2);
                    flCoupon.setBackgroundResource(R.color.coupon_green);
                    if (Build.VERSION.SDK_INT < 23) {
                        btnCouponDh.setTextAppearance(activity, R.style.btn_ljdh_green_middle);
                    } else {
                        btnCouponDh.setTextAppearance(R.style.btn_ljdh_green_middle);
                    }
                    btnCouponDh.setBackgroundResource(R.drawable.selector_btn_green_ljdh);
                    break;
                case "2":
                    // 不计时券
                    ivCouponType.setImageResource(R.drawable.coupon_integral_type_free);
                    llCouponLeft.setVisibility(View.GONE);
                    ivCouponBgLeft.setImageResource(R.drawable.integral_coupon_bg_left_blue);
                    ivCouponBgRight.setImageResource(R.drawable.integral_coupon_bg_right_blue);
                    // With the left value block gone, the right block takes the 37dp left margin
                    // so the content keeps the same indent.
                    layoutParam2.leftMargin = DensityUtils.dip2px(this, 37.0F);
                    llCouponRight.setLayoutParams(layoutParam2);
                    flCoupon.setBackgroundResource(R.color.blue);
                    if (Build.VERSION.SDK_INT < 23) {
                        btnCouponDh.setTextAppearance(activity, R.style.btn_ljdh_middle);
                    } else {
                        btnCouponDh.setTextAppearance(R.style.btn_ljdh_middle);
                    }
                    btnCouponDh.setBackgroundResource(R.drawable.selector_btn_blue_ljdh);
                    break;
                default:
                    break;
            }
            tvCouponJf.setText(discountItem.getScore() + "积分");
            tvCouponContent.setText(discountItem.getDiscountinfo());
            // The exchange is allowed only when score ≤ points. With a score of 500, a balance of
            // 300 disables the button, while a balance of exactly 500 enables it.
            if (discountItem.getScore() > points) {
                btnCouponDh.setEnabled(false);
                btnCouponDh.setText("立即兑换");
                // The listener is removed as well as the button being disabled, so that a tap on
                // the disabled view cannot start an exchange.
                btnCouponDh.setOnClickListener(null);
            } else {
                btnCouponDh.setEnabled(true);
                btnCouponDh.setText("立即兑换");
                btnCouponDh.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The progress dialog opens before the request starts. Response paths
                        // dismiss it, except the expired-key path, which leaves it open until the
                        // replayed request finishes or onError dismisses it.
                        showProgressDialog("正在兑换停车券...");
                        exchangeCoupon();
                    }
                });
            }
            tvCouponSm.setText(getResources().getString(R.string.coupon_sm));
        }


    }


    /**
     * Requests the account for mobileNum. On success it decrypts the payload with GlobalState.key,
     * parses it into a UserBean and hands it to userBeanManager. On an expired key it records
     * action 1 so that onSuccess replays this call.
     */
    private void fetchAccountInfo() {
        Map<String, String> argMap = new HashMap<String, String>();
        argMap.put("mobilenum", mobileNum);
        String json = null;
        try {
            // The body is signed using the session id and method name. A JSONException thrown here
            // is caught below, and no request is sent.
            json = ApiClient.buildSignedRequest(GlobalState.sessionid, "getAccountInfo", argMap);
            RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);
            ApiClient.getInstance(getApplicationContext()).getApi().getAccountInfo(body).enqueue(new Callback<BaseResponse>() {

                @Override
                public void onResponse(Call<BaseResponse> call, Response<BaseResponse> response) {
                    BaseResponse obj = response.body();
                    if (obj != null) {
                        // A result of 1 marks a server-side failure, and errorcode then selects
                        // the handling: 0 shows the message, 1 triggers a key refresh, 2 asks the
                        // user to log in again.
                        if (obj.getResult() == 1) {
                            //失败
                            switch (obj.getErrorcode()) {
                                case 0:
                                    //其他错误
                                    dismissProgress();
                                    delegate.showMessage(obj.getDescription());
                                    break;
                                case 1:
                                    //密钥失效，重新获取key
                                    pendingAction = 1;
                                    keyManager.refreshKey();
                                    break;
                                case 2:
                                    dismissProgress();
                                    showReloginDialog(obj.getDescription());
                                    break;
                                default:
                                    break;
                            }
                        } else {
                            if (obj.getData() != null) {
                                String data1 = obj.getData();
                                // The data field arrives encrypted with the current session key
                                // and must be decrypted before it can be parsed as JSON.
                                data1 = TripleDesCrypto.decryptWithKey(data1, GlobalState.key);
                                LogUtils.logDebug("data", data1);
                                UserBean bean = JsonUtils.fromJson(data1, UserBean.class);
                                // If parsing yields null, the stored user is left unchanged.
                                if (bean != null) {
                                    userBeanManager.updateUser(bean);
                                }

                            }
                        }

                    }
                }

                @Override
                public void onFailure(Call<BaseResponse> call, Throwable t) {
                    dismissProgress();
                    LogUtils.logDebug(className, t.getMessage());
                    if (!isFinishing()) {
                    }
                }

            });
        } catch (JSONException je) {
            je.printStackTrace();
        }
    }


    /**
     * Sends the exchange for the displayed coupon. It is reached from the enabled button or
     * replayed from onSuccess, and in both cases discountItem has already been shown, so it is
     * non-null.
     */
    private void exchangeCoupon() {
//       兑换停车卷
        Map<String, String> argMap = new HashMap<String, String>();
        argMap.put("mobilenum", mobileNum);
        // The numeric discount id is concatenated with "" because the argument map holds only
        // strings.
        argMap.put("discountid",discountItem.getDiscountid()+"");
        String json = null;
        try {
            json = ApiClient.buildSignedRequest(GlobalState.sessionid, "exchangeIntegralDiscount", argMap);
            RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);
            ApiClient.getInstance(getApplicationContext()).getApi().exchangeIntegralDiscount(body).enqueue(new Callback<BaseResponse>() {

                @Override
                public void onResponse(Call<BaseResponse> call, Response<BaseResponse> response) {
                    BaseResponse obj = response.body();
                    if (obj != null) {
                        // Uses the same failure protocol as fetchAccountInfo, but here action 2 is
                        // recorded so that the exchange itself is replayed after the key refresh.
                        if (obj.getResult() == 1) {
                            //失败
                            switch (obj.getErrorcode()) {
                                case 0:
                                    //其他错误
                                    dismissProgress();
                                    delegate.showMessage(obj.getDescription());
                                    break;
                                case 1:
                                    //密钥失效，重新获取key
                                    pendingAction = 2;
                                    keyManager.refreshKey();
                                    break;
                                case 2:
                                    dismissProgress();
                                    showReloginDialog(obj.getDescription());
                                    break;
                                default:
                                    dismissProgress();
                                    break;
                            }
                        } else {
                            dismissProgress();
                            getController().showMessage("兑换成功!");
                            // Subscribers on the event bus are notified with code 296 before this
                            // screen closes.
                            EventBusProvider.getInstance().post(new MessageEvent(296));
                            finish();
                        }

                    } else {
                        dismissProgress();
                    }


                }

                @Override
                public void onFailure(Call<BaseResponse> call, Throwable t) {
                    dismissProgress();
                    LogUtils.logDebug(className, t.getMessage());
                    // The notice dialog is shown only while the activity is still alive, because
                    // showing a dialog on a finishing activity can fail.
                    if (!isFinishing()) {
                        DialogUtils.createNoticeDialog(PointCreditDetailActivity.this, "兑换停车券失败", "请检查网络连接").show();
                    }
                }

            });
        } catch (JSONException je) {
            je.printStackTrace();
        }
    }

    @Override
    public void initViews() {
        super.initViews();
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        setDragEdge(SwipeBackLayout.DragEdge.LEFT);
        // mobileNum and the key listener are set before any request can run, because both request
        // builders and the replay path depend on them.
        mobileNum = getUserName();
        keyManager = getApp().getKeyManager();
        keyManager.setListener(this);
        if (getIntent() != null) {
            // The coupon must be loaded before setupViews, which reads it to fill the card.
            discountItem = (IntegralDiscountItem) getIntent().getSerializableExtra("pointcredit");
        }
        setupToolbar();
        setupViews();
    }

    @Override
    public void onUserChanged(UserBean user) {
        // A null user is ignored, and only the cached balance is updated.
        if (user != null) {
            points = user.getPoints();
        }
    }

    @Override
    public void onError(String error, int errorCode) {
        // Handles key-refresh failures: code 0 shows the message, 2 asks for a new login, and 3
        // opens the upgrade dialog. Other codes are ignored.
        switch (errorCode) {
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
            default:
                break;
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_point_credit_detail;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the addUserChangeListener call in setupViews, so that the manager stops
        // calling back into a destroyed activity.
        userBeanManager.removeUserChangeListener(this);
    }

    @Override
    public boolean isSwipeBackEnabled() {
        return true;
    }

    @Override
    public void onSuccess() {
        // Called by KeyManager after a successful refresh. It replays whichever request last
        // reported an expired key, and does nothing while pendingAction is still 0.
        if (pendingAction == 1) {
            fetchAccountInfo();
        } else if (pendingAction == 2) {
            exchangeCoupon();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // The toolbar's up arrow arrives as android.R.id.home and closes the screen without
            // exchanging anything.
            case android.R.id.home:
                finish();
                break;
            default:
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }
}
