/*
 * Calls the app's ApiClient against a local ParkCloudServer, started before each test and stopped
 * after it. GlobalState.sessionid is reset to -1 so each test starts with no session. body wraps a
 * method name and key/value pairs, starting from the test phone, into a signed JSON request. The
 * first test signs in with the PIN the server issued, stores the session id and key, binds a
 * vehicle, and decrypts the vehicle list with that key. The second sends a PIN that cannot match
 * and expects a refusal with no data.
 */
package com.zenvetia.fhcloudpark.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.zenvetia.fhcloudpark.config.GlobalState;
import com.zenvetia.fhcloudpark.model.BaseResponse;
import com.zenvetia.fhcloudpark.model.LogDataResponse;
import com.zenvetia.fhcloudpark.model.VehicleListResponse;
import com.zenvetia.fhcloudpark.utils.JsonUtils;
import com.zenvetia.fhcloudpark.utils.TripleDesCrypto;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import server.ParkCloudServer;

@RunWith(RobolectricTestRunner.class)
public class ApiClientTest {
    private static final String PHONE = "13800000001";
    private ParkCloudServer server;

    @Before
    public void startServer() throws Exception {
        server = new ParkCloudServer().start();
        // Points the client at this test's own server URL.
        ApiClient.setBaseUrl(server.url());
        GlobalState.sessionid = -1;
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /**
     * kv is read as name, value pairs, e.g. body("login", "pincode", "123456") adds pincode=123456
     * beside mobilenum. An odd length throws ArrayIndexOutOfBoundsException. The request is signed
     * with the current GlobalState.sessionid, so bodies built after sign-in carry the new session.
     */
    private static RequestBody body(String method, String... kv) throws Exception {
        Map<String, String> params = new HashMap<>();
        params.put("mobilenum", PHONE);
        for (int i = 0; i < kv.length; i += 2) {
            params.put(kv[i], kv[i + 1]);
        }
        return RequestBody.create(MediaType.parse("application/json; charset=utf-8"),
                ApiClient.buildSignedRequest(GlobalState.sessionid, method, params));
    }

    private static ApiClient.ApiService api() {
        return ApiClient.getInstance(RuntimeEnvironment.getApplication()).getApi();
    }

    @Test
    public void signInWithIssuedPinThenBoundVehicleIsListed() throws Exception {
        assertEquals(0, api().getPinCode(body("getPinCode")).execute().body().getResult());
        // pinSentTo reads back the PIN the server issued for this phone, so sign-in uses the real
        // code.
        BaseResponse signIn = api().signIn(body("login", "pincode", server.pinSentTo(PHONE))).execute().body();
        assertEquals(0, signIn.getResult());
        LogDataResponse session = JsonUtils.fromJson(signIn.getData(), LogDataResponse.class);
        // Later bodies are signed with this session id, and the key decrypts the list data below.
        GlobalState.sessionid = session.getSessionid();
        GlobalState.key = session.getSessionkey();
        // 24 characters, the key length Triple DES takes.
        assertEquals(24, GlobalState.key.length());

        assertEquals(0, api().bindVehicle(body("bindVehicle", "hpzl", "02", "hphm", "浙B12345")).execute().body().getResult());
        BaseResponse list = api().getVehicleList(body("getVehicleList")).execute().body();
        // The list data arrives encrypted with the session key, so it is decrypted before parsing;
        // the new binding shows authenticatedstate "0".
        VehicleListResponse vehicles = JsonUtils.fromJson(
                TripleDesCrypto.decryptWithKey(list.getData(), GlobalState.key), VehicleListResponse.class);
        assertEquals(1, vehicles.getTotalcount());
        assertEquals("浙B12345", vehicles.getList().get(0).getHphm());
        assertEquals("0", vehicles.getList().get(0).getAuthenticatedstate());
    }

    @Test
    public void wrongPinIsRefused() throws Exception {
        api().getPinCode(body("getPinCode")).execute();
        // Picks whichever of two six-digit codes differs from the issued PIN, so the wrong PIN
        // never matches by chance.
        String wrong = server.pinSentTo(PHONE).equals("000000") ? "111111" : "000000";
        BaseResponse signIn = api().signIn(body("login", "pincode", wrong)).execute().body();
        // Result 1 with a description and null data marks the refusal.
        assertEquals(1, signIn.getResult());
        assertEquals("验证码错误", signIn.getDescription());
        assertNull(signIn.getData());
    }
}
