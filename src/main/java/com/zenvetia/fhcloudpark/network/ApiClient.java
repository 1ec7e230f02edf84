/*
 * Retrofit client for the parking server. Every ApiService method but the upload posts a
 * RequestBody to the same "api" path, so the Java method chosen never reaches the wire; the server
 * tells calls apart by the "method" field that buildSignedRequest puts in the body, and Gson
 * parses every answer into BaseResponse. One instance is built lazily and dropped by setBaseUrl,
 * so the next getInstance uses the new address. File downloads go through a separate service from
 * FileServiceFactory.
 */
package com.zenvetia.fhcloudpark.network;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.zenvetia.fhcloudpark.config.GlobalState;
import com.zenvetia.fhcloudpark.model.BaseResponse;
import com.zenvetia.fhcloudpark.utils.Md5Utils;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.RequestBody;
import retrofit2.Call;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.http.Body;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;

/**
 * 云停车服务器接口。所有请求都是签名的JSON（buildSignedRequest），服务器按其中的 method 分派。
 * 服务器地址是一个设置：系统属性 fhpark.server 或 setBaseUrl()，默认本机。
 */
public class ApiClient {
    /**
     * Read once at class load; Retrofit rejects a base URL without a trailing "/", which the
     * default has and setBaseUrl adds.
     */
    private static String baseUrl = System.getProperty("fhpark.server", "http://localhost:8080/");
    /**
     * Guarded by the class lock in getInstance and setBaseUrl; getBaseUrl reads baseUrl without
     * that lock.
     */
    private static ApiClient instance;
    private final ApiService api;

    public interface ApiService {
        String PATH = "api";

        @POST(PATH)
        Call<BaseResponse> P(@Body RequestBody body);

        @POST(PATH)
        Call<BaseResponse> S(@Body RequestBody body);

        @POST(PATH)
        Call<BaseResponse> balanceRefund(@Body RequestBody body);

        @POST(PATH)
        Call<BaseResponse> bindVehicle(@Body RequestBody body);

        @POST(PATH)
        Call<BaseResponse> deleteParkRecord(@Body RequestBody body);

        @POST(PATH)
        Call<BaseResponse> exchangeIntegralDiscount(@Body RequestBody body);

        @POST(PATH)
        Call<BaseResponse> getAccountInfo(@Body RequestBody body);

        @POST(PATH)
        Call<BaseResponse> getActivityInfo(@Body RequestBody body);

        @POST(PATH)
        Call<BaseResponse> getActivityNow(@Body RequestBody body);

        @POST(PATH)
        Call<BaseResponse> getBusinessListByHphm(@Body RequestBody body);

        @POST(PATH)
        Call<BaseResponse> getCarouselList(@Body RequestBody body);

        @POST(PATH)
        Call<BaseResponse> getDiscountList(@Body RequestBody body);

        @POST(PATH)
        Call<BaseResponse> getIntegralDiscountList(@Body RequestBody body);

        @POST(PATH)
        Call<BaseResponse> getMyHphmList(@Body RequestBody body);

        @POST(PATH)
        Call<BaseResponse> getMyParkpotVipList(@Body RequestBody body);

        @POST(PATH)
        Call<BaseResponse> getParkInfoByHphm(@Body RequestBody body);

        @POST(PATH)
        Call<BaseResponse> getParkpotBusinessFee(@Body RequestBody body);

        @POST(PATH)
        Call<BaseResponse> getParkpotFreeCountList(@Body RequestBody body);

        @POST(PATH)
        Call<BaseResponse> getParkpotList(@Body RequestBody body);

        @POST(PATH)
        Call<BaseResponse> getParkpotListByGps(@Body RequestBody body);

        @POST(PATH)
        Call<BaseResponse> getPinCode(@Body RequestBody body);

        @POST(PATH)
        Call<BaseResponse> getScroeTransList(@Body RequestBody body);

        @POST(PATH)
        Call<BaseResponse> getSuggestList(@Body RequestBody body);

        @POST(PATH)
        Call<BaseResponse> getTransList(@Body RequestBody body);

        @POST(PATH)
        Call<BaseResponse> getVehicleList(@Body RequestBody body);

        @POST(PATH)
        Call<BaseResponse> getVehicleListForVip(@Body RequestBody body);

        @POST(PATH)
        Call<BaseResponse> logout(@Body RequestBody body);

