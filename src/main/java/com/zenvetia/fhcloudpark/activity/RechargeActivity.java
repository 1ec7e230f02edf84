/*
 * Runs the wallet screen: the user picks or types a recharge amount, the field is capped at 1000,
 * and the user chooses one of three channels, with payMode set to "2", "3" or "4". onRechargeClick
 * stores amount and totalFee and calls submitRecharge. That sends a signed "toRecharge" request,
 * decrypts the reply with GlobalState.key, and passes it to a WeChat PayReq, startAlipay or the
 * YWT flow. Every request (recharge, refund and balance query) handles a reply whose result is 1
 * by its errorcode. Code 1 records pendingAction and calls keyManager.refreshKey(), and onSuccess
 * then repeats the matching request. The balance reaches the screen through UserManager:
 * queryAccountInfo calls updateUser, and onUserChanged redraws it.
 */
package com.zenvetia.fhcloudpark.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.zenvetia.fhcloudpark.R;
import com.zenvetia.fhcloudpark.account.KeyManager;
import com.zenvetia.fhcloudpark.account.UserManager;
import com.zenvetia.fhcloudpark.config.AppConfig;
import com.zenvetia.fhcloudpark.config.GlobalState;
import com.zenvetia.fhcloudpark.model.BaseResponse;
import com.zenvetia.fhcloudpark.model.PayResponse;
import com.zenvetia.fhcloudpark.model.UserBean;
import com.zenvetia.fhcloudpark.network.ApiClient;
import com.zenvetia.fhcloudpark.pay.PayBaseActivity;
import com.zenvetia.fhcloudpark.utils.DialogUtils;
import com.zenvetia.fhcloudpark.utils.JsonUtils;
import com.zenvetia.fhcloudpark.utils.LogUtils;
import com.zenvetia.fhcloudpark.utils.MoneyFormatter;
import com.zenvetia.fhcloudpark.utils.RepeatTapGuard;
import com.zenvetia.fhcloudpark.utils.TripleDesCrypto;
import com.zenvetia.fhcloudpark.widget.SwipeBackLayout;
import com.zenvetia.fhcloudpark.ywtpay.YWTActivity;
import com.zenvetia.fhcloudpark.ywtpay.YwtPayUtils;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.HashMap;
import java.util.Map;
import java.util.regex.Pattern;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 充值界面Activity
 */
public class RechargeActivity extends PayBaseActivity implements KeyManager.KeyListener, UserManager.UserChangeListener {

