/*
 * Shows PlateKeyboard in a popup over a Robolectric activity and taps keys by label, recording
 * what PlateKeyboardListener reports. show() sets the vehicle type and starting plate, idles the
 * main looper so the popup is open, and takes the KeyboardView out of the popup's content. tap()
 * turns a key's centre into view coordinates and sends a down and up pair to the view's own touch
 * handler. The tests check that keys fill empty cells in turn, that the last cell takes a key from
 * an extra set, and that 武 gives a WJ prefix followed by a province.
 */
package com.zenvetia.fhcloudpark.widget.keyboard;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;


import android.app.Activity;
import android.inputmethodservice.Keyboard;
import android.inputmethodservice.KeyboardView;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.ViewGroup;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PlateKeyboardTest {
    /**
     * Callback results in call order; JUnit makes a new test instance per test, so each test
     * starts with empty lists.
     */
    private final List<String> edited = new ArrayList<>();
    private final List<String> entered = new ArrayList<>();
    private Activity activity;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    private KeyboardView show(String vehicleType, String plate) {
        PlateKeyboard keyboard = new PlateKeyboard(activity, vehicleType, new PlateKeyboardListener() {
            @Override
            public void onPlateEntered(String plate) {
                entered.add(plate);
            }

            @Override
            public void onPlateEdited(String plate) {
                edited.add(plate);
            }
        });
        // "-" marks an empty cell in the plate text, as the edited results show.
        keyboard.setPlate(plate);
        keyboard.showIn(activity.getWindow().getDecorView());
        // Runs pending main-thread work so the popup is open before it is looked up.
        shadowOf(Looper.getMainLooper()).idle();
        ViewGroup root = (ViewGroup) shadowOf(activity.getApplication()).getLatestPopupWindow().getContentView();
        // The KeyboardView is the content's second child.
        return (KeyboardView) root.getChildAt(1);
    }

    /** Taps the key of the shown keyboard that carries this label. */
    private static void tap(KeyboardView view, String label) {
        for (Keyboard.Key key : view.getKeyboard().getKeys()) {
            if (label.contentEquals(key.label)) {
                // Key coordinates are relative to the keyboard's content area, so the view's
                // padding is added to hit the key's centre.
                float x = key.x + key.width / 2f + view.getPaddingLeft(), y = key.y + key.height / 2f + view.getPaddingTop();
                long t = SystemClock.uptimeMillis();
                // onTouchEvent is called directly with a 50 ms press so the key fires as a single
                // tap.
                view.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
                view.onTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
                return;
            }
        }
        // Fails the test when the shown layout has no key with this label.
        throw new AssertionError("no key " + label);
    }

    @Test
    public void keysFillTheEmptyCellsAndTheLastCellTakesTheExtraSet() {
        // Type "02" with province and letter filled and five empty cells.
        KeyboardView view = show("02", "浙B-----");
        tap(view, "1");
        // The first digit fills the first "-" cell, and onPlateEdited reports the partial plate.
        assertEquals("浙B1----", edited.get(0));
        tap(view, "2");
        tap(view, "A");
        tap(view, "9");
        // 学 fills the last cell, completing the plate, so onPlateEntered reports it once.
        tap(view, "学");
        assertEquals("[浙B12A9学]", entered.toString());
    }

    @Test
    public void wjTakesTheFirstCellAndAProvinceFollows() {
        // Type "51" starting from an empty plate.
        KeyboardView view = show("51", "");
        tap(view, "武");
        tap(view, "浙");
        // The second edit: 武 became WJ in the first cell, then 浙 follows, leaving six "-" cells.
        assertEquals("WJ浙------", edited.get(1));
    }
}
