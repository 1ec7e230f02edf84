/*
 * Lazily created fragment base that also drives app upgrade and logout. onLazyCreate sets and
 * binds the layout, registers for events, then calls initView and initData. showUpgradeDialog
 * leads to checkVersion, which sends a signed request, decrypts and parses the version data, and
 * passes it to handleVersionResult. A newer version starts downloadApk under a cancellable
 * progress dialog, then a size check either installs the APK or offers retry or logout. logout
 * resets global login state and preferences and returns to the login screen. onLazyDestroy
 * dismisses every dialog and cancels any running download.
 */
package com.zenvetia.fhcloudpark.base;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.v7.app.AlertDialog;

import butterknife.Unbinder;

import com.cm.retrofit2.converter.file.body.ProgressResponseListener;
import com.zenvetia.fhcloudpark.activity.HomeActivity;
import com.zenvetia.fhcloudpark.activity.LoginActivity;
import com.zenvetia.fhcloudpark.activity.UserCenterActivity;
import com.zenvetia.fhcloudpark.app.FHParkApp;
import com.zenvetia.fhcloudpark.config.AppConfig;
import com.zenvetia.fhcloudpark.config.ActivityStackManager;
import com.zenvetia.fhcloudpark.config.GlobalState;
import com.zenvetia.fhcloudpark.event.EventBusProvider;
import com.zenvetia.fhcloudpark.model.BaseResponse;
import com.zenvetia.fhcloudpark.model.VersionInfoResponse;
import com.zenvetia.fhcloudpark.network.ApiClient;
import com.zenvetia.fhcloudpark.network.FileApi;
import com.zenvetia.fhcloudpark.network.FileServiceFactory;
import com.zenvetia.fhcloudpark.task.BackgroundTask;
import com.zenvetia.fhcloudpark.utils.ApkInstaller;
import com.zenvetia.fhcloudpark.utils.ButterKnifeBinder;
import com.zenvetia.fhcloudpark.utils.DialogUtils;
import com.zenvetia.fhcloudpark.utils.JsonUtils;
import com.zenvetia.fhcloudpark.utils.LogUtils;
import com.zenvetia.fhcloudpark.utils.MoneyFormatter;
import com.zenvetia.fhcloudpark.utils.PrefsHelper;
import com.zenvetia.fhcloudpark.utils.TripleDesCrypto;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONException;

import retrofit2.Call;
import retrofit2.Response;

public class BaseLazyFragment extends LazyFragment implements PageSetup {
    private Unbinder unbinder;
    /**
     * Simple class name, set in onLazyCreate.
     */
    protected String className;
    private PageController controller;
    /**
     * Created on demand by showProgress and set back to null by dismissProgress, so the next
     * showProgress builds a fresh dialog.
     */
    private ProgressDialog progressDialog;
    /**
     * Built once and reused across download retries; its progress is reset to 0 each time it is
     * shown.
     */
    private ProgressDialog downloadDialog;
    private AlertDialog reloginDialog;
    private AlertDialog upgradeDialog;
    /**
     * Starts at "0" and is replaced only when a version response parses successfully.
     */
    private String latestVersion = "0";
    /**
     * Kept so that both the dialog's cancel button and onLazyDestroy can cancel the running
     * download.
     */
    private Call<File> downloadCall;
    private String downloadUrl;
    /**
     * Expected APK size, treated as kilobytes because it is compared with file.length() / 1024.
     */
    private int downloadFileSize;
    /*ActivityCompat.requestPermissions方法的调用，用以在Activity申请敏感权限。
      若申请到权限，则运行的一些操作放在grantedCallbacks列表中；若没有申请到，
      则运行deniedCallbacks中的方法。*/
    private Map<Integer, Runnable> grantedCallbacks = new HashMap<>();
    private Map<Integer, Runnable> deniedCallbacks = new HashMap<>();

