/*
 * Types into an EditSpinner's text box and checks that the attached EditSpinnerAdapter narrows its
 * rows to those containing the typed text, returning all rows once the text is empty.
 */
package com.zenvetia.fhcloudpark.widget.editspinner;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import com.zenvetia.fhcloudpark.adapter.EditSpinnerAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class EditSpinnerTest {

    @Test
    public void typingFiltersTheListAndRowsGiveThePlainText() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        EditSpinner spinner = new EditSpinner(activity);
        activity.setContentView(spinner);
        EditSpinnerAdapter adapter = new EditSpinnerAdapter(activity, Arrays.asList("浙B12345", "浙A99999", "苏A.9999"));
        spinner.setAdapter(adapter);

        // "A9" appears only in 浙A99999; 苏A.9999 has a dot between A and 9.
        spinner.getEditText().setText("A9");
        assertEquals(1, adapter.getCount());
        assertEquals("浙A99999", adapter.getItemText(0));

        // The dot is matched literally: as a regex wildcard "A." would also match 浙A99999, and the
        // count would be 2.
        spinner.getEditText().setText("A.");
        assertEquals(1, adapter.getCount());
        assertEquals("苏A.9999", adapter.getItemText(0));

        // Clearing the text restores all three rows.
        spinner.getEditText().setText("");
        assertEquals(3, adapter.getCount());
    }
}
