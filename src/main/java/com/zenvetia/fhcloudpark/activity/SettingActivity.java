/*
 * Runs the settings screen: it shows and changes the user's message-push and SMS switches and
 * preferred payment option, checks for app updates and downloads them, and logs the user out. Each
 * setting is mirrored in preferences under a key made of the mobile number plus a fixed suffix.
 * loadSettings reads those keys into fields and icons, and the toggle and select methods change
 * them only after the server accepts a change. Each server call builds a signed JSON body. A
 * result of 1 with errorcode 1 stores pendingAction and asks KeyManager for a new key, and
 * onSuccess then repeats the matching call. Version data arrives either from checkVersion or from
 * an EventBus MessageEvent and fills the fields that startDownload reads.
 */
package com.zenvetia.fhcloudpark.activity;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.Toolbar;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.cm.retrofit2.converter.file.body.ProgressResponseListener;
import com.zenvetia.fhcloudpark.R;
import com.zenvetia.fhcloudpark.account.KeyManager;
import com.zenvetia.fhcloudpark.account.UserManager;
import com.zenvetia.fhcloudpark.base.BaseActivity;
import com.zenvetia.fhcloudpark.config.ActivityStackManager;
import com.zenvetia.fhcloudpark.config.AppConfig;
import com.zenvetia.fhcloudpark.config.GlobalState;
import com.zenvetia.fhcloudpark.event.MessageEvent;
import com.zenvetia.fhcloudpark.model.BaseResponse;
import com.zenvetia.fhcloudpark.model.UserBean;
import com.zenvetia.fhcloudpark.model.VersionInfoResponse;
import com.zenvetia.fhcloudpark.network.ApiClient;
import com.zenvetia.fhcloudpark.network.FileApi;
import com.zenvetia.fhcloudpark.network.FileServiceFactory;
import com.zenvetia.fhcloudpark.task.BackgroundTask;
import com.zenvetia.fhcloudpark.service.UpdateService;
import com.zenvetia.fhcloudpark.utils.ApkInstaller;
import com.zenvetia.fhcloudpark.utils.DialogUtils;
import com.zenvetia.fhcloudpark.utils.JsonUtils;
import com.zenvetia.fhcloudpark.utils.LogUtils;
import com.zenvetia.fhcloudpark.utils.MoneyFormatter;
import com.zenvetia.fhcloudpark.utils.PrefsHelper;
import com.zenvetia.fhcloudpark.utils.TripleDesCrypto;
import com.zenvetia.fhcloudpark.widget.SwipeBackLayout;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SettingActivity extends BaseActivity implements KeyManager.KeyListener, UserManager.UserChangeListener {

    /**
     * Views bound by Butter Knife by id: ivSms and ivMsg are the two switch icons, and ivAcount,
     * ivZfb and ivWx are the three payment choices, drawn as checked or unchecked round icons.
     */
    @BindView(R.id.iv_sms)
    ImageView ivSms;
    @BindView(R.id.iv_msg)
    ImageView ivMsg;
    @BindView(R.id.setting_tv_version)
    TextView settingTvVersion;
    @BindView(R.id.setting_rl_checkup)
    RelativeLayout settingRlCheckup;
    @BindView(R.id.set_icon_zfb)
    ImageView setIconZfb;
    @BindView(R.id.iv_zfb)
    ImageView ivZfb;
    @BindView(R.id.set_icon_wx)
    ImageView setIconWx;
    @BindView(R.id.iv_wx)
    ImageView ivWx;
    @BindView(R.id.iv_acount)
    ImageView ivAcount;
    @BindView(R.id.setting_ll_logout)
    LinearLayout settingLlLogout;

    @BindView(R.id.title)
    TextView tbtitle;
    @BindView(R.id.toolbar)
    Toolbar toolbar;


    /**
     * Comes from getUserName and is the prefix of every preference key this screen uses, so a
     * mobileNum "X" reads and writes "Xopen_msg", "Xopen_sms" and so on; it is also sent as
     * mobilenum in each request.
     */
    private String mobileNum;
    /**
     * May be null; when present, loadSettings first copies its values into preferences, and the
     * toggle methods keep it in step with later changes.
     */
    private UserBean userBean;

    // 是否打开消息通知
    private boolean msgPushOn;
    // 是否打开短信提醒
    private boolean smsOn;
    /**
     * Values sent to the server: a click sets these to the requested new state while msgPushOn and
     * smsOn keep the confirmed state until the server answers.
     */
    private int msgPushValue = 1;
    private int smsValue = 1;
    // 支付账户
    private boolean accountChecked;
    /**
     * After any select method runs, exactly one of accountChecked, zfbChecked and wxChecked is
     * true.
     */
    private boolean zfbChecked;
    private boolean wxChecked;
    /**
     * Payment choice sent as preferentialpay: "1" matches account, "2" matches wx and "3" matches
     * zfb, the same mapping loadSettings and the success switch use.
     */
    private String payType = "1";
    /**
     * Shared key manager from the application; this activity registers itself as its listener so
     * that onSuccess and onError receive the outcome of refreshKey.
     */
    private KeyManager keyManager;
    // pendingAction 1:switch settings, 2:check versionCheck update 3:logout
    private int pendingAction;
    /**
     * Starts as "0" and is replaced by the server's version string from either checkVersion or an
     * UPDATE_VERSION event.
     */
    private String latestVersion = "0";
    private String updateUrl;
    /**
     * Expected package size in kilobytes, because the download check compares it with
     * file.length() / 1024; 0 means no size is known yet.
     */
    private int updateFileSize;
    /**
     * Chooses which local change runs after settingSwitch succeeds: 1 toggles message push, 2
     * toggles SMS and 3 applies payType.
     */
    private int settingType;
    /**
     * Kept so that the cancel button on the download dialog can cancel the request in progress.
     */
    private Call<File> downloadCall;
    /**
     * Created once and reused for every download attempt, including retries.
     */
    private ProgressDialog downloadDialog;

    /**
     * Asks the server whether a newer version exists; the caller has already shown the progress
     * dialog, and each branch below except the key refresh dismisses it.
     */
    private void checkVersion() {
        Map<String, String> map = new HashMap<>();
        map.put("mobilenum", mobileNum);
        map.put("version", GlobalState.version);
        // The request carries the user, the running version and the fixed ostype "1".
        map.put("ostype", "1");
        try {
            String dataJson = ApiClient.buildSignedRequest(GlobalState.sessionid, "versionCheck", map);
            MediaType MEDIA_TYPE = MediaType.parse("application/json; charset=utf-8");
            RequestBody body = RequestBody.create(MEDIA_TYPE, dataJson);
            Call<BaseResponse> call = ApiClient.getInstance(getApplicationContext()).getApi().versionCheck(body);
            call.enqueue(new Callback<BaseResponse>() {
                @Override
                public void onResponse(Call<BaseResponse> call, Response<BaseResponse> response) {
                    // Retrofit leaves body() null for a non-2xx HTTP status, and that case only
                    // dismisses the progress dialog.
                    BaseResponse baseResponse = response.body();
                    if (baseResponse != null) {
                        // A result of 1 is the error path: errorcode 0 shows the server text, 2
                        // asks the user to log in again, and 1 triggers a key refresh with
                        // pendingAction 2 so that onSuccess calls checkVersion again while the
                        // progress dialog stays up.
                        if (baseResponse.getResult() == 1) {
                            switch (baseResponse.getErrorcode()) {
                                case 0:
                                    dismissProgress();
                                    delegate.showMessage(baseResponse.getDescription());
                                    break;
                                case 1:
                                    pendingAction = 2;
                                    keyManager.refreshKey();
                                    break;
                                case 2:
                                    dismissProgress();
                                    showReloginDialog(baseResponse.getDescription());
                                    break;
                            }
                        } else {
                            // Any other result is success; null data means the server sent no
                            // version info, and otherwise the data is decrypted with
                            // TripleDesCrypto and parsed as JSON.
                            dismissProgress();
                            if (baseResponse.getData() == null) {
                                LogUtils.logDebug(className, "check version success, no new version.");
                            } else {
                                String jsonText = TripleDesCrypto.decryptWithKey(baseResponse.getData(), "REPLACE_WITH_3DES_KEY");
                                LogUtils.logDebug("data", jsonText);
                                VersionInfoResponse serverVersion = JsonUtils.fromJson(jsonText, VersionInfoResponse.class);
                                // If parsing yields null, the three update fields keep whatever
                                // values they held before.
                                if (serverVersion != null) {
                                    latestVersion = serverVersion.getVersion();
                                    updateUrl = serverVersion.getUrl();
                                    updateFileSize = serverVersion.getFilesize();
                                }
                            }
                            // Runs in both success cases, so the comparison uses either the new
                            // server version or an earlier or default latestVersion.
                            showUpdateDialog();
                        }
                    } else {
                        dismissProgress();
                    }
                }

                @Override
                public void onFailure(Call<BaseResponse> call, Throwable t) {
                    // A network or parsing failure ends the check with a notice dialog asking the
                    // user to check the connection.
                    dismissProgress();
                    LogUtils.logDebug(className, t.getMessage());
                    DialogUtils.createNoticeDialog(SettingActivity.this, "检查版本更新失败", "请检查网络连接").show();
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Nothing happens when latestVersion is null or empty. A newer version offers a download,
     * whose positive button starts it and whose negative button does nothing; otherwise a message
     * says the app is current.
     */
    private void showUpdateDialog() {
        if (latestVersion != null && !latestVersion.isEmpty()) {
            if (MoneyFormatter.isNewerVersion(latestVersion, GlobalState.version)) {
                DialogUtils.createDualChoiceDialog(SettingActivity.this, "发现新版本", "是否立即更新?", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        startDownload();
                    }
                }, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                }).show();
            } else {
                getController().showMessage("当前已是最新版本!");
            }
        }
    }

    /**
     * Downloads the package from updateUrl into UPDATE_PATH under the version name, so
     * latestVersion "2.1.0" gives ".../2.1.0.apk". Any old file at that path is deleted first, so
     * a partial earlier download cannot be taken for a complete one.
     */
    private void startDownload() {
        final String filePath = String.format("%s/%s.apk", AppConfig.UPDATE_PATH, latestVersion);
        new File(filePath).delete();
        FileApi service = FileServiceFactory.createProgressService(FileApi.class, new ProgressResponseListener() {
            @Override
            public void onResponseProgress(long bytesRead, long contentLength, boolean done) {
                // When the server gave no size, the content length at completion becomes the
                // expected size in kilobytes, so 5,242,880 bytes becomes 5120.
                if (done && updateFileSize == 0) {
                    updateFileSize = (int) (contentLength / 1024);
                }
                if (downloadDialog != null) {
                    // Percentage shown in the dialog, where 1.0f forces float division: 2,621,440
                    // of 5,242,880 bytes gives 0.5 * 100 = 50.
                    downloadDialog.setProgress((int) (1.0f * bytesRead / contentLength * 100));
                }
            }
        });
        // The dialog is shown before the call starts; its cancel handler checks downloadCall for
        // null because the call is assigned only after this point.
        showDownloadProgress();
        downloadCall = service.downloadFile(updateUrl, filePath);
        downloadCall.enqueue(new Callback<File>() {
            @Override
            public void onResponse(Call<File> call, Response<File> response) {
                // The progress dialog is hidden before any outcome, so a retry or install prompt
                // appears on its own.
                hideDownloadProgress();
                if (response.isSuccessful() && response.body() != null) {
                    LogUtils.logError("onResponse", "file path:" + response.body().getPath());
                    String downloadResultPath = response.body().getPath();
                    File file = new File(downloadResultPath);
                    if (file.exists()) {
                        // A file shorter than the expected size counts as incomplete: with
                        // updateFileSize 5120 and a file of 4,000,000 bytes, 3906 < 5120 leads to
                        // the retry prompt.
                        if ((int) (file.length() / 1024) < updateFileSize) {
                            showRetryDownloadDialog();
                        } else {
                            // Only a file that exists and is at least the expected size is passed
                            // to ApkInstaller.
                            ApkInstaller.installApk(SettingActivity.this, downloadResultPath);
                        }
                    } else {
                        showRetryDownloadDialog();
                    }
                } else if (response.errorBody() != null) {
                    showRetryDownloadDialog();
                }
            }

            @Override
            public void onFailure(Call<File> call, Throwable t) {
                LogUtils.logError(className, t.getMessage());
                hideDownloadProgress();
                showRetryDownloadDialog();
            }
        });
    }

    /**
     * Asks whether to try again; the positive button restarts startDownload, which deletes the
     * partial file and requests the whole package again, and the negative button does nothing.
     */
    private void showRetryDownloadDialog() {
        DialogUtils.createDualChoiceDialog(SettingActivity.this, "下载更新失败", "是否重试?", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                startDownload();
            }
        }, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

            }
        }).show();
    }

    /**
     * Creates the cancelable dialog only on first use, shows it if hidden and resets it to 0 so a
     * retry does not start from the last percentage.
     */
    private void showDownloadProgress() {
        if (downloadDialog == null) {
            downloadDialog = DialogUtils.createCancelableProgressDialog(SettingActivity.this, "下载程序更新", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    if (downloadCall != null) {
                        downloadCall.cancel();
                    }
                }
            });
        }
        if (!downloadDialog.isShowing()) {
            downloadDialog.show();
        }
        downloadDialog.setProgress(0);
    }

    /**
     * Safe to call before any download has started because the dialog may still be null.
     */
    private void hideDownloadProgress() {
        if (downloadDialog != null) {
            downloadDialog.dismiss();
        }
    }

    /**
     * Copies the settings held in a user object into this user's preferences: messagepush or sms
     * of 0 stores false and any other value stores true.
     */
    private void applyUserSettings(UserBean userSettings) {
        if (userSettings.getMessagepush() == 0) {
            PrefsHelper.getInstance(getApplicationContext()).put(mobileNum + "open_msg", false);
        } else {
            PrefsHelper.getInstance(getApplicationContext()).put(mobileNum + "open_msg", true);
        }
        if (userSettings.getSms() == 0) {
            PrefsHelper.getInstance(getApplicationContext()).put(mobileNum + "open_sms", false);
        } else {
            PrefsHelper.getInstance(getApplicationContext()).put(mobileNum + "open_sms", true);
        }

        // preferentialpay "1", "2" and "3" each set one payment key true and the other two false,
        // and any other value leaves all three keys as they were; getPreferentialpay() is
        // dereferenced directly, so it must not be null.
        if (userSettings.getPreferentialpay().equals("1")) {
            PrefsHelper.getInstance(getApplicationContext()).put(mobileNum + "select_account", true);
            PrefsHelper.getInstance(getApplicationContext()).put(mobileNum + "select_zfb", false);
            PrefsHelper.getInstance(getApplicationContext()).put(mobileNum + "select_wx", false);
        } else if (userSettings.getPreferentialpay().equals("2")) {
            PrefsHelper.getInstance(getApplicationContext()).put(mobileNum + "select_wx", true);
            PrefsHelper.getInstance(getApplicationContext()).put(mobileNum + "select_account", false);
            PrefsHelper.getInstance(getApplicationContext()).put(mobileNum + "select_zfb", false);
        } else if (userSettings.getPreferentialpay().equals("3")) {
            PrefsHelper.getInstance(getApplicationContext()).put(mobileNum + "select_zfb", true);
            PrefsHelper.getInstance(getApplicationContext()).put(mobileNum + "select_account", false);
            PrefsHelper.getInstance(getApplicationContext()).put(mobileNum + "select_wx", false);
        }
    }

    /**
     * The action bar title is set empty and the text goes into the toolbar's own title view; the
     * home button is handled in onOptionsItemSelected.
     */
    private void setupToolbar() {
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_arrow_white_24dp);
        getSupportActionBar().setTitle("");
        tbtitle.setText("系统设置");
    }

    /**
     * Registers for key refresh callbacks, lets userBean overwrite the stored values, then reads
     * preferences back into the fields. When no key exists yet, push and SMS default to on and the
     * account payment option defaults to selected.
     */
    private void loadSettings() {
        keyManager = getApp().getKeyManager();
        keyManager.setListener(this);

        if (userBean != null) {
            applyUserSettings(userBean);
        }
        msgPushOn = PrefsHelper.getInstance(getApplicationContext()).getBoolean(mobileNum + "open_msg", true);
        smsOn = PrefsHelper.getInstance(getApplicationContext()).getBoolean(mobileNum + "open_sms", true);
        accountChecked = PrefsHelper.getInstance(getApplicationContext()).getBoolean(mobileNum + "select_account", true);
        zfbChecked = PrefsHelper.getInstance(getApplicationContext()).getBoolean(mobileNum + "select_zfb", false);
        wxChecked = PrefsHelper.getInstance(getApplicationContext()).getBoolean(mobileNum + "select_wx", false);
        // wx takes precedence over zfb, and when neither is stored the choice is "1"; for example
        // zfb true and wx false gives "3".
        payType = wxChecked ? "2" : (zfbChecked ? "3" : "1");

        // msgPushValue and smsValue start at the confirmed state because every submit sends both
        // switches, so changing one must resend the other's current value.
        if (msgPushOn) {
            msgPushValue = 1;
            ivMsg.setBackgroundResource(R.drawable.icon_off);
        } else {
            msgPushValue = 0;
            ivMsg.setBackgroundResource(R.drawable.icon_on);
        }
        if (smsOn) {
            smsValue = 1;
            ivSms.setBackgroundResource(R.drawable.icon_off);
        } else {
            smsValue = 0;
            ivSms.setBackgroundResource(R.drawable.icon_on);
        }

        if (accountChecked) {
            ivAcount.setBackgroundResource(R.drawable.check_round_checked);
        } else {
            ivAcount.setBackgroundResource(R.drawable.check_round_uncheck);
        }
        if (zfbChecked) {
            ivZfb.setBackgroundResource(R.drawable.check_round_checked);
        } else {
            ivZfb.setBackgroundResource(R.drawable.check_round_uncheck);
        }
        if (wxChecked) {
            ivWx.setBackgroundResource(R.drawable.check_round_checked);
        } else {
            ivWx.setBackgroundResource(R.drawable.check_round_uncheck);
        }
        // Requests the opposite of the confirmed SMS state; smsOn and the icon change only in
        // toggleSms after the server accepts.
        ivSms.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                settingType = 2;
                if (smsOn) {
                    smsValue = 0;
                } else {
                    smsValue = 1;
                }
                showProgressDialog("正在设置...");
                submitSwitchSettings();
            }
        });

        // Same flow as the SMS switch with settingType 1; toggleMsgPush applies the change after
        // success.
        ivMsg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                settingType = 1;
                if (msgPushOn) {
                    msgPushValue = 0;
                } else {
                    msgPushValue = 1;
                }
                showProgressDialog("正在设置...");
                submitSwitchSettings();
            }
        });

        ivAcount.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });

        // Clicking a choice that is already selected sends nothing; otherwise payType is set
        // before submitting because the request reads it.
        ivZfb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!zfbChecked) {
                    payType = "3";
                    settingType = 3;
                    showProgressDialog("正在设置...");
                    submitSwitchSettings();
                }
            }
        });

        ivWx.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!wxChecked) {
                    payType = "2";
                    settingType = 3;
                    showProgressDialog("正在设置...");
                    submitSwitchSettings();
                }
            }
        });
        // Shows the running version; showUpdateMark may later replace this text.
        settingTvVersion.setText(GlobalState.version);
    }

    /**
     * Appends an update marker to the version and colors only that marker with opaque red. For a
     * version "1.2", start is 3 and end is 3 + 5 = 8. SPAN_EXCLUSIVE_INCLUSIVE also extends the
     * color to any text inserted at the end.
     */
    private void showUpdateMark() {
        String versionStr = GlobalState.version + "(有更新)";
        int start = versionStr.indexOf("(有更新)");
        int end = start + "(有更新)".length();
        SpannableStringBuilder strBuilder = new SpannableStringBuilder(versionStr);
        ForegroundColorSpan span = new ForegroundColorSpan(0xFFFF0000);
        strBuilder.setSpan(span, start, end, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        settingTvVersion.setText(strBuilder);
    }

    /**
     * 消息提醒开关
     */
    private void toggleMsgPush() {
        // Called only after the server accepts the change; it flips the icon, the stored
        // preference, the flag and userBean together so they stay in agreement.
        if (msgPushOn) {
            ivMsg.setBackgroundResource(R.drawable.icon_on);
            PrefsHelper.getInstance(getApplicationContext()).put(mobileNum + "open_msg", false);
            msgPushOn = false;
            if (userBean != null) {
                userBean.setMessagepush(0);
            }
        } else {
            ivMsg.setBackgroundResource(R.drawable.icon_off);
            PrefsHelper.getInstance(getApplicationContext()).put(mobileNum + "open_msg", true);
            msgPushOn = true;
            if (userBean != null) {
                userBean.setMessagepush(1);
            }
        }
    }

    /**
     * 短信消息提醒
     */
    private void toggleSms() {
        // Mirrors toggleMsgPush for SMS, keeping the icon, the preference, smsOn and userBean in
        // step.
        if (smsOn) {
            ivSms.setBackgroundResource(R.drawable.icon_on);
            PrefsHelper.getInstance(getApplicationContext()).put(mobileNum + "open_sms", false);
            smsOn = false;
            if (userBean != null) {
                userBean.setSms(0);
            }
        } else {
            ivSms.setBackgroundResource(R.drawable.icon_off);
            PrefsHelper.getInstance(getApplicationContext()).put(mobileNum + "open_sms", true);
            smsOn = true;
            if (userBean != null) {
                userBean.setSms(1);
            }
        }
    }

    /**
     * Does nothing when the account option is already selected; otherwise it sets all three flags,
     * icons and preference keys so that only the account option is on.
     */
    private void selectAccount() {
        if (!accountChecked) {
            accountChecked = true;
            zfbChecked = false;
            wxChecked = false;
            ivAcount.setBackgroundResource(R.drawable.check_round_checked);
            PrefsHelper.getInstance(getApplicationContext()).put(mobileNum + "select_account", true);
            ivZfb.setBackgroundResource(R.drawable.check_round_uncheck);
            PrefsHelper.getInstance(getApplicationContext()).put(mobileNum + "select_zfb", false);
            ivWx.setBackgroundResource(R.drawable.check_round_uncheck);
            PrefsHelper.getInstance(getApplicationContext()).put(mobileNum + "select_wx", false);
        }
    }

    /**
     * Same rule as selectAccount, with zfb as the only selected option.
     */
    private void selectZfb() {
        if (!zfbChecked) {
            accountChecked = false;
            zfbChecked = true;
            wxChecked = false;
            ivZfb.setBackgroundResource(R.drawable.check_round_checked);
            PrefsHelper.getInstance(getApplicationContext()).put(mobileNum + "select_zfb", true);
            ivAcount.setBackgroundResource(R.drawable.check_round_uncheck);
            PrefsHelper.getInstance(getApplicationContext()).put(mobileNum + "select_account", false);
            ivWx.setBackgroundResource(R.drawable.check_round_uncheck);
            PrefsHelper.getInstance(getApplicationContext()).put(mobileNum + "select_wx", false);
        }
    }

    /**
     * Same rule as selectAccount, with wx as the only selected option.
     */
    private void selectWx() {
        if (!wxChecked) {
            accountChecked = false;
            zfbChecked = false;
            wxChecked = true;
            ivWx.setBackgroundResource(R.drawable.check_round_checked);
            PrefsHelper.getInstance(getApplicationContext()).put(mobileNum + "select_wx", true);
            ivAcount.setBackgroundResource(R.drawable.check_round_uncheck);
            PrefsHelper.getInstance(getApplicationContext()).put(mobileNum + "select_account", false);
            ivZfb.setBackgroundResource(R.drawable.check_round_uncheck);
            PrefsHelper.getInstance(getApplicationContext()).put(mobileNum + "select_zfb", false);
        }
    }

    /**
     * Sends all three settings on every change, whichever one was clicked, so the fields for the
     * untouched settings must hold their current values.
     */
    private void submitSwitchSettings() {
        Map<String, String> map = new HashMap<>();
        map.put("mobilenum", mobileNum);
        map.put("messagepush", "" + msgPushValue);
        map.put("sms", "" + smsValue);
        map.put("preferentialpay", payType);
        try {
            String dataJson = ApiClient.buildSignedRequest(GlobalState.sessionid, "settingSwitch", map);
            MediaType MEDIA_TYPE = MediaType.parse("application/json; charset=utf-8");
            RequestBody body = RequestBody.create(MEDIA_TYPE, dataJson);
            Call<BaseResponse> call = ApiClient.getInstance(getApplicationContext()).getApi().settingSwitch(body);
            call.enqueue(new Callback<BaseResponse>() {
                @Override
                public void onResponse(Call<BaseResponse> call, Response<BaseResponse> response) {
                    BaseResponse baseResponse = response.body();
                    if (baseResponse != null) {
                        // Error handling matches checkVersion, except that errorcode 1 uses
                        // pendingAction 1; the retried request reads the same fields, so it
                        // carries the same requested change.
                        if (baseResponse.getResult() == 1) {
                            switch (baseResponse.getErrorcode()) {
                                case 0:
                                    dismissProgress();
                                    delegate.showMessage(baseResponse.getDescription());
                                    break;
                                case 1:
                                    pendingAction = 1;
                                    keyManager.refreshKey();
                                    break;
                                case 2:
                                    dismissProgress();
                                    showReloginDialog(baseResponse.getDescription());
                                    break;
                            }
                        } else {
                            // On success, settingType picks the one local change to apply, which
                            // makes the screen and preferences match what the server now holds.
                            dismissProgress();
                            getController().showMessage("设置成功!");
                            if (settingType == 1) {
                                toggleMsgPush();
                            } else if (settingType == 2) {
                                toggleSms();
                            } else if (settingType == 3) {
                                // The switch on a String compares with equals, so payType must be
                                // non-null.
                                switch (payType) {
                                    case "1":
                                        selectAccount();
                                        break;
                                    case "2":
                                        selectWx();
                                        break;
                                    case "3":
                                        selectZfb();
                                        break;
                                }
                            }
                        }
                    } else {
                        dismissProgress();
                    }
                }

                @Override
                public void onFailure(Call<BaseResponse> call, Throwable t) {
                    dismissProgress();
                    LogUtils.logDebug(className, t.getMessage());
                    // The isFinishing check keeps a failure dialog from being attached to an
                    // activity that is already closing.
                    if (!isFinishing()) {
                        DialogUtils.createNoticeDialog(SettingActivity.this, "设置失败", "请检查网络连接").show();
                    }
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    /**
     * Sends the device identifiers from GlobalState along with the mobile number; the confirmation
     * dialog in onLogout comes first.
     */
    private void logout() {
        Map<String, String> map = new HashMap<>();
        map.put("imei", GlobalState.imei);
        map.put("imsi", GlobalState.imsi);
        map.put("mobilenum", mobileNum);
        try {
            String dataJson = ApiClient.buildSignedRequest(GlobalState.sessionid, "logout", map);
            MediaType MEDIA_TYPE = MediaType.parse("application/json; charset=utf-8");
            RequestBody body = RequestBody.create(MEDIA_TYPE, dataJson);
            Call<BaseResponse> call = ApiClient.getInstance(getApplicationContext()).getApi().logout(body);
            call.enqueue(new Callback<BaseResponse>() {
                @Override
                public void onResponse(Call<BaseResponse> call, Response<BaseResponse> response) {
                    BaseResponse baseResponse = response.body();
                    // The progress dialog is dismissed before the response is inspected, so it is
                    // already gone in every branch, including the key refresh that repeats logout.
                    dismissProgress();
                    if (baseResponse != null) {
                        if (baseResponse.getResult() == 1) {
                            switch (baseResponse.getErrorcode()) {
                                case 0:
                                    dismissProgress();
                                    delegate.showMessage(baseResponse.getDescription());
                                    break;
                                case 1:
                                    pendingAction = 3;
                                    keyManager.refreshKey();
                                    break;
                                case 2:
                                    dismissProgress();
                                    showReloginDialog(baseResponse.getDescription());
                                    break;
                            }
                        } else {
                            // On success the login state in memory and in preferences is cleared,
                            // the user and key managers are emptied, and the session id is set to
                            // -1 and saved, so a restart does not reuse the old session.
                            dismissProgress();
                            // 清除全局变量数据
                            GlobalState.logined = false;
                            PrefsHelper.getInstance(getApplicationContext()).put("logined", false);
                            PrefsHelper.getInstance(getApplicationContext()).put("activityid", 0);
                            PrefsHelper.getInstance(getApplicationContext()).put("qftx", 0);
                            PrefsHelper.getInstance(getApplicationContext()).put("repaycountwarn", 0);
                            // clearCache starts its work in the background and logout does not
                            // wait for it to finish.
                            clearCache();
                            getApp().getMyUserBeanManager().clear();
                            getApp().getKeyManager().clear();
                            GlobalState.key = "REPLACE_WITH_3DES_KEY";
                            GlobalState.clientId = null;
                            GlobalState.sessionid = -1;
                            PrefsHelper.getInstance(getApplicationContext()).put("sessionid", GlobalState.sessionid);
                            GlobalState.referral_state = "";
                            PrefsHelper.getInstance(getApplicationContext()).put("referral_state", "");
                            GlobalState.referral_errorinfo = "";
                            PrefsHelper.getInstance(getApplicationContext()).put("referral_errorinfo", "");


                            // 返回到登录界面
                            startActivityTo(LoginActivity.class, new Intent());
                            // 关闭UserCenterActivity和MainActivity
                            ActivityStackManager.getInstance().finishActivityOfClass(UserCenterActivity.class);
                            // After the login screen is started, the user center and main screens
                            // are closed, and finish() then closes this activity, which leaves
                            // login as the visible screen.
                            ActivityStackManager.getInstance().finishActivityOfClass(MainActivity.class);
                            // 关闭SettingActivity
                            finish();
                        }
                    }
                }

                @Override
                public void onFailure(Call<BaseResponse> call, Throwable t) {
                    // A failed request leaves the user logged in and only shows a notice dialog.
                    dismissProgress();
                    LogUtils.logDebug(className, t.getMessage());
                    DialogUtils.createNoticeDialog(SettingActivity.this, "退出失败", "请检查网络连接").show();
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Runs BackgroundTask with the argument "1"; the Handler is created on the calling thread, and
     * its codes 0 and 1 are accepted without action while other codes go to the default handling.
     */
    private void clearCache() {
        new BackgroundTask(SettingActivity.this, new Handler() {
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case 0:
                        break;
                    case 1:
                        break;
                    default:
                        super.handleMessage(msg);
                }
            }
        }).execute("1");
    }

    /**
     * Order matters: mobileNum and userBean must be set before loadSettings, because every
     * preference key is built from mobileNum, and a null value would make keys such as
     * "nullopen_msg".
     */
    @Override
    public void initData(Bundle savedInstanceState) {
        setDragEdge(SwipeBackLayout.DragEdge.LEFT);
        setupToolbar();
        mobileNum = getUserName();
        userBean = getUserBean();
        loadSettings();
    }

    /**
     * Handles only UPDATE_VERSION: it stores the version, URL and size for a later download and
     * marks the version text, without opening a dialog.
     */
    protected void handleUpdateEvent(MessageEvent event) {
        int code = event.getCode();
        switch (code) {
            case UpdateService.UPDATE_VERSION:
                LogUtils.logDebug(className, "UPDATE_VERSION");
                VersionInfoResponse response = (VersionInfoResponse) event.getData();
                if (response != null) {
                    latestVersion = response.getVersion();
                    updateUrl = response.getUrl();
                    updateFileSize = response.getFilesize();
                    showUpdateMark();
                }
                break;
        }
    }


    /**
     * Only the preferences are rewritten here; the fields and icons on screen keep their values
     * until loadSettings runs again.
     */
    @Override
    public void onUserChanged(UserBean user) {
        if (user != null) {
            applyUserSettings(user);
        }
    }

    /**
     * Reports from KeyManager when a key refresh fails: type 0 shows the message, 2 asks the user
     * to log in again and 3 shows the upgrade dialog; each of these first dismisses the progress
     * dialog left up during the refresh.
     */
    @Override
    public void onError(String message, int type) {
        switch (type) {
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
        return R.layout.activity_setting;
    }

    @Override
    public boolean isSwipeBackEnabled() {
        return true;
    }

    /**
     * Shows the progress dialog that the checkVersion callbacks later dismiss.
     */
    @OnClick(R.id.setting_rl_checkup)
    public void onCheckVersionUp() {
        showProgressDialog("正在检查版本更新...");
        checkVersion();
    }

    /**
     * Logout runs only after the user confirms in the dialog.
     */
    @OnClick(R.id.setting_ll_logout)
    public void onLogout() {
        DialogUtils.createConfirmDialog(SettingActivity.this, "提示", "确定要退出当前登录帐号吗?", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                logout();
            }
        }).show();
    }

    /**
     * The toolbar home arrow closes the screen, and the item is still passed to the superclass.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Called when KeyManager has a new key; pendingAction chooses which of the three requests to
     * send again, and a value of 0 repeats nothing.
     */
    @Override
    public void onSuccess() {
        if (pendingAction == 1) {
            submitSwitchSettings();
        } else if (pendingAction == 2) {
            checkVersion();
        } else if (pendingAction == 3) {
            logout();
        }
    }

    /**
     * Returns true so that this activity receives MessageEvent posts through onEventMainThread.
     */
    @Override
    public boolean needsEventBus() {
        return true;
    }

    /**
     * ThreadMode.MAIN delivers events on the main thread, which the view updates in
     * handleUpdateEvent require; null events are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(MessageEvent event) {
        if (event != null) {
            handleUpdateEvent(event);
        }
    }
}