    /**
     * Posts a "versionCheck" request signed with the current session id, carrying the mobile
     * number, the current version and ostype "1". If building the signed JSON throws
     * JSONException, the stack trace is printed and no request is sent.
     */
    private void checkVersion(final String mobileNum) {
        Map<String, String> params = new HashMap<>();
        params.put("mobilenum", mobileNum);
        params.put("version", GlobalState.version);
        params.put("ostype", "1");
        try {
            String json = ApiClient.buildSignedRequest(GlobalState.sessionid,
                    "versionCheck", params);
            MediaType mediaType = MediaType.parse("application/json; charset=utf-8");
            RequestBody requestBody = RequestBody.create(mediaType, json);
            ApiClient.getInstance(getActivity())
                    .getApi().postRequest(requestBody)
                    .enqueue(new retrofit2.Callback<BaseResponse>() {
                        @Override
                        public void onFailure(Call<BaseResponse> call, Throwable t) {
                            LogUtils.logDebug("CheckVersion", t.getMessage());
                            // A network failure only logs and shows a notice dialog; no version
                            // state changes.
                            DialogUtils.createNoticeDialog(getActivity(),
                                    "\u68c0\u67e5\u7248\u672c\u66f4\u65b0\u5931\u8d25",
                                    "\u8bf7\u68c0\u67e5\u7f51\u7edc\u8fde\u63a5").show();
                        }

                        @Override
                        public void onResponse(Call<BaseResponse> call, Response<BaseResponse> response) {
                            BaseResponse br = response.body();
                            // A missing body, which Retrofit gives for non-2xx responses, ends the
                            // callback silently with no message.
                            if (br == null) {
                                return;
                            }
                            // Result 1 is the error case: the progress dialog is dismissed and the
                            // server's description is shown. Any other result continues to the
                            // version handling.
                            if (br.getResult() == 1) {
                                dismissProgress();
                                getController().showMessage(br.getDescription());
                            } else {
                                if (br.getData() != null) {
                                    // The response data is decrypted with TripleDesCrypto and
                                    // parsed into VersionInfoResponse. If parsing yields null, the
                                    // previous latestVersion, downloadUrl and downloadFileSize are
                                    // kept.
                                    String json = TripleDesCrypto.decryptWithKey(br.getData(),
                                            "YOUR_DES_KEY");
                                    LogUtils.logDebug("data", json);
                                    VersionInfoResponse r = JsonUtils.fromJson(json,
                                            VersionInfoResponse.class);
                                    if (r != null) {
                                        latestVersion = r.getVersion();
                                        downloadUrl = r.getUrl();
                                        downloadFileSize = r.getFilesize();
                                    }
                                } else {
                                    LogUtils.logDebug("CheckVersion", "check version success, " +
                                            "no new version.");
                                }
                                // Runs even when no data came back, so the decision then rests on
                                // whatever latestVersion already holds.
                                handleVersionResult();
                            }
                        }
                    });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void handleVersionResult() {
        // A null or empty version from the server stops the flow without any message.
        if (latestVersion == null || latestVersion.isEmpty()) {
            return;
        }
        // MoneyFormatter.isNewerVersion compares the server version with GlobalState.version;
        // anything it does not report as newer shows the up-to-date message instead of
        // downloading.
        if (!MoneyFormatter.isNewerVersion(latestVersion, GlobalState.version)) {
            getController().showMessage("\u5f53\u524d\u5df2\u662f\u6700\u65b0\u7248\u672c!");
            return;
        }
        downloadApk();
    }

    private void downloadApk() {
        // The target path is UPDATE_PATH plus the version, for example "2.1.0" gives
        // UPDATE_PATH/2.1.0.apk. Any earlier file at that path is deleted first so a stale copy is
        // not reused; the delete result is ignored.
        String fileName = String.format("%s/%s.apk", AppConfig.UPDATE_PATH, latestVersion);
        new File(fileName).delete();
        FileApi fileApi = FileServiceFactory.createProgressService(FileApi.class,
                new ProgressResponseListener() {
                    @Override
                    public void onResponseProgress(long bytesRead, long contentLength,
                                                   boolean done) {
                        if (done) {
                            // When the server gave no size (0), it is derived from the finished
                            // content length in kilobytes. For example, 5,242,880 bytes gives
                            // 5120. That value becomes the minimum checked after download.
                            if (downloadFileSize == 0) {
                                downloadFileSize = (int) (contentLength / 1024);
                            }
                        }
                        if (downloadDialog != null) {
                            // Percent is computed in float before truncating. For example,
                            // 1,310,720 of 5,242,880 bytes gives 25.
                            downloadDialog.setProgress((int) (1.0f * bytesRead / contentLength * 100));
                        }
                    }
                });
        // The dialog is shown before downloadCall is assigned, so its cancel handler checks for
        // null.
        showDownloadProgress();
        downloadCall = fileApi.downloadFile(downloadUrl, fileName);
        downloadCall.enqueue(new retrofit2.Callback<File>() {
            @Override
            public void onFailure(Call<File> call, Throwable t) {
                LogUtils.logError("download", t.getMessage());
                // A cancelled call also arrives here through Retrofit's onFailure, so cancelling
                // leads to the retry-or-logout dialog.
                dismissDownloadProgress();
                showDownloadError();
            }

            @Override
            public void onResponse(Call<File> call, Response<File> response) {
                dismissDownloadProgress();
                if (response.isSuccessful() && response.body() != null) {
                    LogUtils.logError("onResponse", "file path:" + response.body().getPath());
                    String filePath = response.body().getPath();
                    File file = new File(filePath);
                    if (file.exists()) {
                        // Size is truncated to whole kilobytes. A file below the expected size
                        // (for example 5000 < 5120) counts as incomplete and shows the error
                        // dialog; an equal or larger file is handed to ApkInstaller.
                        int size = (int) (file.length() / 1024);
                        if (size < downloadFileSize) {
                            showDownloadError();
                        } else {
                            ApkInstaller.install(getActivity(), filePath);
                        }
                    } else {
                        showDownloadError();
                    }
                } else {
                    // An unsuccessful response with no error body shows nothing beyond the
                    // dismissed progress dialog.
                    if (response.errorBody() != null) {
                        showDownloadError();
                    }
                }
            }
        });
    }

    /**
     * Only shown while the host activity is alive. Retry calls downloadApk again with the same
     * downloadUrl and latestVersion; the other choice logs the user out.
     */
    private void showDownloadError() {
        if (getActivity() != null && !getActivity().isFinishing()) {
            DialogUtils.createDualChoiceDialog(getActivity(),
                    "\u4e0b\u8f7d\u66f4\u65b0\u5931\u8d25", "\u662f\u5426\u91cd\u8bd5?",
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            downloadApk();
                        }
                    },
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            logout();
                        }
                    }).show();
        }
    }

    /**
     * The cancel button cancels the stored call, and the result then comes back through the
     * download callback's onFailure.
     */
    private void showDownloadProgress() {
        if (downloadDialog == null) {
            downloadDialog = DialogUtils.createCancelableProgressDialog(getActivity(),
                    "\u4e0b\u8f7d\u7a0b\u5e8f\u66f4\u65b0", new DialogInterface.OnClickListener() {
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
     * Null-checked because onLazyDestroy calls it even when no download was ever started.
     */
    private void dismissDownloadProgress() {
        if (downloadDialog != null) {
            downloadDialog.dismiss();
        }
    }

    /**
     * Logout resets the in-memory login flag, session id, client id, key and referral fields to
     * their defaults. It writes the login flag, session id and referral fields to preferences and
     * clears the user and key managers and the cache. Finally it opens the login screen, finishes
     * the user-center and home activities, and finishes the host activity last.
     */
    private void logout() {
        GlobalState.logined = false;
        PrefsHelper.getInstance(getActivity()).put("logined", false);
        clearCache();
        getFHParkApp().getMyUserBeanManager().clear();
        getFHParkApp().getKeyManager().clear();
        GlobalState.key = "YOUR_DES_KEY";
        GlobalState.clientId = null;
        GlobalState.sessionid = -1;
        PrefsHelper.getInstance(getActivity()).put("sessionid",
                GlobalState.sessionid);
        GlobalState.referral_state = "";
        PrefsHelper.getInstance(getActivity()).put("referral_state",
                GlobalState.referral_state);
        GlobalState.referral_errorinfo = "";
        PrefsHelper.getInstance(getActivity()).put("referral_errorinfo",
                GlobalState.referral_errorinfo);
        navigateTo(LoginActivity.class, new Intent());
        ActivityStackManager.getInstance().finishActivityOfClass(
                UserCenterActivity.class);
        ActivityStackManager.getInstance().finishActivityOfClass(
                HomeActivity.class);
        getActivity().finish();
    }

    private void clearCache() {
        // Starts a BackgroundTask with the argument "1". Its handler treats message codes 0 and 1
        // as no-ops and passes any other code to the default Handler.
        new BackgroundTask(getActivity(), new Handler() {
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case 0:
                    case 1:
                        break;
                    default:
                        super.handleMessage(msg);
                        break;
                }
            }
        }).execute(new String[]{"1"});
    }

    /**
     * The dialog is created once, and only while the host activity is alive and not finishing.
     * Every call updates the message and shows it again. Returns null when no dialog could be
     * created.
     */
    public ProgressDialog showProgress(String message) {
        if (progressDialog == null && getActivity() != null && !getActivity().isFinishing()) {
            progressDialog = com.zenvetia.fhcloudpark.utils.DialogUtils.createProgressDialog(getActivity(), message);
        }
        if (progressDialog != null) {
            progressDialog.setMessage(message);
            progressDialog.show();
        }
        return progressDialog;
    }

    @Override
    protected void onLazyDestroy() {
        // Runs only if onLazyCreate ran, because LazyFragment calls it only when loaded is true.
        // Event unregistration mirrors the isEventBusEnabled check used at registration.
        super.onLazyDestroy();
        if (isEventBusEnabled()) {
            EventBusProvider.getInstance().unregister(this);
        }
        getController().onDestroy();
        if (reloginDialog != null) {
            reloginDialog.dismiss();
        }
        if (upgradeDialog != null) {
            upgradeDialog.dismiss();
        }
        if (downloadCall != null) {
            downloadCall.cancel();
        }
        dismissDownloadProgress();
        dismissProgress();
    }

    @Override
    public void initData(Bundle savedInstanceState) {

    }

    /**
     * Uses getContext for the component, so the caller's extras and flags are kept.
     */
    protected void navigateTo(Class<? extends Activity> activity, Intent intent) {
        intent.setClass(getContext(), activity);
        startActivity(intent);
    }

    /**
     * The confirm button starts checkVersion with the second argument; the other button logs out.
     */
    public void showUpgradeDialog(String mobileNum, final String mobile) {
        if (getActivity() != null && !getActivity().isFinishing()) {
            upgradeDialog = DialogUtils.createDualChoiceDialog(getActivity(),
                    "\u5347\u7ea7\u63d0\u793a",
                    "\u8bf7\u5347\u7ea7\u8f6f\u4ef6\u4ee5\u4f53\u9a8c\u66f4\u591a\u529f\u80fd",
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            checkVersion(mobile);
                        }
                    }, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            logout();
                        }
                    }).show();
        }
    }

    @Override
    public int getLayoutId() {
        return 0;
    }

    @Override
    protected void onLazyCreate(Bundle savedInstanceState) {
        super.onLazyCreate(savedInstanceState);
        className = this.getClass().getSimpleName();
        // Goes through LazyFragment.setContentView, which either swaps the view into the
        // placeholder frame or stores it as the content view. getContentView then unwraps the
        // frame so that binding targets the real page layout.
        if (getLayoutId() > 0) {
            setContentView(getLayoutId());
            unbinder = ButterKnifeBinder.bindViewWithTarget(this, getContentView());
        }
        if (isEventBusEnabled()) {
            EventBusProvider.getInstance().register(this);
        }
        // initView runs before initData, so views are configured before data is loaded into them.
        initView();
        initData(savedInstanceState);
    }

    public void showReloginDialog(String message) {
        if (getActivity() != null && !getActivity().isFinishing()) {
            // The given reason is embedded in the dialog text. Its only button logs out, so
            // confirming always ends the session.
            reloginDialog = DialogUtils.createNoticeDialogWithListener(getActivity(),
                    "\u63d0\u793a", "\u7531\u4e8e" + message + ",\u8bf7\u91cd\u65b0\u767b\u5f55",
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            logout();
                        }
                    }).show();
        }
    }

    @Override
    public boolean isSwipeBackEnabled() {
        return false;
    }

    // 创建一个页面展示控制工具
    protected PageController getController() {
        if (controller == null) {
            controller = ToastHelper.create(getContext());
        }
        return controller;
    }

    /**
     * The reference is cleared only after dismiss succeeds. If dismiss throws, for example because
     * the window is already gone, the trace is printed and the old dialog is kept.
     */
    public void dismissProgress() {
        if (progressDialog != null) {
            try {
                progressDialog.dismiss();
                progressDialog = null;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public FHParkApp getFHParkApp() {
        // Returns null while the host activity is missing or finishing, so callers get no
        // application object at those times.
        if (getActivity() == null || getActivity().isFinishing()) {
            return null;
        }
        return (FHParkApp) getActivity().getApplication();
    }

    public String getUserInfo() {
        // Returns an empty string instead of a name while the host activity is missing or
        // finishing.
        if (getActivity() == null || getActivity().isFinishing()) {
            return "";
        }
        String str = getFHParkApp().getMyUserBeanManager().getUserName(getActivity());
        return str;
    }

    public void initView() {

    }

    public boolean isEventBusEnabled() {
        return false;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // An empty or non-granted first result runs the deny Runnable; a request code with nothing
        // stored runs nothing.
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            Runnable granted = grantedCallbacks.get(requestCode);
            if (granted != null) {
                granted.run();
            }
        } else {
            Runnable denied = deniedCallbacks.get(requestCode);
            if (denied != null) {
                denied.run();
            }
        }
    }
}