  /**
   * Values held in pendingAction so that onSuccess knows which request to repeat after a key
   * refresh. refundBalance also sets ACTION_REFRESH, so after a refresh onSuccess calls
   * queryAccountInfo rather than repeating the refund.
   */
  private static final int ACTION_RECHARGE = 1;
  private static final int ACTION_REFRESH = 2;
  /**
   * Passed to registerApp in initActivity and onNewIntent, and set as PayReq.appId, so those three
   * uses must agree.
   */
  private static final String APP_ID = "YOUR_WECHAT_APP_ID";
  /**
   * Copied into PayReq.partnerId for every WeChat payment; the server reply supplies none.
   */
  private static final String PARTNER_ID = "YOUR_WECHAT_PARTNER_ID";
  @BindView(R.id.activity_main)
  LinearLayout activityMain;
  @BindView(R.id.btn_recharge)
  Button btnRecharge;
  @BindView(R.id.checkbox_wx)
  ImageView checkboxWx;
  @BindView(R.id.checkbox_ywt)
  ImageView checkboxYwt;
  @BindView(R.id.checkbox_zfb)
  ImageView checkboxZfb;
  @BindView(R.id.et_recharge_money)
  EditText etRechargeMoney;
  @BindView(R.id.ll_recharge_1)
  LinearLayout llRecharge1;
  @BindView(R.id.ll_recharge_2)
  LinearLayout llRecharge2;
  @BindView(R.id.ll_recharge_3)
  LinearLayout llRecharge3;
  @BindView(R.id.ll_recharge_4)
  LinearLayout llRecharge4;
  @BindView(R.id.ll_recharge_5)
  LinearLayout llRecharge5;
  @BindView(R.id.ll_recharge_6)
  LinearLayout llRecharge6;
  @BindView(R.id.rl_balance)
  RelativeLayout rlBalance;
  @BindView(R.id.rl_wxzf)
  RelativeLayout rlWxzf;
  @BindView(R.id.rl_ywt)
  RelativeLayout rlYwt;
  @BindView(R.id.rl_zfb)
  RelativeLayout rlZfb;
  @BindView(R.id.title)
  TextView tbtitle;
  @BindView(R.id.toolbar)
  Toolbar toolbar;
  @BindView(R.id.tv_balance_name)
  TextView tvBalanceName;
  @BindView(R.id.tv_balance_value)
  TextView tvBalanceValue;
  @BindView(R.id.tv_myyk)
  TextView tvMyyk;
  @BindView(R.id.tv_playground_sitstatus)
  TextView tvPlaygroundSitstatus;
  @BindView(R.id.tv_recharge_jf_1)
  TextView tvRechargeJf1;
  @BindView(R.id.tv_recharge_jf_2)
  TextView tvRechargeJf2;
  @BindView(R.id.tv_recharge_jf_3)
  TextView tvRechargeJf3;
  @BindView(R.id.tv_recharge_jf_4)
  TextView tvRechargeJf4;
  @BindView(R.id.tv_recharge_jf_5)
  TextView tvRechargeJf5;
  @BindView(R.id.tv_recharge_jf_6)
  TextView tvRechargeJf6;
  @BindView(R.id.tv_recharge_money_1)
  TextView tvRechargeMoney1;
  @BindView(R.id.tv_recharge_money_2)
  TextView tvRechargeMoney2;
  @BindView(R.id.tv_recharge_money_3)
  TextView tvRechargeMoney3;
  @BindView(R.id.tv_recharge_money_4)
  TextView tvRechargeMoney4;
  @BindView(R.id.tv_recharge_money_5)
  TextView tvRechargeMoney5;
  @BindView(R.id.tv_recharge_money_6)
  TextView tvRechargeMoney6;
  @BindView(R.id.tv_wx)
  TextView tvWx;
  @BindView(R.id.tv_yemx)
  TextView tvYemx;
  // 充值金额/总费用
  private double amount;
  /**
   * Integer parsed from MoneyFormatter.format(amountStr) in onRechargeClick and sent as
   * "totalfee". startAlipay instead gets String.valueOf(amount), so an entry of "50" reaches it as
   * "50.0".
   */
  private int totalFee;
  // 是否安装YWT
  private int ywtInstalled;
  /**
   * "2" selects WeChat, "3" selects startAlipay and "4" selects YWT, both in the request's
   * "paymode" and in submitRecharge's branches. initPayViews sets the first default, and the three
   * rl_* click handlers change it.
   */
  private String payMode;
  /**
   * Read from getUserName() in initActivity and onNewIntent, and sent as "mobilenum" with every
   * request made here.
   */
  private String mobileNum;
  // 待处理的操作类型 (1=充值, 2=刷新余额)
  private int pendingAction;
  /**
   * initPayViews makes this activity its listener, so the outcome of each refreshKey() call
   * arrives in onSuccess or onError.
   */
  private KeyManager keyManager;
  /**
   * This activity is added as a listener in initPayViews and removed in onDestroy.
   */
  private UserManager userBeanManager;
  private UserBean userBean;
  /**
   * Created and registered with APP_ID before any payment can start. isWxInstalled builds its own
   * separate instance only for its check.
   */
  private IWXAPI wxApi;
  /**
   * Kept so that a later initPayViews call, such as the one from onNewIntent, can remove the old
   * watcher before adding a new one. Without that, every edit would run the logic once per
   * attached watcher.
   */
  private TextWatcher rechargeWatcher;

