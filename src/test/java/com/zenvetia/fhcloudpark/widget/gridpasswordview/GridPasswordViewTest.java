/*
 * Appends digits to the EditText at the grid view's first child and checks that the finish
 * callback fires once at six digits, that a seventh digit is refused, and that clearPassword
 * empties the value.
 */
package com.zenvetia.fhcloudpark.widget.gridpasswordview;

import static org.junit.Assert.assertEquals;

import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class GridPasswordViewTest {

    @Test
    public void sixDigitsFinishTheInputAndNoMoreAreTaken() {
        GridPasswordView view = new GridPasswordView(RuntimeEnvironment.getApplication());
        final List<String> finished = new ArrayList<>();
        view.setOnPasswordChangedListener(new GridPasswordView.PasswordChangedListener() {
            @Override
            public void onTextChanged(String psw) {
            }

            @Override
            public void onInputFinish(String psw) {
                finished.add(psw);
            }
        });
        EditText input = (EditText) view.getChildAt(0);
        input.append("12345");
        // Five digits do not finish the input.
        assertEquals(0, finished.size());
        // The sixth digit finishes with 123456; the seventh is not taken, so onInputFinish fires
        // only once and the password stays six long.
        input.append("6");
        input.append("7");
        assertEquals("[123456]", finished.toString());
        assertEquals("123456", view.getPassWord());
        // After clearing, getPassWord gives an empty string, not null.
        view.clearPassword();
        assertEquals("", view.getPassWord());
    }
}
