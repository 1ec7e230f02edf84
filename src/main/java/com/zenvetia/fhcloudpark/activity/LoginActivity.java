/*
 * Logs a user in with phone number and SMS code. btnSendVerify asks the server for a code and, on
 * success, starts a 60-second countdown that keeps the send link disabled. onLoginClick posts the
 * phone, code, optional referral code and device fields from GlobalState; on success saveSession
 * writes the session into GlobalState and preferences before MainActivity opens and this page
 * closes. The referral field is shown and sent only while the referral box is checked.
 */
package com.zenvetia.fhcloudpark.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.zenvetia.fhcloudpark.R;
import com.zenvetia.fhcloudpark.base.BaseActivity;
import com.zenvetia.fhcloudpark.config.GlobalState;
import com.zenvetia.fhcloudpark.model.BaseResponse;
import com.zenvetia.fhcloudpark.model.LogDataResponse;
import com.zenvetia.fhcloudpark.network.ApiClient;
import com.zenvetia.fhcloudpark.utils.DialogUtils;
import com.zenvetia.fhcloudpark.utils.JsonUtils;
import com.zenvetia.fhcloudpark.utils.LogUtils;
import com.zenvetia.fhcloudpark.utils.PrefsHelper;
import com.zenvetia.fhcloudpark.widget.dialog.TreatyDialog;

import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 登录：手机号 + 短信验证码（getPinCode），登录（login）后保存会话（sessionid、会话密钥、登录标志）并进入主界面。
 */
