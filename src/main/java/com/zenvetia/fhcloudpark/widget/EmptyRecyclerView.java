/*
 * Keeps a list and its empty view in step. An observer registered on the current adapter rechecks
 * the item count on every change, insertion or removal, and the two views swap visibility so that
 * exactly one of them shows. Nothing is toggled until both an adapter and an empty view are set,
 * and they can be set in either order.
 */
package com.zenvetia.fhcloudpark.widget;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;

import cn.droidlover.xrecyclerview.XRecyclerView;

/**
 * An XRecyclerView that shows its empty view in its place while its adapter holds no item.
 */
public class EmptyRecyclerView extends XRecyclerView {
    private View emptyView;
    private RecyclerView.Adapter watched;

    /**
     * Only these three callbacks can change the item count; range updates and moves keep the same
     * count, so they are not observed.
     */
    private final AdapterDataObserver observer = new AdapterDataObserver() {
        @Override
        public void onChanged() {
            checkIfEmpty();
        }

        @Override
        public void onItemRangeInserted(int positionStart, int itemCount) {
            checkIfEmpty();
        }

        @Override
        public void onItemRangeRemoved(int positionStart, int itemCount) {
            checkIfEmpty();
        }
    };

    public EmptyRecyclerView(Context context) {
        super(context);
    }

    public EmptyRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setAdapter(RecyclerView.Adapter adapter) {
        // Unregisters from the old adapter first, so a replaced adapter can no longer toggle these
        // views.
        if (watched != null) {
            watched.unregisterAdapterDataObserver(observer);
        }
        watched = adapter;
        super.setAdapter(adapter);
        if (adapter != null) {
            adapter.registerAdapterDataObserver(observer);
        }
        checkIfEmpty();
    }

    public void setEmptyView(View emptyView) {
        this.emptyView = emptyView;
        checkIfEmpty();
    }

    private void checkIfEmpty() {
        if (emptyView == null || watched == null) {
            return;
        }
        // Example: an adapter with 0 items sets this list to GONE and shows the empty view; with 3
        // items it is the other way round.
        boolean empty = watched.getItemCount() == 0;
        emptyView.setVisibility(empty ? VISIBLE : GONE);
        setVisibility(empty ? GONE : VISIBLE);
    }
}
