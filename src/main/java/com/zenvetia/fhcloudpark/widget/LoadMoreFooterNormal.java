package com.zenvetia.fhcloudpark.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * A LoadMoreFooter that shows nothing once the last page is in.
 */
public class LoadMoreFooterNormal extends LoadMoreFooter {

    public LoadMoreFooterNormal(Context context) {
        this(context, null);
    }

    public LoadMoreFooterNormal(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void showNoMore() {
        setVisibility(GONE);
    }
}