  /**
   * A null user leaves the current text as it is; otherwise getSysbalance is formatted by
   * MoneyFormatter.
   */
  private void showBalance(UserBean userBean) {
    if (userBean != null) {
      String balance = MoneyFormatter.format(userBean.getSysbalance());
      tvBalanceValue.setText(balance);
    }
  }
  /**
   * Replaces the default action bar title with an empty string and puts the screen title in the
   * toolbar's own TextView.
   */
  private void initToolbar() {
    setSupportActionBar(toolbar);
    getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    getSupportActionBar().setHomeButtonEnabled(true);
    getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_arrow_white_24dp);    //设置返回图标
    getSupportActionBar().setTitle("");
    tbtitle.setText("我的钱包");
  }

  /**
   * 初始化支付相关View
   */
  private void initPayViews() {
    // 设置KeyManager监听器
    keyManager = getApp().getKeyManager();
    // Must happen before any request can reach error code 1, because refreshKey reports back only
    // to the registered listener.
    keyManager.setListener(this);

    userBeanManager = getApp().getMyUserBeanManager();
    userBean = userBeanManager.getUser();
    // 注册用户状态变更监听器
    userBeanManager.addUserChangeListener(this);
    // The YWT row is hidden here, and onSelYwtClick is bound to that row, so payMode only becomes
    // "4" if something else makes the row visible again.
    rlYwt.setVisibility(View.GONE);
    showBalance(userBean);
    // The button stays disabled until the watcher sees non-empty text.
    btnRecharge.setEnabled(false);
    // WeChat is the default channel when it can pay; otherwise the WeChat checkbox is hidden, the
    // tvWx notice is shown, and Alipay ("3") becomes the default.
    if (!isWxInstalled()) {
      tvWx.setVisibility(View.VISIBLE);
      checkboxWx.setVisibility(View.GONE);

      payMode = "3";
      checkboxWx.setImageResource(R.drawable.check_zf_uncheck);
      checkboxZfb.setImageResource(R.drawable.check_zf_checked);
      checkboxYwt.setImageResource(R.drawable.check_zf_uncheck);
    } else {
      tvWx.setVisibility(View.GONE);
      checkboxWx.setVisibility(View.VISIBLE);

      payMode = "2";
      checkboxWx.setImageResource(R.drawable.check_zf_checked);
      checkboxZfb.setImageResource(R.drawable.check_zf_uncheck);
      checkboxYwt.setImageResource(R.drawable.check_zf_uncheck);
    }
    // Drops the watcher from an earlier call before a new one is attached.
    if (rechargeWatcher != null) {
      etRechargeMoney.removeTextChangedListener(rechargeWatcher);
    }
    etRechargeMoney.addTextChangedListener(rechargeWatcher = new TextWatcher() {

      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {

      }

      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {

      }

      // Normalises the text and keeps the preset tiles in step with it. Each setText call in here
      // runs this method again with the new text, which is why those branches return or simply
      // fall through.
      @Override
      public void afterTextChanged(Editable editable) {
        String editStr = editable.toString();
        // Empty text disables the button and clears every tile highlight and colour.
        if (editStr == null || editStr.isEmpty()) {
          btnRecharge.setEnabled(false);
          clearRechargeSelection();
          resetMoneyColors();
          return;
        } else {
          btnRecharge.setEnabled(true);

          // Strips one leading zero: "05" becomes "5", while "0" and "0.5" stay. The setText call
          // re-enters this watcher with the shorter text.
          if (editable.length() > 1 && editStr.startsWith("0") && !editStr.startsWith("0.")) {
            etRechargeMoney.setText(editStr.substring(1));
            etRechargeMoney.setSelection(etRechargeMoney.getText().length());
          } else {
            // The regex accepts only whole numbers from 0 to 99 and exactly 1000. Anything else,
            // such as "150", "2.5" or "1500", is parsed as a double. A leading "." is first
            // prefixed with "0", so ".5" becomes 0.5.
            if (!Pattern.compile("^(1000|[1-9]\\d|\\d)$").matcher(editable.toString()).find() && !"".equals(editStr)) {
              double etMoney = Double.parseDouble(editStr.startsWith(".") ? "0" + editStr : editStr);
              // Caps the entry: "1500" gives 1500.0, which exceeds 1000, so the text becomes
              // "1000" and the re-entered watcher takes over. "150" passes both checks and goes on
              // to the tile matching.
              if (etMoney > 1000) {
                etRechargeMoney.setText("1000");
                etRechargeMoney.setSelection(etRechargeMoney.getText().length());
                return;
              } else if (etMoney < 0) {
                etRechargeMoney.setText("0");
                etRechargeMoney.setSelection(etRechargeMoney.getText().length());
                return;
              }
            } else {
              // Keeps the cursor at the end when the text matched the regex.
              etRechargeMoney.setSelection(etRechargeMoney.getText().length());
            }

            // Each tile's label is compared after trimming and removing "元", so the label "50元"
            // matches the entry "50". A match highlights that tile; no match clears every
            // highlight and colour.
            if (editStr.equals(tvRechargeMoney1.getText().toString().trim().replace("元", ""))
                || editStr.equals(tvRechargeMoney2.getText().toString().trim().replace("元", ""))
                || editStr.equals(tvRechargeMoney3.getText().toString().trim().replace("元", ""))
                || editStr.equals(tvRechargeMoney4.getText().toString().trim().replace("元", ""))
                || editStr.equals(tvRechargeMoney5.getText().toString().trim().replace("元", ""))
                || editStr.equals(tvRechargeMoney6.getText().toString().trim().replace("元", ""))) {
              if (editStr.equals(tvRechargeMoney1.getText().toString().trim().replace("元", ""))) {
                clearRechargeSelection();
                llRecharge1.setSelected(true);
                tvRechargeMoney1.setTextColor(getResources().getColor(R.color.white));
                tvRechargeJf1.setTextColor(getResources().getColor(R.color.white));
              } else if (editStr.equals(tvRechargeMoney2.getText().toString().trim().replace("元", ""))) {
                clearRechargeSelection();
                llRecharge2.setSelected(true);
                tvRechargeMoney2.setTextColor(getResources().getColor(R.color.white));
                tvRechargeJf2.setTextColor(getResources().getColor(R.color.white));
              } else if (editStr.equals(tvRechargeMoney3.getText().toString().trim().replace("元", ""))) {
                clearRechargeSelection();
                llRecharge3.setSelected(true);
                tvRechargeMoney3.setTextColor(getResources().getColor(R.color.white));
                tvRechargeJf3.setTextColor(getResources().getColor(R.color.white));
              } else if (editStr.equals(tvRechargeMoney4.getText().toString().trim().replace("元", ""))) {
                clearRechargeSelection();
                llRecharge4.setSelected(true);
                tvRechargeMoney4.setTextColor(getResources().getColor(R.color.white));
                tvRechargeJf4.setTextColor(getResources().getColor(R.color.white));
              } else if (editStr.equals(tvRechargeMoney5.getText().toString().trim().replace("元", ""))) {
                clearRechargeSelection();
                llRecharge5.setSelected(true);
                tvRechargeMoney5.setTextColor(getResources().getColor(R.color.white));
                tvRechargeJf5.setTextColor(getResources().getColor(R.color.white));
              } else if (editStr.equals(tvRechargeMoney6.getText().toString().trim().replace("元", ""))) {
                clearRechargeSelection();
                llRecharge6.setSelected(true);
                tvRechargeMoney6.setTextColor(getResources().getColor(R.color.white));
                tvRechargeJf6.setTextColor(getResources().getColor(R.color.white));
              }
            } else {
              clearRechargeSelection();
              resetMoneyColors();
            }
          }
        }
      }
    });
  }

  /**
   * 判断微信是否安装且支持支付
   *
   * @return 是否可以使用微信支付
   */
  private boolean isWxInstalled() {
    // Payment counts as supported only when the app is installed and reports an API level of at
    // least the given constant.
    IWXAPI api = WXAPIFactory.createWXAPI(this, null);
    boolean isPaySupported = api.isWXAppInstalled() && api.getWXAppSupportAPI() >= 570425345;
    return isPaySupported;
  }

  /**
   * 余额退款接口
   */
  private void refundBalance() {
    // Asks the server to refund the whole balance for mobileNum. goRefund shows the progress
    // dialog that the callbacks below dismiss.
    Map<String, String> params = new HashMap<>();
    params.put("mobilenum", mobileNum);

    try {
      String jsonStr = ApiClient.buildSignedRequest(GlobalState.sessionid, "balanceRefund", params);
      RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonStr);
      ApiClient.getInstance(getApplicationContext()).getApi().balanceRefund(requestBody).enqueue(new Callback<BaseResponse>() {
        @Override
        public void onResponse(Call<BaseResponse> call, Response<BaseResponse> response) {
          BaseResponse baseResp = response.body();
          if (baseResp == null) return;

          // A result of 1 means an error, dispatched by errorcode. Code 1 refreshes the key, 0
          // shows the server's description and 2 asks the user to log in again. Any other code
          // does nothing.
          if (baseResp.getResult() == 1) {
            switch (baseResp.getErrorcode()) {

              case 1:
                pendingAction = ACTION_REFRESH;
                keyManager.refreshKey();
                break;

              case 0:
                dismissProgress();
                delegate.showMessage(baseResp.getDescription());
                break;

              case 2:
                dismissProgress();
                showReloginDialog(baseResp.getDescription());
                break;
            }
          } else {
            dismissProgress();
            getController().showMessage("退款成功!");
            queryAccountInfo();
          }
        }

        @Override
        public void onFailure(Call<BaseResponse> call, Throwable t) {
          dismissProgress();
          LogUtils.logDebug("ExternalPartner", t.getMessage());

          // Stops a dialog from being shown on an activity whose window is being torn down.
          if (isFinishing()) return;
          DialogUtils.createAlertDialog(RechargeActivity.this, "余额退款失败", "请检查网络连接").show();
        }
      });
    } catch (JSONException e) {
      e.printStackTrace();
    }
  }

  // 查询余额刷新界面
  private void queryAccountInfo() {
    // Fetches the user's account data, which arrives encrypted with GlobalState.key. It is called
    // from onResume, after a refund, and from onSuccess when pendingAction is ACTION_REFRESH.
    Map<String, String> params = new HashMap<>();
    params.put("mobilenum", mobileNum);
    try {
      String jsonStr = ApiClient.buildSignedRequest(GlobalState.sessionid, "getAccountInfo", params);
      RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonStr);
      ApiClient.getInstance(getApplicationContext()).getApi().getAccountInfo(requestBody).enqueue(new Callback<BaseResponse>() {
        @Override
        public void onResponse(Call<BaseResponse> call, Response<BaseResponse> response) {
          BaseResponse baseResp = response.body();
          if (baseResp == null) return;

          if (baseResp.getResult() == 1) {
            switch (baseResp.getErrorcode()) {

              case 1:
                pendingAction = ACTION_REFRESH;
                keyManager.refreshKey();
                break;

              case 0:
                dismissProgress();
                delegate.showMessage(baseResp.getDescription());
                break;

              case 2:
                dismissProgress();
                showReloginDialog(baseResp.getDescription());
                break;
            }
          } else {
            // The success data is decrypted with TripleDesCrypto, logged and parsed into a
            // UserBean. If parsing yields null, the balance on screen is left unchanged.
            if (baseResp.getData() != null) {
              String decryptStr = TripleDesCrypto.decryptWithKey(baseResp.getData(), GlobalState.key);
              LogUtils.logDebug("data", decryptStr);
              UserBean user = JsonUtils.fromJson(decryptStr, UserBean.class);
              if (user != null) {
                // 更新用户余额信息
                userBeanManager.updateUser(user);
              }
            }
          }
        }

        @Override
        public void onFailure(Call<BaseResponse> call, Throwable t) {
          dismissProgress();
          LogUtils.logDebug("ExternalPartner", t.getMessage());

          if (isFinishing()) return;
        }
      });
    } catch (JSONException e) {
      e.printStackTrace();
    }
  }

  /**
   * 清空充值金额选择
   */
  private void clearRechargeSelection() {
    // Only clears the selected state. Callers that also want the default text colours must call
    // resetMoneyColors as well.
    llRecharge1.setSelected(false);
    llRecharge2.setSelected(false);
    llRecharge3.setSelected(false);
    llRecharge4.setSelected(false);
    llRecharge5.setSelected(false);
    llRecharge6.setSelected(false);
  }

  /**
   * 重置金额颜色
   */
  private void resetMoneyColors() {
    // Gives every tile's amount and points text the default colour, undoing the white used for a
    // selected tile.
    tvRechargeMoney1.setTextColor(getResources().getColor(R.color.invoice_text_color));
    tvRechargeJf1.setTextColor(getResources().getColor(R.color.invoice_text_color));
    tvRechargeMoney2.setTextColor(getResources().getColor(R.color.invoice_text_color));
    tvRechargeJf2.setTextColor(getResources().getColor(R.color.invoice_text_color));
    tvRechargeMoney3.setTextColor(getResources().getColor(R.color.invoice_text_color));
    tvRechargeJf3.setTextColor(getResources().getColor(R.color.invoice_text_color));
    tvRechargeMoney4.setTextColor(getResources().getColor(R.color.invoice_text_color));
    tvRechargeJf4.setTextColor(getResources().getColor(R.color.invoice_text_color));
    tvRechargeMoney5.setTextColor(getResources().getColor(R.color.invoice_text_color));
    tvRechargeJf5.setTextColor(getResources().getColor(R.color.invoice_text_color));
    tvRechargeMoney6.setTextColor(getResources().getColor(R.color.invoice_text_color));
    tvRechargeJf6.setTextColor(getResources().getColor(R.color.invoice_text_color));
  }

  /**
   * Sets up the screen: toolbar, user name, WeChat registration, then the payment views. An intent
   * that carries data or a non-empty "resp" extra empties the amount field. This happens before
   * initPayViews attaches the watcher, so the clearing does not run the watcher logic.
   */
  @Override
  public void initActivity(Bundle savedInstanceState) {
    // 启用左侧滑动返回
    setDragEdge(SwipeBackLayout.DragEdge.LEFT);
    initToolbar();
    mobileNum = getUserName();
    // IWXAPI 是第三方app和微信通信的openapi接口
    wxApi = WXAPIFactory.createWXAPI(this, null);
    // 将该app注册到微信
    wxApi.registerApp(APP_ID);
    if (getIntent() != null) {
      if (getIntent().getData() != null) {
        etRechargeMoney.setText("");
      }
      String resp = getIntent().getStringExtra("resp");
      if (resp != null && !resp.isEmpty()) {
        etRechargeMoney.setText("");
      }

    }

    initPayViews();
  }

  /**
   * 用户信息变更回调
   */
  @Override
  public void onUserChanged(UserBean userBean) {
    // Fired with updated user data, for example after queryAccountInfo calls updateUser. A null
    // user is ignored.
    if (userBean != null) {
      showBalance(userBean);
    }
  }

  /**
   * 密钥处理成功后继续执行待处理的操作
   */
  @Override
  public void onSuccess() {
    // Runs after a successful key refresh. pendingAction is not cleared here, so it keeps its
    // value until another error code 1 sets it again.
    if (pendingAction == ACTION_RECHARGE) {
      submitRecharge();
    } else if (pendingAction == ACTION_REFRESH) {
      queryAccountInfo();
    }
  }

  @Override
  public void onError(String errMsg, int code) {
    // Code 2 asks the user to log in again, 3 opens the upgrade dialog with mobileNum and 0 shows
    // the message. Any other code leaves the progress dialog up.
    switch (code) {
      case 2:
        dismissProgress();
        showReloginDialog(errMsg);
        break;
      case 3:
        dismissProgress();
        showUpgradeDialog("", mobileNum);
        break;
      case 0:
        dismissProgress();
        getController().showMessage(errMsg);
        break;
    }
  }

  @Override
  public int getLayoutId() {
    return R.layout.activity_recharge;
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    // Pairs with addUserChangeListener in initPayViews, so the manager stops calling back into a
    // destroyed activity.
    userBeanManager.removeUserChangeListener(this);
  }

  @Override
  public boolean isSwipeBackEnabled() {
    // 启用左侧滑动返回
    return true;
  }

  /**
   * 提交充值
   */
  public void submitRecharge() {
    // 如果是一网通拍，判断是否安装
    if (payMode.equals("4")) {
      // ywtInstalled is only recomputed for channel "4". Other channels send whatever value it
      // already holds, which is 0 until a YWT attempt has set it.
      if (YwtPayUtils.isInstalled(this)) {
        ywtInstalled = 1;
      } else {
        ywtInstalled = 0;
      }
    }

    // 先走充值接口
    Map<String, String> param = new HashMap<>();
    param.put("mobilenum", mobileNum);
    // Sends the integer from onRechargeClick, not the double amount.
    param.put("totalfee", totalFee + "");
    param.put("paymode", payMode);
    param.put("is_installed", ywtInstalled + "");
    try {
      String jsonStr = ApiClient.buildSignedRequest(GlobalState.sessionid, "toRecharge", param);
      RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonStr);
      ApiClient.getInstance(getApplicationContext()).getApi().toRecharge(requestBody).enqueue(new Callback<BaseResponse>() {
        @Override
        public void onResponse(Call<BaseResponse> call, Response<BaseResponse> response) {
          BaseResponse baseResp = response.body();
          if (baseResp == null) return;

          // Error code 1 sets ACTION_RECHARGE before refreshing the key, so onSuccess calls this
          // method again with the same totalFee and payMode fields.
          if (baseResp.getResult() == 1) {
            switch (baseResp.getErrorcode()) {

              case 1:
                pendingAction = ACTION_RECHARGE;
                keyManager.refreshKey();
                break;

              case 0:
                dismissProgress();
                delegate.showMessage(baseResp.getDescription());
                break;

              case 2:
                dismissProgress();
                showReloginDialog(baseResp.getDescription());
                break;
            }
          } else {
            // A success reply with no data returns without dismissing anything.
            if (baseResp.getData() != null) {
              dismissProgress();
              String decryptStr = TripleDesCrypto.decryptWithKey(baseResp.getData(), GlobalState.key);
              PayResponse payResponse = JsonUtils.fromJson(decryptStr, PayResponse.class);
              if (payResponse != null) {
                // The server supplies the transaction number (getLsh), app id, private key and
                // notify URL. Only the amount comes from the local amount field.
                if (payMode.equals("3")) {
                  String transationNum = payResponse.getLsh();
                  String totalFee = String.valueOf(amount);
                  String appId = payResponse.getAppId();
                  String privateKey = payResponse.getPrivateKey();
                  String notifyUrl = payResponse.getNotifyUrl();
                  startAlipay("示例应用", "余额充值", transationNum, totalFee, appId, privateKey, notifyUrl);
                } else if (payMode.equals("2")) {
                  AppConfig.WXPAY_TYPE = 3;
                  // 微信支付
                  PayReq req = new PayReq();
                  // The nonce, prepay id, timestamp and signature come from the server, and the
                  // app and partner ids are local constants. "Sign=WXPay" is the fixed package
                  // value the WeChat SDK expects for app payments.
                  req.appId = APP_ID;
                  req.nonceStr = payResponse.getNoncestr();
                  req.partnerId = PARTNER_ID;
                  req.prepayId = payResponse.getPrepayid();
                  req.packageValue = "Sign=WXPay";
                  req.timeStamp = payResponse.getTimestamp();
                  req.sign = payResponse.getSign();
                  wxApi.sendReq(req);
                } else if (payMode.equals("4")) {
                  // 一网统拍
                  Gson gson = new Gson();
                  // Serialises the server's request data with Gson. If the YWT app is installed,
                  // it receives that data prefixed with "jsonRequestData="; otherwise YWTActivity
                  // gets the raw JSON with fromtype 2. Both paths finish this screen.
                  String jsonRequestData = gson.toJson(payResponse.getJsonRequestData());
                  // 先判断安装没安装
                  if (YwtPayUtils.isInstalled(RechargeActivity.this)) {
                    // 已安装则调用外部应用
                    String result = "jsonRequestData=" + jsonRequestData;
                    YwtPayUtils.startPay(RechargeActivity.this, result);
                    finish();
                  } else {
                    // 未安装则打开YWTActivity
                    Intent intent = new Intent();
                    intent.putExtra("fromtype", 2);
                    intent.putExtra("jsonRequestData", jsonRequestData);
                    startActivityTo(YWTActivity.class, intent);
                    finish();
                  }
                }
              }
            }
          }
        }

        @Override
        public void onFailure(Call<BaseResponse> call, Throwable t) {
          dismissProgress();
          LogUtils.logDebug("ExternalPartner", t.getMessage());
          if (isFinishing()) return;
          // A network failure shows a notice dialog, unless the activity is already finishing.
          DialogUtils.createNoticeDialog(RechargeActivity.this, "充值失败", "请检查网络连接").show();
        }
      });
    } catch (JSONException e) {
      e.printStackTrace();
    }
  }

  @OnClick(R.id.tv_myyk)
  public void goMyYk() {
    // Opens the month-card screen with an empty Bundle as its fragment arguments.
    startActivityTo(MyMonthCardActivity2.class, new Intent().putExtra(MyMonthCardActivity2.ARG_FRAGMENT_ARGS, new Bundle()));
  }

  // 退款
  @OnClick(2131231709)
  public void goRefund() {
    // Uses the same id and the same 500 ms window as onRechargeClick when consulting
    // RepeatTapGuard.
    if (RepeatTapGuard.isRepeatWithin(R.id.btn_submite, 500L)) {
      getController().showMessage("您点击太快了!");
    } else {
      // Only the confirm button starts the refund, after showing the progress dialog; cancelling
      // does nothing.
      DialogUtils.createDualChoiceDialog(this,"提示", "您确定余额全部退款?",new DialogInterface.OnClickListener() {
        @Override
        public void onClick(DialogInterface dialogInterface, int i) {
          showProgressDialog("正在退款中...");
          refundBalance();
        }
      }, new DialogInterface.OnClickListener() {
        @Override
        public void onClick(DialogInterface dialog, int which) {

        }
      }).show();
    }
  }

  @Override
  public boolean onCreateOptionsMenu(Menu menu) {
    return super.onCreateOptionsMenu(menu);
  }

  /**
   * Repeats initActivity's setup for the new intent. setIntent comes first so getIntent() returns
   * the new one. Unlike initActivity, a non-empty "resp" extra closes the screen at once, and
   * initPayViews is skipped.
   */
  @Override
  protected void onNewIntent(Intent intent) {
    super.onNewIntent(intent);

    setIntent(intent);
    initToolbar();
    mobileNum = getUserName();
    // IWXAPI 是第三方app和微信通信的openapi接口
    wxApi = WXAPIFactory.createWXAPI(this, null);
    // 将该app注册到微信
    wxApi.registerApp(APP_ID);
    if (getIntent() != null) {
      if (getIntent().getData() != null) {
        etRechargeMoney.setText("");
      }
      String resp = getIntent().getStringExtra("resp");
      if (resp != null && !resp.isEmpty()) {
        etRechargeMoney.setText("");
        finish();
        return;
      }
    }

    initPayViews();
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    switch (item.getItemId()) {
      // The toolbar's up arrow closes the screen.
      case android.R.id.home:
        finish();
        break;
    }
    return super.onOptionsItemSelected(item);
  }

  /**
   * Resets every tile, highlights this one and copies its amount into the field. The setText call
   * runs the watcher, which finds the same tile and highlights it again. setSelection puts the
   * cursor after the text.
   */
  @OnClick(R.id.ll_recharge_1)
  public void onRecharge1() {
    clearRechargeSelection();
    resetMoneyColors();
    llRecharge1.setSelected(true);
    tvRechargeMoney1.setTextColor(getResources().getColor(R.color.white));
    tvRechargeJf1.setTextColor(getResources().getColor(R.color.white));
    etRechargeMoney.setText(tvRechargeMoney1.getText().toString().trim().replace("元", ""));
    etRechargeMoney.setSelection(etRechargeMoney.getText().length());
  }

  @OnClick(R.id.ll_recharge_2)
  public void onRecharge2() {
    clearRechargeSelection();
    resetMoneyColors();
    llRecharge2.setSelected(true);
    tvRechargeMoney2.setTextColor(getResources().getColor(R.color.white));
    tvRechargeJf2.setTextColor(getResources().getColor(R.color.white));
    etRechargeMoney.setText(tvRechargeMoney2.getText().toString().trim().replace("元", ""));
    etRechargeMoney.setSelection(etRechargeMoney.getText().length());
  }

  @OnClick(R.id.ll_recharge_3)
  public void onRecharge3() {
    clearRechargeSelection();
    resetMoneyColors();
    llRecharge3.setSelected(true);
    tvRechargeMoney3.setTextColor(getResources().getColor(R.color.white));
    tvRechargeJf3.setTextColor(getResources().getColor(R.color.white));
    etRechargeMoney.setText(tvRechargeMoney3.getText().toString().trim().replace("元", ""));
    etRechargeMoney.setSelection(etRechargeMoney.getText().length());
  }

  @OnClick(R.id.ll_recharge_4)
  public void onRecharge4() {
    clearRechargeSelection();
    resetMoneyColors();
    llRecharge4.setSelected(true);
    tvRechargeMoney4.setTextColor(getResources().getColor(R.color.white));
    tvRechargeJf4.setTextColor(getResources().getColor(R.color.white));
    etRechargeMoney.setText(tvRechargeMoney4.getText().toString().trim().replace("元", ""));
    etRechargeMoney.setSelection(etRechargeMoney.getText().length());
  }

  @OnClick(R.id.ll_recharge_5)
  public void onRecharge5() {
    clearRechargeSelection();
    resetMoneyColors();
    llRecharge5.setSelected(true);
    tvRechargeMoney5.setTextColor(getResources().getColor(R.color.white));
    tvRechargeJf5.setTextColor(getResources().getColor(R.color.white));
    etRechargeMoney.setText(tvRechargeMoney5.getText().toString().trim().replace("元", ""));
    etRechargeMoney.setSelection(etRechargeMoney.getText().length());
  }

  @OnClick(R.id.ll_recharge_6)
  public void onRecharge6() {
    clearRechargeSelection();
    resetMoneyColors();
    llRecharge6.setSelected(true);
    tvRechargeMoney6.setTextColor(getResources().getColor(R.color.white));
    tvRechargeJf6.setTextColor(getResources().getColor(R.color.white));
    etRechargeMoney.setText(tvRechargeMoney6.getText().toString().trim().replace("元", ""));
    etRechargeMoney.setSelection(etRechargeMoney.getText().length());
  }

  /**
   * Validates the amount and submits. An empty field asks for input, and an amount of zero clears
   * the field. Otherwise totalFee is derived and submitRecharge runs.
   */
  @OnClick(R.id.btn_recharge)
  public void onRechargeClick() {
    if (RepeatTapGuard.isRepeatWithin(R.id.btn_submite, 500L)) {
      getController().showMessage("您点击太快了!");
    } else {
      String amountStr = etRechargeMoney.getText().toString().trim();

      if (amountStr == null || amountStr.isEmpty()) {
        getController().showMessage("请您输入金额，再充值！");
        etRechargeMoney.requestFocus();
        return;
      }

      // The watcher has already shaped the text to at most 1000, so "0.5" parses to 0.5 and passes
      // the zero check below.
      this.amount = Double.parseDouble(amountStr);

      // Only an exact zero is rejected here, so "0" and "0.0" both take this branch.
      if (amount == 0.0) {
        getController().showMessage("充值金额不能小于1元");
        etRechargeMoney.setText("");
        etRechargeMoney.requestFocus();
      } else {
        totalFee = Integer.parseInt(MoneyFormatter.format(amountStr));
        submitRecharge();
      }
    }


  }

  @Override
  protected void onResume() {
    super.onResume();
    // Refreshes the balance each time the screen becomes visible, including when the user returns
    // from a payment app.
    queryAccountInfo();
  }

  @OnClick(R.id.rl_wxzf)
  public void onSelWxClick() {
    // Refuses to select WeChat when isWxInstalled fails, and leaves the current payMode as it is.
    if (!isWxInstalled()) {
      delegate.showMessage("未安装微信APP，请您先安装!");
      return;
    } else {
      payMode = "2";
      checkboxWx.setImageResource(R.drawable.check_zf_checked);
      checkboxZfb.setImageResource(R.drawable.check_zf_uncheck);
      checkboxYwt.setImageResource(R.drawable.check_zf_uncheck);
    }
  }

  @OnClick(R.id.rl_ywt)
  public void onSelYwtClick() {
    // Marks channel "4" as selected; submitRecharge checks whether the YWT app is installed.
    payMode = "4";
    checkboxWx.setImageResource(R.drawable.check_zf_uncheck);
    checkboxZfb.setImageResource(R.drawable.check_zf_uncheck);
    checkboxYwt.setImageResource(R.drawable.check_zf_checked);
  }

  @OnClick(R.id.rl_zfb)
  public void onSelZfbClick() {
    // Alipay is selectable without any check on the device.
    payMode = "3";
    checkboxWx.setImageResource(R.drawable.check_zf_uncheck);
    checkboxZfb.setImageResource(R.drawable.check_zf_checked);
    checkboxYwt.setImageResource(R.drawable.check_zf_uncheck);
  }
}
