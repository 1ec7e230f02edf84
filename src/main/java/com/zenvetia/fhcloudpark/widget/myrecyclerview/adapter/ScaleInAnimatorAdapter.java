package com.zenvetia.fhcloudpark.widget.myrecyclerview.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

/**
 * Wraps a list adapter: rows and changes come from the wrapped adapter, and each row scales in the
 * first time it is shown.
 */
public class ScaleInAnimatorAdapter<T extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<T> {
    private static final float FROM_SCALE = 0.5f;
    private final RecyclerView.Adapter<T> adapter;
    private int lastShown = -1;

    /** The list it is shown in is taken as the callers pass it; the rows need nothing from it. */
    public ScaleInAnimatorAdapter(RecyclerView.Adapter<T> adapter, RecyclerView recyclerView) {
        this.adapter = adapter;
    }

    @Override
    public T onCreateViewHolder(ViewGroup parent, int viewType) {
        return adapter.onCreateViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(T holder, int position) {
        adapter.onBindViewHolder(holder, position);
        if (position > lastShown) {
            lastShown = position;
            holder.itemView.setScaleX(FROM_SCALE);
            holder.itemView.setScaleY(FROM_SCALE);
            holder.itemView.animate().scaleX(1f).scaleY(1f).setDuration(300).start();
        }
    }

    @Override
    public int getItemCount() {
        return adapter.getItemCount();
    }

    @Override
    public int getItemViewType(int position) {
        return adapter.getItemViewType(position);
    }

    @Override
    public long getItemId(int position) {
        return adapter.getItemId(position);
    }

    @Override
    public void onViewRecycled(T holder) {
        holder.itemView.animate().cancel();
        holder.itemView.setScaleX(1f);
        holder.itemView.setScaleY(1f);
        adapter.onViewRecycled(holder);
    }

    /** The list's observer also watches the wrapped adapter, so its changes reach the list. */
    @Override
    public void registerAdapterDataObserver(RecyclerView.AdapterDataObserver observer) {
        super.registerAdapterDataObserver(observer);
        adapter.registerAdapterDataObserver(observer);
    }

    @Override
    public void unregisterAdapterDataObserver(RecyclerView.AdapterDataObserver observer) {
        super.unregisterAdapterDataObserver(observer);
        adapter.unregisterAdapterDataObserver(observer);
    }
}
