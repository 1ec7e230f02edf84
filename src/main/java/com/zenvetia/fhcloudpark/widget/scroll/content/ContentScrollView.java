package com.zenvetia.fhcloudpark.widget.scroll.content;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * Scrolling content of a ScrollLayout: the layout drags the sheet only while this view is scrolled to its top.
 */
public class ContentScrollView extends ScrollView {

    public ContentScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
