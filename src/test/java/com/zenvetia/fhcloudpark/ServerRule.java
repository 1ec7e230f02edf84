package com.zenvetia.fhcloudpark;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.EditText;

import com.zenvetia.fhcloudpark.activity.LoginActivity;
import com.zenvetia.fhcloudpark.config.GlobalState;
import com.zenvetia.fhcloudpark.network.ApiClient;

import org.junit.rules.ExternalResource;
import org.robolectric.Robolectric;

import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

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
        // A fresh start: the session state is static and would outlive the previous test.
        GlobalState.logined = false;
        GlobalState.sessionid = -1;
        GlobalState.key = "YOUR_3DES_KEY_HERE";
    }

    @Override
    protected void after() {
        // ButterKnife's click debouncer re-arms itself through a post to the main looper; run it, or
        // the next test of this class (same sandbox, static flag) has its first click dropped.
        shadowOf(Looper.getMainLooper()).idle();
        server.stop();
    }

    /** Asks for a PIN code on the login screen, types the one the server sent, and signs in. */
    public LoginActivity signIn(String phone) {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.edit_phone_number)).setText(phone);
        login.findViewById(R.id.tv_send_verify).performClick();
        waitFor(() -> server.pinSentTo(phone) != null);
        ((EditText) login.findViewById(R.id.edit_verification_code)).setText(server.pinSentTo(phone));
        login.findViewById(R.id.bt_login).performClick();
        waitFor(() -> GlobalState.logined);
        return login;
    }

    /** Runs the main looper, letting answers from the server arrive, until the condition holds (5 s at most). */
    public static void waitFor(BooleanSupplier condition) {
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(10, TimeUnit.MILLISECONDS);
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        assertTrue("condition not reached in 5 s", condition.getAsBoolean());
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
