/*
 * Asks the server whether a newer app version exists and announces it on the event bus. A start
 * command queues a check task on a single-thread executor. Under a lock, the task checks the
 * network, installs a listener on the application's KeyManager and sends a signed versionCheck
 * request with the saved mobile number and the current version. Error code 1 makes the KeyManager
 * refresh its key, and whenever the KeyManager calls the listener's onSuccess the request is sent
 * again. A decrypted, parsed reply is stored in fields and passed to notifyVersion, which posts
 * UPDATE_VERSION only when the reported version is newer.
 */
package com.zenvetia.fhcloudpark.service;

import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;
import android.support.annotation.Nullable;

import com.zenvetia.fhcloudpark.account.KeyManager;
import com.zenvetia.fhcloudpark.app.FHParkApp;
import com.zenvetia.fhcloudpark.config.GlobalState;
import com.zenvetia.fhcloudpark.event.EventBusProvider;
import com.zenvetia.fhcloudpark.event.MessageEvent;
import com.zenvetia.fhcloudpark.model.BaseResponse;
import com.zenvetia.fhcloudpark.model.VersionInfoResponse;
import com.zenvetia.fhcloudpark.network.ApiClient;
import com.zenvetia.fhcloudpark.utils.JsonUtils;
import com.zenvetia.fhcloudpark.utils.LogUtils;
import com.zenvetia.fhcloudpark.utils.NetworkUtil;
import com.zenvetia.fhcloudpark.utils.PrefsHelper;
import com.zenvetia.fhcloudpark.utils.TripleDesCrypto;
import com.zenvetia.fhcloudpark.utils.VersionUtils;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class UpdateService extends BaseService {

    public static final String ACTION = "com.zenvetia.nbcloudpark.service.UpdateService";
    /**
     * UPDATE_VERSION is 258 + 10 = 268.
     */
    public static final int EVENT_BEGIN = 258;
    public static final int UPDATE_VERSION = EVENT_BEGIN + 10;

    private final Object lock = new Object();
    /**
     * Starts as "0" and is overwritten with the server's version string on every parsed reply;
     * notifyVersion compares this field, not its argument, with the installed version.
     */
    private String version = "0";
    private String downloadUrl;
    private int fileSize;
    private String mobileNum;
    private KeyManager keyManager;
    private VersionInfoResponse versionInfo;

    private ExecutorService executor = Executors.newSingleThreadExecutor();
    private final IBinder binder = new UpdateBinder();

    private class VersionCheckTask implements Runnable {

        @Override
        public void run() {
            LogUtils.logDebug(tag, getClass().getSimpleName() + " run() invoked!!");
            synchronized (lock) {
                try {
                    checkVersion();
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        }
    }

    private void notifyVersion(VersionInfoResponse versionInfo) {
        // A null or empty server version is skipped. Otherwise VersionUtils.isNewerVersion
        // decides, given the server version first and GlobalState.version second, and the whole
        // VersionInfoResponse is carried in the event.
        if (null != version && !version.isEmpty()) {
            if (VersionUtils.isNewerVersion(version, GlobalState.version)) {
                MessageEvent event = new MessageEvent(UPDATE_VERSION, versionInfo);
                EventBusProvider.getInstance().post(event);
            }
        }
    }

    private void checkVersion() {
        LogUtils.logDebug(tag, getClass().getSimpleName() + " checkVersion() invoked!!");
        if (NetworkUtil.isNetworkAvailable(getApplicationContext())) {
            keyManager = ((FHParkApp) getApplication()).getKeyManager();
            // A new listener replaces the old one on each check and is set before the first
            // request, so it is in place if that reply asks the KeyManager to refresh; its
            // onSuccess repeats the request with the same mobile number.
            keyManager.setListener(new KeyManager.KeyListener() {
                @Override
                public void onError(String msg, int code) {
                    // Codes 0, 2 and 3 are logged alike and any other code is ignored; none of
                    // them retries the request.
                    switch (code) {
                        case 0:
                            LogUtils.logDebug(tag, "check version fail:" + msg);
                            break;
                        case 2:
                            LogUtils.logDebug(tag, "check version fail:" + msg);
                            break;
                        case 3:
                            LogUtils.logDebug(tag, "check version fail:" + msg);
                            break;
                    }
                }

                @Override
                public void onSuccess() {
                    requestVersion();
                }
            });

            // Read before the first request and kept in a field, so a resend from onSuccess
            // carries the same number.
            mobileNum = PrefsHelper.getInstance(getApplicationContext()).getString("MOBILE", "");
            requestVersion();
        }
    }

    private void requestVersion() {
        Map<String, String> param = new HashMap<>();
        param.put("mobilenum", mobileNum);
        param.put("version", GlobalState.version);
        // The ostype is sent as the fixed string "1", alongside GlobalState.version, which is also
        // the value notifyVersion compares against.
        param.put("ostype", "1");

        try {
            String json = ApiClient.buildSignedRequest(
                    GlobalState.sessionid, "versionCheck", param);
            RequestBody body =
                    RequestBody.create(
                            MediaType.parse("application/json; charset=utf-8"),
                            json);
            ApiClient.getInstance(getApplicationContext()).getApi().versionCheck(body).enqueue(new Callback<BaseResponse>() {
                @Override
                public void onFailure(Call<BaseResponse> call, Throwable t) {
                    LogUtils.logDebug(tag, t.getMessage());
                }

                @Override
                public void onResponse(Call<BaseResponse> call, Response<BaseResponse> response) {

                    BaseResponse data = response.body();

                    if (null != data) {
                        if (data.getResult() == 1) {
                            // With result 1 the error code picks the handling: 1 asks the
                            // KeyManager to refresh its key, 0 and 2 are only logged, and other
                            // codes are ignored.
                            switch (data.getErrorcode()) {
                                case 0:
                                    LogUtils.logDebug(tag, "check version fail:" + data.getDescription());
                                    break;
                                case 1:
                                    keyManager.refreshKey();
                                    break;
                                case 2:
                                    LogUtils.logDebug(tag, "check version fail:" + data.getDescription());
                                    break;
                            }
                        } else {
                            if (data.getData() != null) {
                                String json = TripleDesCrypto.decryptWithKey(data.getData(), "YOUR_DATA_DECRYPT_KEY");
                                LogUtils.logDebug("data", json);
                                versionInfo = JsonUtils.fromJson(json, VersionInfoResponse.class);
                                if (null != versionInfo) {
                                    version = versionInfo.getVersion();
                                    downloadUrl = versionInfo.getUrl();
                                    fileSize = versionInfo.getFilesize();
                                    notifyVersion(versionInfo);
                                }
                            } else {
                                // A success reply without data means the installed version is
                                // current, so no event is posted.
                                LogUtils.logDebug(tag, "check version success, no new version.");
                            }
                        }
                    }
                }
            });
        } catch (JSONException ex) {
            ex.printStackTrace();
        }
    }

    @Override
    protected void serviceBody() {
        LogUtils.logDebug(tag, getClass().getSimpleName() + " serviceBody() invoked!!");
        executor.execute(new VersionCheckTask());
    }

    @Override
    public void onDestroy() {
        // shutdownNow interrupts a running check and drops queued ones, unlike the other check
        // services, which let queued work finish.
        executor.shutdownNow();
        super.onDestroy();
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        LogUtils.logDebug(tag, getClass().getSimpleName() + " onBind() invoked!!");
        return binder;
    }

    public class UpdateBinder extends Binder {

    }
}
