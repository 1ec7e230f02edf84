/*
 * Collects refund details for one of three payout methods, builds them with the amount into one
 * text message, and posts it to the server. initData sets up the toolbar and reads the user name
 * and the balance passed in the launching intent. setupViews then registers this activity as the
 * KeyManager listener and defaults the form to the first method. Pressing the refund button only
 * asks KeyManager to refresh its key. The onSuccess callback then runs submitRefund, and onError
 * handles failures. selectPayType keeps the three checkboxes and the visible input fields in step,
 * and submitRefund reads those checkboxes back to decide what to send.
 */
package com.zenvetia.fhcloudpark.activity;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.example.library.BandCardEditText;
import com.example.library.b;
import com.zenvetia.fhcloudpark.R;
import com.zenvetia.fhcloudpark.account.KeyManager;
import com.zenvetia.fhcloudpark.base.BaseActivity;
import com.zenvetia.fhcloudpark.config.GlobalState;
import com.zenvetia.fhcloudpark.model.BaseResponse;
import com.zenvetia.fhcloudpark.network.ApiClient;
import com.zenvetia.fhcloudpark.utils.DialogUtils;
import com.zenvetia.fhcloudpark.utils.LogUtils;
import com.zenvetia.fhcloudpark.widget.ExtendEditText;
import com.zenvetia.fhcloudpark.widget.SwipeBackLayout;
import com.zenvetia.fhcloudpark.widget.editspinner.EditSpinner;

