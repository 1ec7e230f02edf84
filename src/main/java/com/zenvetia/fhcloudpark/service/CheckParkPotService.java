/*
 * Downloads the full park pot list from the server and replaces the copy in the local database. A
 * start command runs serviceBody, which reads the saved mobile number and queues a check task on a
 * single-thread executor. The task checks the network and the running flag, then sends a signed
 * getParkpotList request asynchronously. The callback decrypts and parses the reply, clears any
 * stored rows and inserts the new list. Unlike the free-count check, it posts no event when the
 * list changes.
 */
package com.zenvetia.fhcloudpark.service;

import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;
import android.support.annotation.Nullable;

import com.zenvetia.fhcloudpark.config.GlobalState;
import com.zenvetia.fhcloudpark.database.ParkDbHelper;
import com.zenvetia.fhcloudpark.model.BaseResponse;
import com.zenvetia.fhcloudpark.model.ParkPotInfoListResponse;
import com.zenvetia.fhcloudpark.network.ApiClient;
import com.zenvetia.fhcloudpark.utils.JsonUtils;
import com.zenvetia.fhcloudpark.utils.LogUtils;
import com.zenvetia.fhcloudpark.utils.NetworkUtil;
import com.zenvetia.fhcloudpark.utils.PrefsHelper;
import com.zenvetia.fhcloudpark.utils.TripleDesCrypto;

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

public class CheckParkPotService extends BaseService {

    public static final String ACTION = "com.zenvetia.fhcloudpark.service.CheckParkPotService";
    /**
     * UPDATE_PARKPOT works out to 257 + 10 = 267.
     */
    public static final int EVENT_BEGIN = 257;
    public static final int UPDATE_PARKPOT = EVENT_BEGIN + 10;

    /**
     * Taken by each check task for its whole run, so two checks never build requests at once; the
     * asynchronous reply arrives outside it.
     */
    private final Object lock = new Object();

    private ExecutorService executor = Executors.newSingleThreadExecutor();
    private final IBinder binder = new ParkPotBinder();
    private String mobileNum;

    private class ParkPotCheckTask implements Runnable {

        @Override
        public void run() {
            LogUtils.logDebug(tag, getClass().getSimpleName() + " run() invoked!!");
            synchronized (lock) {
                try {
                    LogUtils.logDebug(tag, "notify checking start");
                    checkParkPotList();
                    LogUtils.logDebug(tag, "after checking, notify update");
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        }
    }

    /**
     * When there is no network or the running flag is set, nothing is requested and the stored
     * list stays as it is.
     */
    private void checkParkPotList() {
        if (NetworkUtil.isNetworkAvailable(getApplicationContext())) {
            if (!this.isRunning()) {
                requestParkPotList();
            }
        }
    }

    private void requestParkPotList() {
        Map<String, String> param = new HashMap<>();
        param.put("mobilenum", mobileNum);
        param.put("citycode", "3302");

        try {
            // The session id and the method name getParkpotList go into the signed JSON body; a
            // JSONException skips the call and only prints the stack trace.
            String json = ApiClient.buildSignedRequest(
                    GlobalState.sessionid, "getParkpotList", param);
            RequestBody body =
                    RequestBody.create(
                            MediaType.parse("application/json; charset=utf-8"),
                            json);
            ApiClient.getInstance(getApplicationContext()).getApi().getParkpotList(body).enqueue(new Callback<BaseResponse>() {
                @Override
                public void onFailure(Call<BaseResponse> call, Throwable t) {
                    LogUtils.logDebug(tag, t.getMessage());
                }

                @Override
                public void onResponse(Call<BaseResponse> call, Response<BaseResponse> response) {

                    BaseResponse data = response.body();

                    if (null != data) {
                        // Result 1 is a server error: its description is logged and the database
                        // is not touched.
                        if (data.getResult() == 1) {
                            LogUtils.logError(tag, data.getDescription());
                        } else {
                            if (data.getData() != null) {
                                // The payload field is encrypted, so it is decrypted with a fixed
                                // key and then parsed as JSON; a null parse result leaves the
                                // database unchanged.
                                String json = TripleDesCrypto.decryptWithKey(data.getData(), "YOUR_DATA_DECRYPT_KEY");
                                LogUtils.logDebug("data", json);
                                ParkPotInfoListResponse bodyInfo = JsonUtils.fromJson(json, ParkPotInfoListResponse.class);
                                if (null != bodyInfo) {
                                    // replace the stored park pots with the fresh list
                                    if (ParkDbHelper.ParkPotDao.getCount(CheckParkPotService.this) > 0) {
                                        ParkDbHelper.clearParkpotData(CheckParkPotService.this);
                                    }
                                    // With a total count of zero the old rows have still been
                                    // cleared, so an empty reply leaves the park pot table empty.
                                    if (bodyInfo.getTotalcount() > 0) {
                                        ParkDbHelper.ParkPotDao.addList(CheckParkPotService.this,
                                                bodyInfo.getList());
                                    }
                                }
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
        mobileNum = PrefsHelper.getInstance(this).getString("MOBILE", "");
        executor.execute(new ParkPotCheckTask());
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        LogUtils.logDebug(tag, getClass().getSimpleName() + " onBind() invoked!!");
        return binder;
    }

    @Override
    public void onDestroy() {
        // Here the executor is shut down after the base class's onDestroy; a task that is already
        // queued still runs to completion.
        super.onDestroy();
        executor.shutdown();
    }

    public class ParkPotBinder extends Binder {

    }
}
