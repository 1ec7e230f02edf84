package com.zenvetia.fhcloudpark.widget.editspinner;

import android.widget.BaseAdapter;

/**
 * The list of an EditSpinner: the rows shown may be marked up, getItemText gives the plain text a row puts in the field.
 */
public abstract class EditSpinnerBaseAdapter extends BaseAdapter {

    public abstract String getItemText(int position);

    public abstract SpinnerFilter getFilter();
}
