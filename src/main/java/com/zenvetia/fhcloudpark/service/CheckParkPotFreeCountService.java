/*
 * Fetches free-space counts for park pots from the server and writes them into the local database.
 * A start command runs serviceBody, which reads the saved mobile number and queues a check task on
 * a single-thread executor. The task checks the network and the running flag, then sends a signed
 * request asynchronously. The response callback decrypts and parses the payload, updates the
 * stored counts and posts UPDATE_PARKPOTFREECOUNT on the event bus. parkpotId is only set in
 * onBind, so until a client binds it is null when the request is built.
 */
package com.zenvetia.fhcloudpark.service;

import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;
import android.support.annotation.Nullable;

import com.zenvetia.fhcloudpark.config.GlobalState;
import com.zenvetia.fhcloudpark.database.ParkDbHelper;
import com.zenvetia.fhcloudpark.event.EventBusProvider;
import com.zenvetia.fhcloudpark.event.MessageEvent;
import com.zenvetia.fhcloudpark.model.BaseResponse;
import com.zenvetia.fhcloudpark.model.ParkpotFreeCountListResponse;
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

public class CheckParkPotFreeCountService extends BaseService {

    public static final String ACTION = "com.zenvetia.nbcloudpark.service.CheckParkPotFreeCountService";
    /**
     * Event codes are offsets from this base: UPDATE_PARKPOTFREECOUNT is 258 + 10 = 268 and
     * UPDATE_SIGN_PARKPOTFREECOUNT is 258 + 20 = 278.
     */
    public static final int EVENT_BEGIN = 258;
    public static final int UPDATE_PARKPOTFREECOUNT = EVENT_BEGIN + 10;
    public static final int UPDATE_SIGN_PARKPOTFREECOUNT = EVENT_BEGIN + 20;

    /**
     * Held by each check task for its whole run, so queued checks never build requests at the same
     * time; because enqueue returns at once, the lock does not cover the response callback.
     */
    private final Object lock = new Object();
    private String mobileNum;
    private String parkpotId;

    /**
     * One worker thread runs the tasks in submission order, and each start command queues one more
     * task.
     */
    private ExecutorService executor = Executors.newSingleThreadExecutor();
    private final IBinder binder = new FreeCountBinder();

    private class FreeCountCheckTask implements Runnable {

        @Override
        public void run() {
            LogUtils.logDebug(tag, getClass().getSimpleName() + " run() invoked!!");
            synchronized (lock) {
                try {
                    LogUtils.logDebug(tag, "notify checking start");
                    checkFreeCount();
                    LogUtils.logDebug(tag, "after checking, notify update");
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        }
    }

    /**
     * Without a network connection the check is dropped silently and is not retried.
     */
    private void checkFreeCount() {
        if (NetworkUtil.isNetworkAvailable(getApplicationContext())) {
            if (!this.isRunning()) {
                requestFreeCount();
            }
        }
    }

    private void requestFreeCount() {
        Map<String, String> param = new HashMap<>();
        param.put("mobilenum", mobileNum);
        param.put("citycode", "3302");
        param.put("parkpotid", parkpotId);

        try {
            // Wraps the parameters, the current session id and the method name
            // getParkpotFreeCountList into the signed JSON string; a JSONException here ends the
            // check after the stack trace is printed.
            String json = ApiClient.buildSignedRequest(
                    GlobalState.sessionid, "getParkpotFreeCountList", param);
            RequestBody body =
                    RequestBody.create(
                            MediaType.parse("application/json; charset=utf-8"),
                            json);
            ApiClient.getInstance(getApplicationContext()).getApi().getParkpotFreeCountList(body).enqueue(new Callback<BaseResponse>() {
                @Override
                public void onFailure(Call<BaseResponse> call, Throwable t) {
                    LogUtils.logDebug(tag, t.getMessage());
                }

                @Override
                public void onResponse(Call<BaseResponse> call, Response<BaseResponse> response) {

                    BaseResponse data = response.body();

                    if (null != data) {
                        // A result of 1 marks a server-side error whose description is only
                        // logged; any other result is treated as success.
                        if (data.getResult() == 1) {
                            LogUtils.logError(tag, data.getDescription());
                        } else {
                            if (data.getData() != null) {
                                String json = TripleDesCrypto.decryptWithKey(data.getData(), "YOUR_DATA_DECRYPT_KEY");
                                LogUtils.logDebug("data", json);
                                ParkpotFreeCountListResponse parkpotFreeCountListResponse = JsonUtils.fromJson(json, ParkpotFreeCountListResponse.class);
                                if (null != parkpotFreeCountListResponse) {
                                    // A reply with a total count of zero leaves the stored counts
                                    // untouched and posts no event, so listeners only hear of it
                                    // when rows were updated.
                                    if (parkpotFreeCountListResponse.getTotalcount() > 0) {
                                        ParkDbHelper.ParkPotDao.updateFreeCounts(CheckParkPotFreeCountService.this,
                                                parkpotFreeCountListResponse.getList());
                                        EventBusProvider.getInstance().post(new MessageEvent(UPDATE_PARKPOTFREECOUNT));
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
        executor.execute(new FreeCountCheckTask());
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        LogUtils.logDebug(tag, getClass().getSimpleName() + " onBind() invoked!!");
        String id = intent.getStringExtra("parkpotid");
        // A missing extra and an empty extra both become the empty string, so after a bind the
        // request always carries a non-null parkpotid.
        parkpotId = id == null || id.isEmpty() ? "" : id;
        return binder;
    }

    @Override
    public void onDestroy() {
        // shutdown lets an already queued task finish but refuses new ones.
        executor.shutdown();
        super.onDestroy();
    }

    public class FreeCountBinder extends Binder {

    }
}