import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ApplyRefundActivity extends BaseActivity implements KeyManager.KeyListener {
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.title)
    TextView tbtitle;
    @BindView(R.id.activity_main)
    LinearLayout activityMain;
    @BindView(R.id.et_user_name)
    ExtendEditText etUserName;
    @BindView(R.id.et_money)
    ExtendEditText etMoney;
    @BindView(R.id.tv_zfb)
    TextView tvZfb;
    @BindView(R.id.cb_pay_zfb)
    CheckBox cbPayZfb;
    @BindView(R.id.ll_zfb_pay)
    LinearLayout llZfbPay;
    @BindView(R.id.tv_wx)
    TextView tvWx;
    @BindView(R.id.cb_pay_wx)
    CheckBox cbPayWx;
    @BindView(R.id.ll_wx_pay)
    LinearLayout llWxPay;
    @BindView(R.id.tv_bank)
    TextView tvBank;
    @BindView(R.id.cb_pay_bank)
    CheckBox cbPayBank;
    @BindView(R.id.ll_bank_pay)
    LinearLayout llBankPay;
    @BindView(R.id.tv_input_info)
    TextView tvInputInfo;
    @BindView(R.id.spinnerBank)
    EditSpinner spinnerBank;
    @BindView(R.id.et_bank_card)
    BandCardEditText etBankCard;
    @BindView(R.id.et_bank_name)
    ExtendEditText etBankName;
    @BindView(R.id.et_bank_phone)
    ExtendEditText etBankPhone;
    @BindView(R.id.bt_refund)
    Button btRefund;
    @BindView(R.id.et_alipay_account)
    ExtendEditText etAlipayAccount;
    @BindView(R.id.et_wxpay_account)
    ExtendEditText etWxpayAccount;
    /**
     * Sent as the mobilenum parameter and passed to the upgrade dialog. It is read from
     * getUserName in initData.
     */
    private String mobileNum;
    /**
     * The refund text built by submitRefund. It is rebuilt from scratch on every submit.
     */
    private String content;
    /**
     * Raw string from the "balanceValue" intent extra. It is null when the extra is absent, and
     * then etMoney shows empty text.
     */
    private String balance;
    private KeyManager keyManager;

    /**
     * Switches the form between Alipay (0), WeChat (1) and bank card (2). Each case shows only the
     * fields that method needs, checks its own checkbox and unchecks the other two, so exactly one
     * box is checked after the call. Unselected checkboxes become INVISIBLE and keep their space,
     * while unused input fields become GONE. Any other value changes nothing.
     */
    private void selectPayType(int type) {
        switch (type) {
            case 0:
                tvInputInfo.setText("填写支付宝信息(必须)");

                spinnerBank.setVisibility(View.GONE);
                etBankCard.setVisibility(View.GONE);
                etBankName.setVisibility(View.GONE);
                etAlipayAccount.setVisibility(View.VISIBLE);
                etWxpayAccount.setVisibility(View.GONE);
                etUserName.setVisibility(View.VISIBLE);

                cbPayZfb.setChecked(true);
                cbPayZfb.setVisibility(View.VISIBLE);
                cbPayWx.setChecked(false);
                cbPayWx.setVisibility(View.INVISIBLE);
                cbPayBank.setChecked(false);
                cbPayBank.setVisibility(View.INVISIBLE);
                break;

            case 1:
                tvInputInfo.setText("填写微信信息(必须)");

                spinnerBank.setVisibility(View.GONE);
                etBankCard.setVisibility(View.GONE);
                etBankName.setVisibility(View.GONE);
                etAlipayAccount.setVisibility(View.GONE);
                etWxpayAccount.setVisibility(View.VISIBLE);
                etUserName.setVisibility(View.VISIBLE);

                cbPayZfb.setChecked(false);
                cbPayZfb.setVisibility(View.INVISIBLE);
                cbPayWx.setChecked(true);
                cbPayWx.setVisibility(View.VISIBLE);
                cbPayBank.setChecked(false);
                cbPayBank.setVisibility(View.INVISIBLE);
                break;

            case 2:
                tvInputInfo.setText("填写银行卡信息(必须)");

                spinnerBank.setVisibility(View.VISIBLE);
                etBankCard.setVisibility(View.VISIBLE);
                etBankName.setVisibility(View.VISIBLE);
                etAlipayAccount.setVisibility(View.GONE);
                etWxpayAccount.setVisibility(View.GONE);
                // Bank mode hides the account-holder field, and the bank text takes the name from
                // etBankName instead.
                etUserName.setVisibility(View.GONE);

                cbPayZfb.setChecked(false);
                cbPayZfb.setVisibility(View.INVISIBLE);
                cbPayWx.setChecked(false);
                cbPayWx.setVisibility(View.INVISIBLE);
                cbPayBank.setChecked(true);
                cbPayBank.setVisibility(View.VISIBLE);
                break;
        }
    }

    @Override
    public void initViews() {
        super.initViews();
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // Order matters here. The toolbar and mobileNum are set up first. balance must be read
        // before setupViews() copies it into etMoney.
        setDragEdge(SwipeBackLayout.DragEdge.LEFT);
        setupToolbar();
        mobileNum = getUserName();
        if (getIntent() != null) {
            balance = getIntent().getStringExtra("balanceValue");
        }
        setupViews();
    }

    private void setupToolbar() {

        setSupportActionBar(toolbar);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_arrow_white_24dp);
        getSupportActionBar().setTitle("");

        tbtitle.setText("退费申请");
    }

    private void setupViews() {

        // Registering as listener routes KeyManager's onSuccess and onError to this activity. The
        // refund button depends on this having run.
        keyManager = getApp().getKeyManager();
        keyManager.setListener(this);

        etBankCard.setBankCardListener(new b() {
            @Override
            public void a(String bankName) {

            }

            @Override
            public void a() {

            }
        });
        // Prefills the amount with the balance read in initData. submitRefund sends the field's
        // text at submit time, not the balance field itself.
        etMoney.setText(balance);

        // Starts in Alipay mode, so the checkbox state that submitRefund reads is defined before
        // any row is tapped.
        selectPayType(0);

        llZfbPay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //支付宝
                selectPayType(0);

            }
        });

        llWxPay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //微信
                selectPayType(1);
            }
        });

        llBankPay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //银行卡
                selectPayType(2);
            }
        });

    }

    /**
     * Handles KeyManager failures by code. 0 shows the message, 2 asks the user to sign in again,
     * and 3 shows the upgrade dialog, each after hiding the progress indicator. Any other code
     * does nothing.
     */
    @Override
    public void onError(String str, int code) {
        switch (code) {
            case 0:
                dismissProgress();
                getController().showMessage(str);
                break;
            case 2:
                dismissProgress();
                showReloginDialog(str);
                break;
            case 3:
                dismissProgress();
                showUpgradeDialog("", mobileNum);
                break;
        }
    }

    /**
     * This callback is the only place in the class that calls submitRefund.
     */
    @Override
    public void onSuccess() {
        submitRefund();
    }

    private void submitRefund() {
        // 退费申请：所选方式及其账号或银行卡、姓名、金额
        if (cbPayBank.isChecked()) {
            // The bank text also appends etBankPhone, whose visibility selectPayType never
            // changes.
            content = "银行卡退费 " + spinnerBank.getText() + " 卡号:" + etBankCard.getText() + " 姓名:"
                    + etBankName.getText() + " 手机号:" + etBankPhone.getText();
        } else {
            content = (cbPayWx.isChecked() ? "微信退费 账号:" + etWxpayAccount.getText() : "支付宝退费 账号:"
                    + etAlipayAccount.getText()) + " 姓名:" + etUserName.getText();
        }
        content += " 金额:" + etMoney.getText();

        Map<String, String> params = new HashMap<>();
        params.put("mobilenum", mobileNum);
        params.put("content", content);
        try {
            // Signs the uploadSuggest payload with the current session id. If this throws
            // JSONException, no request is sent and the exception is only printed, so nothing is
            // shown to the user.
            String openData = ApiClient.buildSignedRequest(GlobalState.sessionid,
                    "uploadSuggest",
                    params);
            RequestBody body =
                    RequestBody.create(MediaType.parse("application/json; charset=utf-8"), openData);
            // Retrofit delivers these callbacks on the main thread later. By then the activity may
            // already be finishing, which is why the failure dialogs check isFinishing.
            ApiClient.getInstance(getApplicationContext()).getApi().uploadSuggest(body)
                    .enqueue(new Callback<BaseResponse>() {
                        @Override
                        public void onFailure(Call<BaseResponse> call, Throwable e) {
                            dismissProgress();
                            LogUtils.logDebug(className, e.getMessage());
                            // Showing a dialog for a finishing activity can fail for lack of a
                            // valid window, so the dialog is skipped in that case.
                            if (!isFinishing()) {
                                DialogUtils.createNoticeDialog(ApplyRefundActivity.this, "提交失败", "请检查网络连接").show();
                            }
                        }

                        @Override
                        public void onResponse(Call<BaseResponse> call, Response<BaseResponse> response) {
                            BaseResponse bean = response.body();
                            // A null body, for example after an HTTP error status, dismisses the
                            // progress indicator and reports that the submission failed.
                            if (bean != null) {
                                // A result of 1 is treated as an error and branched on errorcode.
                                // 0 shows the description and 2 asks for login again. Codes other
                                // than 0, 1 and 2 are ignored without dismissing progress. Any
                                // result other than 1 counts as success.
                                if (bean.getResult() == 1) {
                                    switch (bean.getErrorcode()) {
                                        case 0:
                                            dismissProgress();
                                            delegate.showMessage(bean.getDescription());
                                            break;
                                        case 1:
                                            // Error code 1 only calls refreshKey(). It does not
                                            // dismiss progress here.
                                            keyManager.refreshKey();
                                            break;
                                        case 2:
                                            dismissProgress();
                                            showReloginDialog(bean.getDescription());
                                            break;
                                        default:
                                            break;
                                    }
                                } else {

                                    dismissProgress();
                                    // The notice dialog finishes the activity only when its button
                                    // is pressed.
                                    DialogUtils.createNoticeDialogWithListener(ApplyRefundActivity.this, "提示", "提交成功，感谢您对本软件的支持!"
                                            , new DialogInterface.OnClickListener() {
                                                @Override
                                                public void onClick(DialogInterface dialog, int which) {
                                                    finish();
                                                }
                                            }).show();
                                }
                            } else {
                                dismissProgress();
                                if (!isFinishing()) {
                                    DialogUtils.createNoticeDialog(ApplyRefundActivity.this, "提交失败", "请稍后重试").show();
                                }
                            }
                        }
                    });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The home arrow finishes the activity, and the call still falls through to the superclass
        // afterwards.
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean isSwipeBackEnabled() {
        return true;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_apply_refund;
    }

    /**
     * Starts a submission by refreshing the key rather than calling submitRefund directly. The
     * refund itself is sent from onSuccess.
     */
    @OnClick(R.id.bt_refund)
    public void btnRefund() {
        keyManager.refreshKey();
    }
}