        @POST(PATH)
        Call<BaseResponse> lyActivity(@Body RequestBody body);

        @POST(PATH)
        Call<BaseResponse> postBody(@Body RequestBody body);

        @POST(PATH)
        Call<BaseResponse> postRequest(@Body RequestBody body);

        @POST(PATH)
        Call<BaseResponse> receiveDiscount(@Body RequestBody body);

        @POST(PATH)
        Call<BaseResponse> settingAutoPaySwitch(@Body RequestBody body);

        @POST(PATH)
        Call<BaseResponse> settingSwitch(@Body RequestBody body);

        @POST(PATH)
        Call<BaseResponse> signIn(@Body RequestBody body);

        @POST(PATH)
        Call<BaseResponse> submitManualVerify(@Body RequestBody body);

        @POST(PATH)
        Call<BaseResponse> submitVehicleRequest(@Body RequestBody body);

        @POST(PATH)
        Call<BaseResponse> toPark(@Body RequestBody body);

        @POST(PATH)
        Call<BaseResponse> toRecharge(@Body RequestBody body);

        @POST(PATH)
        Call<BaseResponse> updateVehicle(@Body RequestBody body);

        @POST(PATH)
        Call<BaseResponse> uploadSuggest(@Body RequestBody body);

        @POST(PATH)
        Call<BaseResponse> versionCheck(@Body RequestBody body);

        /**
         * Only this endpoint differs: a multipart POST to "api/upload" with a text part named
         * "data" and a file part such as the one buildMultipartPart makes.
         */
        @Multipart
        @POST(PATH + "/upload")
        Call<BaseResponse> uploadVehicleImage(@Part("data") RequestBody body, @Part MultipartBody.Part file);
    }

    private ApiClient() {
        // Connect timeout 15 s, read timeout 30 s; a slower server fails the call with an
        // IOException delivered to onFailure.
        OkHttpClient client = new OkHttpClient.Builder()
                .connectTimeout(15, TimeUnit.SECONDS)
                .readTimeout(30, TimeUnit.SECONDS)
                .build();
        api = new Retrofit.Builder()
                .baseUrl(baseUrl)
                .client(client)
                // Answers reach the screens on the main thread, as Retrofit does on a device.
                .callbackExecutor(new Handler(Looper.getMainLooper())::post)
                .addConverterFactory(GsonConverterFactory.create())
                .build()
                .create(ApiService.class);
    }

    /**
     * The first call builds the client; later calls return that same one until setBaseUrl clears
     * it.
     */
    public static synchronized ApiClient getInstance(Context context) {
        if (instance == null) {
            instance = new ApiClient();
        }
        return instance;
    }

    public static synchronized void setBaseUrl(String url) {
        baseUrl = url.endsWith("/") ? url : url + "/";
        instance = null;
    }

    public static String getBaseUrl() {
        return baseUrl;
    }

    public ApiService getApi() {
        return api;
    }

    /**
     * Builds a new download service on every call, with no progress listener, using the base URL
     * current at that moment.
     */
    public static FileApi createFileApi() {
        return FileServiceFactory.createProgressService(FileApi.class, null);
    }

    /**
     * 签名请求：{sessionid, method, data(参数JSON文本), sign}；sign = md5(sessionid + method + data + 会话密钥)
     */
    public static String buildSignedRequest(int sessionid, String method, Map<String, String> params) throws JSONException {
        // Params become JSON text once, and that same string is both sent as "data" and hashed, so
        // the server must hash the data field exactly as received.
        String data = new JSONObject(params).toString();
        JSONObject request = new JSONObject();
        request.put("sessionid", sessionid);
        request.put("method", method);
        request.put("data", data);
        // The int joins as decimal text: sessionid -1, method "signIn" and an empty map hash
        // "-1signIn{}" followed by the key.
        request.put("sign", Md5Utils.md5String(sessionid + method + data + GlobalState.key));
        return request.toString();
    }

    /**
     * The part is named "file", keeps the file's own name and is always typed image/jpeg; OkHttp
     * reads the file only when the request is written, so a missing file fails the call then, not
     * here.
     */
    public static MultipartBody.Part buildMultipartPart(String text, File file) {
        RequestBody fileBody = RequestBody.create(MediaType.parse("image/jpeg"), file);
        return MultipartBody.Part.createFormData("file", file.getName(), fileBody);
    }
}
