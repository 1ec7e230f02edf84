package com.zenvetia.fhcloudpark.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * A list and the state view it shows when empty, one above the other. The screens give the list
 * LinearLayout parameters, so this is a LinearLayout.
 */
public class RecyclerWithEmptyView extends LinearLayout {
    private final EmptyRecyclerView recyclerView;
    private final StateView stateView;

    public RecyclerWithEmptyView(Context context) {
        this(context, null);
    }

    public RecyclerWithEmptyView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        recyclerView = new EmptyRecyclerView(context);
        addView(recyclerView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        stateView = new StateView(context);
        stateView.setVisibility(GONE);
        addView(stateView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public EmptyRecyclerView getRecyclerView() {
        return recyclerView;
    }

    public StateView getStateView() {
        return stateView;
    }
}
