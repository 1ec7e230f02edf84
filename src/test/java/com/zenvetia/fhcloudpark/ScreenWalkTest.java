package com.zenvetia.fhcloudpark;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityThread;
import android.app.Application;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ScrollView;

import com.android.sdksandbox.flags.FakeFeatureFlagsImpl;
import com.android.sdksandbox.flags.FeatureFlags;
import com.android.sdksandbox.flags.Flags;
import com.zenvetia.fhcloudpark.activity.HomeActivity;
import com.zenvetia.fhcloudpark.activity.LoginActivity;
import com.zenvetia.fhcloudpark.activity.MainActivity;
import com.zenvetia.fhcloudpark.activity.RechargeActivity;
import com.zenvetia.fhcloudpark.activity.UserCenterActivity;
import com.zenvetia.fhcloudpark.config.GlobalState;
import com.zenvetia.fhcloudpark.map.ParkingMapNearActivity;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;

/**
 * The way in from the start on a phone of 360 by 740 dp: sign-in, the three tabs and the screens their
 * controls open, all by touch. Each control that code clicks must have a size, lie on the screen (or in
 * something that scrolls) and be the view that a touch at its centre reaches.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h740dp-xxhdpi")
public class ScreenWalkTest {
    @Rule
    public ServerRule rule = new ServerRule();

    private final Application app = RuntimeEnvironment.getApplication();
    private FeatureFlags hostFlags;

    @After
    public void restoreTheHostFlags() {
        if (hostFlags != null) {
            ReflectionHelpers.setStaticField(Flags.class, "FEATURE_FLAGS", hostFlags);
        }
    }

    @Test
    public void everyControlWithinReachIsOnTheScreenAndTakesATouch() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        checkControls(login);
        ((EditText) login.findViewById(R.id.edit_phone_number)).setText("13800000031");
        touch(login.findViewById(R.id.tv_send_verify));
        ServerRule.waitFor(() -> rule.server.pinSentTo("13800000031") != null);
        ((EditText) login.findViewById(R.id.edit_verification_code)).setText(rule.server.pinSentTo("13800000031"));
        touch(login.findViewById(R.id.bt_login));
        ServerRule.waitFor(() -> GlobalState.logined);

        // Host gap (as in MainActivityTest): the tab activities need a system context and the sandbox flag off.
        ReflectionHelpers.setField(ActivityThread.currentActivityThread(), "mSystemContext", app.getBaseContext());
        hostFlags = ReflectionHelpers.getStaticField(Flags.class, "FEATURE_FLAGS");
        FakeFeatureFlagsImpl flags = new FakeFeatureFlagsImpl(hostFlags);
        flags.setFlag(Flags.FLAG_SANDBOX_ACTIVITY_SDK_BASED_CONTEXT, false);
        ReflectionHelpers.setStaticField(Flags.class, "FEATURE_FLAGS", flags);
        ServerRule.besideTheEastGateLot(); // a lot near the user, for the map's list and its detail
        MainActivity main = Robolectric.buildActivity(MainActivity.class, shadowOf(login).getNextStartedActivity()).setup().get();
        ServerRule.waitForAnswers();
        shadowOf(app).clearNextStartedActivities();

        Class<?>[] tabs = {HomeActivity.class, ParkingMapNearActivity.class, UserCenterActivity.class};
        int[] buttons = {R.id.rdo1, R.id.rdo2, R.id.rdo3};
        for (int i = 0; i < tabs.length; i++) {
            touch(main.findViewById(buttons[i]));
            ServerRule.waitForAnswers();
            assertEquals(tabs[i], main.getLocalActivityManager().getCurrentActivity().getClass());
            checkControls(main);
        }

        // The map's list shows the lot; a touch on its row opens the lot's detail in the sheet.
        touch(main.findViewById(R.id.rdo2));
        RecyclerView lots = main.getLocalActivityManager().getCurrentActivity().findViewById(R.id.recycler_map_playground);
        ServerRule.waitFor(() -> lots.getChildCount() > 0);
        touch(lots.getChildAt(0));
        assertEquals(View.VISIBLE, main.getLocalActivityManager().getCurrentActivity().findViewById(R.id.include_result_info).getVisibility());
        checkControls(main);
        touch(main.findViewById(R.id.rdo3));

        // The user centre's recharge link opens its screen, whose controls are checked the same way.
        touch(main.getLocalActivityManager().getCurrentActivity().findViewById(R.id.tv_gocz));
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(RechargeActivity.class.getName(), next.getComponent().getClassName());
        checkControls(Robolectric.buildActivity(RechargeActivity.class, next).setup().get());
    }

    /** Every shown control that code listens to: a size, on the screen or in a scrolling parent, and first to take a touch. */
    private static void checkControls(Activity activity) {
        ServerRule.waitForAnswers();
        View root = activity.getWindow().getDecorView();
        for (View control : controls(root, new ArrayList<>())) {
            String name = control.getResources().getResourceEntryName(control.getId());
            assertTrue(name + " has no size", control.getWidth() > 0 && control.getHeight() > 0);
            if (!scrolls(control)) {
                int[] at = new int[2];
                control.getLocationInWindow(at);
                assertTrue(name + " lies off the screen", at[0] >= 0 && at[1] >= 0
                        && at[0] + control.getWidth() <= root.getWidth() && at[1] + control.getHeight() <= root.getHeight());
                View reached = touchTarget(root, at[0] + control.getWidth() / 2f, at[1] + control.getHeight() / 2f);
                assertTrue(name + " is covered by " + reached, reached == control || isInside(reached, control) || isInside(control, reached));
            }
        }
    }

    private static List<View> controls(View view, List<View> found) {
        if (!view.isShown()) {
            return found;
        }
        if (view.getId() > 0 && view.hasOnClickListeners()) {
            found.add(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                controls(((ViewGroup) view).getChildAt(i), found);
            }
        }
        return found;
    }

    private static boolean scrolls(View view) {
        for (Object p = view.getParent(); p instanceof View; p = ((View) p).getParent()) {
            if (p instanceof ScrollView || p.getClass().getName().contains("RecyclerView")
                    || p.getClass().getName().contains("NestedScrollView") || p.getClass().getName().contains("ViewPager")) {
                return true;
            }
        }
        return false;
    }

    private static boolean isInside(View view, View ancestor) {
        for (Object p = view.getParent(); p instanceof View; p = ((View) p).getParent()) {
            if (p == ancestor) {
                return true;
            }
        }
        return false;
    }

    /** The view that takes a touch at this point of the window: the top-most clickable one under it, as the window hands it on. */
    private static View touchTarget(View view, float x, float y) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        if (!view.isShown() || x < at[0] || y < at[1] || x >= at[0] + view.getWidth() || y >= at[1] + view.getHeight()) {
            return null;
        }
        if (view instanceof ViewGroup) {
            for (int i = ((ViewGroup) view).getChildCount() - 1; i >= 0; i--) {
                View hit = touchTarget(((ViewGroup) view).getChildAt(i), x, y);
                if (hit != null) {
                    return hit;
                }
            }
        }
        return view.isClickable() || view.hasOnClickListeners() ? view : null;
    }

    /** A finger's tap at the centre of the view's shown part, handed to its window as the host hands it on. */
    private static void touch(View view) {
        Rect shown = new Rect(); // where the view shows: the part of a long row that its list lets out
        assertTrue(view.getGlobalVisibleRect(shown));
        float x = shown.exactCenterX(), y = shown.exactCenterY();
        long now = SystemClock.uptimeMillis();
        View window = view.getRootView();
        MotionEvent down = MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0);
        MotionEvent up = MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0);
        window.dispatchTouchEvent(down);
        window.dispatchTouchEvent(up);
        down.recycle();
        up.recycle();
        shadowOf(Looper.getMainLooper()).idle(); // the click itself is posted
        ServerRule.pauseBetweenTaps();
    }
}
