package com.zenvetia.fhcloudpark;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.EditText;

import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.PoiRegistry;
import com.zenvetia.fhcloudpark.activity.LoginActivity;
import com.zenvetia.fhcloudpark.config.AppConfig;
import com.zenvetia.fhcloudpark.config.GlobalState;
import com.zenvetia.fhcloudpark.database.DbInitializer;
import com.zenvetia.fhcloudpark.network.ApiClient;
import com.zenvetia.fhcloudpark.utils.RepeatTapGuard;

import org.greenrobot.eventbus.EventBus;
import org.junit.rules.ExternalResource;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import okhttp3.Dispatcher;
import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import server.ParkCloudServer;

/**
 * Test support: the server replacement on the loopback address with the app pointed at it, and a
 * user signed in through LoginActivity as a user signs in.
 */
public class ServerRule extends ExternalResource {
    public ParkCloudServer server;

    @Override
    protected void before() throws Throwable {
        server = new ParkCloudServer().start();
        ApiClient.setBaseUrl(server.url());
        // A fresh start: the app's and the stand-ins' state is static and would outlive the previous test.
        resetStatics();
        // The local tables empty, as WelcomeActivity makes them on a first start (the path is fixed at class init).
        new File(AppConfig.DB_PATH).mkdirs();
        new File(AppConfig.DB_PATH, "fhcloudpark.db").delete();
        DbInitializer.init(RuntimeEnvironment.getApplication());
    }

    private static void resetStatics() {
        GlobalState.logined = false;
        GlobalState.sessionid = -1;
        GlobalState.key = "YOUR_3DES_KEY_HERE";
        GlobalState.mLocation = null;
        GlobalState.mLocAddress = null;
        LocationClient.setLocation(null);
        PoiRegistry.POIS.clear();
        pauseBetweenTaps();
        dropScreensOfEarlierTests();
    }

    /** A user's pause before a guarded tap: RepeatTapGuard (static, wall clock) lets the next tap through. */
    public static void pauseBetweenTaps() {
        RepeatTapGuard.isRepeatWithin(Integer.MIN_VALUE, 0);
    }

    @Override
    protected void after() {
        // ButterKnife's click debouncer re-arms itself through a post to the main looper; run it, or
        // the next test of this class (same sandbox, static flag) has its first click dropped.
        shadowOf(Looper.getMainLooper()).idle();
        waitForAnswers(); // this test's answers arrive in this test, not on the next test's main looper
        server.stop();
        resetStatics(); // so that nothing of this test reaches a test without this rule
    }

    /**
     * Robolectric never destroys a test's screens: they would stay on the (static) event bus and keep
     * their location clients started, answering the next test's events and fixes.
     */
    private static void dropScreensOfEarlierTests() {
        try {
            EventBus bus = EventBus.getDefault();
            Field subscribers = EventBus.class.getDeclaredField("typesBySubscriber");
            subscribers.setAccessible(true);
            for (Object subscriber : new ArrayList<>(((Map<?, ?>) subscribers.get(bus)).keySet())) {
                bus.unregister(subscriber);
            }
            Field started = LocationClient.class.getDeclaredField("started");
            started.setAccessible(true);
            for (Object client : new ArrayList<>((List<?>) started.get(null))) {
                ((LocationClient) client).stop();
            }
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** Asks for a PIN code on the login screen, types the one the server sent, and signs in. */
    public LoginActivity signIn(String phone) {
        int previous = GlobalState.sessionid; // a second sign-in in one test: wait for its own session
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.edit_phone_number)).setText(phone);
        login.findViewById(R.id.tv_send_verify).performClick();
        waitFor(() -> server.pinSentTo(phone) != null);
        ((EditText) login.findViewById(R.id.edit_verification_code)).setText(server.pinSentTo(phone));
        login.findViewById(R.id.bt_login).performClick();
        waitFor(() -> GlobalState.logined && GlobalState.sessionid != previous);
        return login;
    }

    /** The device located in Ningbo's Zhongshan Road, beside the lot 东门停车场 (U1) that the map search finds. */
    public static void besideTheEastGateLot() {
        PoiInfo poi = new PoiInfo();
        poi.uid = "U1";
        poi.name = "东门停车场";
        poi.address = "东门路2号";
        poi.location = new LatLng(29.8710, 121.5510);
        PoiRegistry.POIS.add(poi);
        BDLocation fix = new BDLocation();
        fix.setLatitude(29.8701);
        fix.setLongitude(121.5501);
        fix.setAddrStr("浙江省宁波市中山路1号");
        fix.setCity("宁波市");
        fix.setCountryCode("0");
        LocationClient.setLocation(fix);
    }

    /** Runs the main looper, letting answers from the server arrive, until the condition holds (15 s at most: CI may be loaded). */
    public static void waitFor(BooleanSupplier condition) {
        // At least once, even when the server already holds the answer: that also re-arms ButterKnife's
        // click debouncer, or the test's next click would be dropped.
        shadowOf(Looper.getMainLooper()).idle();
        for (int i = 0; i < 1500 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(10, TimeUnit.MILLISECONDS);
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        assertTrue("condition not reached in 15 s", condition.getAsBoolean());
    }

    /**
     * Lets every answer the app waits for arrive: no call of its in flight and nothing left for the main looper.
     * An answer asked for earlier can arrive after a later one and overwrite what that one showed.
     */
    public static void waitForAnswers() {
        waitFor(() -> calls().runningCallsCount() == 0 && shadowOf(Looper.getMainLooper()).isIdle());
    }

    private static Dispatcher calls() {
        try {
            Field api = ApiClient.class.getDeclaredField("api");
            api.setAccessible(true);
            Object handler = Proxy.getInvocationHandler(api.get(ApiClient.getInstance(null)));
            Field retrofit = handler.getClass().getDeclaredField("this$0");
            retrofit.setAccessible(true);
            return ((OkHttpClient) ((Retrofit) retrofit.get(handler)).callFactory()).dispatcher();
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** Lets pending answers arrive for a while, for checks that something did not happen. */
    public static void settle(Activity ignored) {
        for (int i = 0; i < 30; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(10, TimeUnit.MILLISECONDS);
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }
}
