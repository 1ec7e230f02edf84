/*
 * A plain EditText subclass that adds no behaviour; its two constructors let it be built in code
 * or inflated from XML with attributes.
 */
package com.zenvetia.fhcloudpark.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

/**
 * The entry field of the refund form.
 */
public class ExtendEditText extends EditText {

    public ExtendEditText(Context context) {
        super(context);
    }

    public ExtendEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