public class LoginActivity extends BaseActivity {

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.title)
    TextView tbtitle;
    @BindView(R.id.edit_phone_number)
    EditText etPhoneNumber;
    @BindView(R.id.iv_phone_clear)
    ImageView ivPhoneClear;
    @BindView(R.id.edit_verification_code)
    EditText etVcode;
    @BindView(R.id.iv_vcode_clear)
    ImageView ivVcodeClear;
    @BindView(R.id.bt_login)
    Button btLogin;
    @BindView(R.id.ll_phone)
    LinearLayout llPhone;
    @BindView(R.id.ll_verify_bg)
    LinearLayout llVerifyBg;
    @BindView(R.id.ll_user_agree)
    LinearLayout llUserAgree;
    @BindView(R.id.tv_user_agree)
    TextView tvUserAgree;
    @BindView(R.id.tv_send_verify)
    TextView tvSendVerify;
    @BindView(R.id.edit_yqm)
    EditText editYqm;
    @BindView(R.id.iv_yqm_clear)
    ImageView ivYqmClear;
    @BindView(R.id.ll_yqm)
    LinearLayout llYqm;
    @BindView(R.id.cb_tuijian)
    CheckBox cbTuijian;

    /**
     * Created in initData and cancelled in onDestroy, so no tick touches the views after the
     * activity is gone.
     */
    private VerifyCountDownTimer countDownTimer;
    private TreatyDialog treatyDialog;

    /**
     * An inner, non-static class, so its callbacks can reach tvSendVerify.
     */
    private class VerifyCountDownTimer extends CountDownTimer {
        public VerifyCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            // Re-enables the link that was disabled when the code was sent.
            tvSendVerify.setText("重新获取");
            tvSendVerify.setEnabled(true);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Integer division floors the time: 45,700 ms left shows "45秒".
            tvSendVerify.setText(millisUntilFinished / 1000 + "秒");
        }
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle("");
        tbtitle.setText("登录");
        // 60,000 ms in total with one tick per second.
        countDownTimer = new VerifyCountDownTimer(1000 * 60, 1000);
        // 勾选“有推荐人”时才显示邀请码输入框
        llYqm.setVisibility(cbTuijian.isChecked() ? View.VISIBLE : View.GONE);
        cbTuijian.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                llYqm.setVisibility(isChecked ? View.VISIBLE : View.GONE);
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_login;
    }

    @Override
    public boolean isSwipeBackEnabled() {
        // Unlike the other pages, swipe-back is off here and no up arrow is set up in initData.
        return false;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (countDownTimer != null) {
            // Cancelling stops a running countdown from calling back into a destroyed page.
            countDownTimer.cancel();
        }
    }

    @OnClick(R.id.iv_phone_clear)
    public void clearPhone() {
        etPhoneNumber.setText("");
    }

    @OnClick(R.id.iv_vcode_clear)
    public void clearVercode() {
        etVcode.setText("");
    }

    @OnClick(R.id.iv_yqm_clear)
    public void clearYqm() {
        editYqm.setText("");
    }

    @OnClick(R.id.ll_user_agree)
    public void onLLUserAgree() {
        showTreatyDialog();
    }

    @OnClick(R.id.tv_user_agree)
    public void onUserAgree() {
        showTreatyDialog();
    }

    private void showTreatyDialog() {
        // The dialog is created once and reused by both agreement links.
        if (treatyDialog == null) {
            treatyDialog = new TreatyDialog(this);
        }
        // The isShowing check stops a second tap from showing the dialog again.
        if (!treatyDialog.isShowing()) {
            treatyDialog.show();
        }
    }

    @OnClick(R.id.tv_send_verify)
    public void btnSendVerify() {
        // Trimming makes input of spaces alone count as empty.
        String mobileNum = etPhoneNumber.getText().toString().trim();
        if (mobileNum.isEmpty()) {
            getController().showMessage("请输入手机号码!");
            return;
        }
        showProgressDialog("正在获取验证码...");
        Map<String, String> params = new HashMap<>();
        params.put("mobilenum", mobileNum);
        try {
            String json = ApiClient.buildSignedRequest(GlobalState.sessionid, "getPinCode", params);
            RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);
            ApiClient.getInstance(getApplicationContext()).getApi().getPinCode(body).enqueue(new Callback<BaseResponse>() {
                @Override
                public void onResponse(Call<BaseResponse> call, Response<BaseResponse> response) {
                    BaseResponse result = response.body();
                    dismissProgress();
                    if (result != null) {
                        // Result 1 is a failure and shows the server's description; any other
                        // value counts as success.
                        if (result.getResult() == 1) {
                            getController().showMessage(result.getDescription());
                        } else {
                            // The link stays disabled until onFinish, so the countdown can't be
                            // started twice.
                            countDownTimer.start();
                            tvSendVerify.setEnabled(false);
                            // Focus moves to the code field so the user can type the code at once.
                            etVcode.requestFocus();
                            getController().showMessage("验证码已发送成功,请注意查收!");
                        }
                    }
                }

                @Override
                public void onFailure(Call<BaseResponse> call, Throwable t) {
                    dismissProgress();
                    // Network or response-reading failures end here; the dialog is closed before
                    // the notice shows.
                    LogUtils.logDebug(className, t.getMessage());
                    DialogUtils.createNoticeDialog(LoginActivity.this, "获取验证码失败", "请检查网络连接").show();
                }
            });
        } catch (JSONException e) {
            // When signing throws, no request is sent and no callback runs; the error is only
            // printed.
            e.printStackTrace();
        }
    }

    @OnClick(R.id.bt_login)
    public void onLoginClick() {
        // Final so the response callback can pass it to saveSession.
        final String mobileNum = etPhoneNumber.getText().toString().trim();
        String pinCode = etVcode.getText().toString().trim();
        if (mobileNum.isEmpty()) {
            getController().showMessage("请输入手机号码!");
            return;
        }
        if (pinCode.isEmpty()) {
            getController().showMessage("请输入验证码!");
            return;
        }
        showProgressDialog("正在登录...");
        Map<String, String> params = new HashMap<>();
        params.put("mobilenum", mobileNum);
        params.put("pincode", pinCode);
        // With the box unchecked an empty referral is sent, even if text was typed into the hidden
        // field.
        params.put("referral", cbTuijian.isChecked() ? editYqm.getText().toString().trim() : "");
        params.put("imei", GlobalState.imei);
        params.put("imsi", GlobalState.imsi);
        params.put("clientid", GlobalState.clientId);
        params.put("version", GlobalState.version);
        params.put("ostype", "1");
        try {
            String json = ApiClient.buildSignedRequest(GlobalState.sessionid, "login", params);
            RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);
            ApiClient.getInstance(getApplicationContext()).getApi().signIn(body).enqueue(new Callback<BaseResponse>() {
                @Override
                public void onResponse(Call<BaseResponse> call, Response<BaseResponse> response) {
                    BaseResponse result = response.body();
                    dismissProgress();
                    // A null body, as for a non-success HTTP status, only dismisses the dialog.
                    if (result == null) return;
                    if (result.getResult() == 1) {
                        getController().showMessage(result.getDescription());
                        return;
                    }
                    // 登录应答不加密：此时还没有会话密钥
                    LogDataResponse data = JsonUtils.fromJson(result.getData(), LogDataResponse.class);
                    // If the data can't be parsed, the user stays on this page without a message.
                    if (data != null) {
                        saveSession(mobileNum, data);
                        // finish after starting MainActivity, so going back from there does not
                        // return to this page.
                        startActivityTo(MainActivity.class, new Intent());
                        finish();
                    }
                }

                @Override
                public void onFailure(Call<BaseResponse> call, Throwable t) {
                    dismissProgress();
                    LogUtils.logDebug(className, t.getMessage());
                    DialogUtils.createNoticeDialog(LoginActivity.this, "登录失败", "请检查网络连接").show();
                }
            });
        } catch (JSONException e) {
            // As above, a signing error only prints the stack trace.
            e.printStackTrace();
        }
    }

    /**
     * 与退出登录（SettingActivity.logout）清除的内容一一对应。
     */
    private void saveSession(String mobileNum, LogDataResponse data) {
        // Each value goes both into GlobalState for the running app and into preferences for later
        // starts.
        PrefsHelper prefs = PrefsHelper.getInstance(getApplicationContext());
        saveToken(mobileNum);
        GlobalState.key = data.getSessionkey();
        saveKey(data.getSessionkey());
        GlobalState.sessionid = data.getSessionid();
        // Saved under "sessionid", the same preference key that KeyManager.refreshKey reads back.
        prefs.put("sessionid", GlobalState.sessionid);
        // A null from the server is stored as "", so later reads need no null check.
        GlobalState.referral_state = data.getReferral_state() == null ? "" : data.getReferral_state();
        prefs.put("referral_state", GlobalState.referral_state);
        GlobalState.referral_errorinfo = data.getReferral_errorinfo() == null ? "" : data.getReferral_errorinfo();
        prefs.put("referral_errorinfo", GlobalState.referral_errorinfo);
        // The logged-in flag is written last, after every other session field.
        GlobalState.logined = true;
        prefs.put("logined", true);
    }
}
