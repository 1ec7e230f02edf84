/*
 * Drives the app the way a host would: starts a ParkCloudServer, points ApiClient at its URL,
 * grants the runtime permissions, then resolves and launches whichever activity the manifest marks
 * as launcher. After about five seconds of simulated main-looper time it prints the started and
 * reached activity names. It then prints the visible texts of any showing dialog and of the
 * launched screen. The texts helper walks the view tree depth first, so its output follows child
 * order.
 */
package com.zenvetia.fhcloudpark;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zenvetia.fhcloudpark.network.ApiClient;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.concurrent.TimeUnit;

import server.ParkCloudServer;

/**
 * The start example (README): does the host's part and no more. It starts the server replacement,
 * points the app at it, starts the launcher activity that the manifest names, lets the app run for a
 * few seconds and prints which screen it reached and the text that screen shows.
 */
@RunWith(RobolectricTestRunner.class)
public class StartExample {

    @Test
    public void start() throws Exception {
        ParkCloudServer server = new ParkCloudServer().start();
        ApiClient.setBaseUrl(server.url());
        Application app = RuntimeEnvironment.getApplication();
        // Granted up front so that permission checks made by the app report these as granted
        // during the run.
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION);

        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        // Takes the first match; if the manifest declares no launcher activity for this package,
        // get(0) throws IndexOutOfBoundsException.
        ResolveInfo launcher = app.getPackageManager().queryIntentActivities(main, 0).get(0);
        Class<? extends Activity> start = Class.forName(launcher.activityInfo.name).asSubclass(Activity.class);
        // setup() runs create, start, postCreate, resume and visible, so the screen is live before
        // the loop starts.
        Activity activity = Robolectric.buildActivity(start, main).setup().get();
        // 50 rounds of 100 ms give 5 s of looper time, and the 20 ms real sleeps (1 s in all) let
        // background threads post results for the next idle to run.
        for (int i = 0; i < 50; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(100, TimeUnit.MILLISECONDS);
            Thread.sleep(20);
        }

        // Only the first started intent is read; if none was started, the launcher itself is
        // reported as reached.
        Intent next = shadowOf(app).getNextStartedActivity();
        System.out.println("Started: " + start.getName());
        System.out.println("Reached: " + (next != null ? next.getComponent().getClassName() : activity.getClass().getName()));
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            System.out.println("Dialog shows:" + texts(dialog.getWindow().getDecorView()));
        }
        System.out.println("Screen shows:" + texts(activity.getWindow().getDecorView()));
        server.stop();
    }

    /**
     * Appends " [text]" for each shown TextView with non-empty text, then recurses into children
     * in order. EditText and Button are included because they extend TextView.
     */
    private static String texts(View view) {
        StringBuilder out = new StringBuilder();
        if (view instanceof TextView && view.isShown() && ((TextView) view).getText().length() > 0) {
            out.append(" [").append(((TextView) view).getText()).append(']');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                out.append(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return out.toString();
    }
}
