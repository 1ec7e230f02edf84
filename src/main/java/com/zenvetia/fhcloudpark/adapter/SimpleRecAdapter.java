package com.zenvetia.fhcloudpark.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

import cn.droidlover.xrecyclerview.RecyclerItemCallback;

/**
 * Base for RecyclerView adapters: each row is inflated from getLayoutId() and wrapped by
 * createViewHolder(); rows are kept in a list the adapter owns; clicks go to the item callback.
 */
public abstract class SimpleRecAdapter<T, VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {
    protected Context context;
    protected List<T> items = new ArrayList<T>();
    private RecyclerItemCallback<T, VH> recItemClick;

    public SimpleRecAdapter(Context context) {
        this.context = context;
    }

    public abstract int getLayoutId();

    public abstract VH createViewHolder(View view);

    @Override
    public VH onCreateViewHolder(ViewGroup parent, int viewType) {
        return createViewHolder(LayoutInflater.from(parent.getContext()).inflate(getLayoutId(), parent, false));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Copies the rows, like BaseListAdapter.setItems; null clears the list.
     */
    public void setData(List<T> data) {
        items.clear();
        if (data != null) {
            items.addAll(data);
        }
        notifyDataSetChanged();
    }

    /**
     * Appends a page of rows.
     */
    public void addData(List<T> data) {
        if (data != null && !data.isEmpty()) {
            int start = items.size();
            items.addAll(data);
            notifyItemRangeInserted(start, data.size());
        }
    }

    public List<T> getDataSource() {
        return items;
    }

    public void setRecItemClick(RecyclerItemCallback<T, VH> recItemClick) {
        this.recItemClick = recItemClick;
    }

    public RecyclerItemCallback<T, VH> getRecItemClick() {
        return recItemClick;
    }
}
