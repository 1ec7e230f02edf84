package com.zenvetia.fhcloudpark.widget.editspinner;

/**
 * Filters an EditSpinner's list by the typed text.
 */
public interface SpinnerFilter {

    /** Keeps the rows matching key (all rows for an empty key); true when none is left. */
    boolean filter(String key);
}
