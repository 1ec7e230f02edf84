/*
 * Base for list adapters that keep their rows in an internal list. Subclasses read items and
 * context and supply getView. setItems replaces the contents and refreshes the attached list.
 */
package com.zenvetia.fhcloudpark.adapter;

import android.content.Context;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseListAdapter<T> extends BaseAdapter {
    protected Context context;

    public BaseListAdapter(Context context) {
        this.context = context;
    }
    protected List<T> items = new ArrayList<T>();

    /**
     * Copies the given elements into the adapter's own list, so later changes to the caller's list
     * are not seen. A null argument just empties it.
     */
    public void setItems(List<T> items) {
        if (items != null) {
            this.items.clear();
            this.items.addAll(items);
        } else {
            this.items.clear();
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return items != null && !items.isEmpty() ? items.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return items != null ? items.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        // Ids equal positions, so an item's id shifts when rows are inserted or removed.
        return position;
    }
}
