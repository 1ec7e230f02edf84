package com.zenvetia.fhcloudpark.widget.scroll.content;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

/**
 * List content of a ScrollLayout: the layout drags the sheet only while this list is scrolled to its top.
 */
public class ContentRecyclerView extends RecyclerView {

    public ContentRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
