/*
 * Adds the view-holder pattern to BaseListAdapter for ListView-style adapters. A row view is
 * inflated and given a holder only on first use, and the holder is stored in the view's tag. Each
 * getView call rebinds that holder to the current item.
 */
package com.zenvetia.fhcloudpark.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

public abstract class ViewHolderAdapter<T, H> extends BaseListAdapter<T> {

    public ViewHolderAdapter(Context context) {
        super(context);
    }

    protected abstract int getLayoutId();

    protected abstract H createViewHolder(View convertView);

    protected abstract void bindViewHolder(H holder, T items, int position);

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        T item = items.get(position);
        H holder;
        if (convertView == null) {
            convertView = View.inflate(context, getLayoutId(), null);
            holder = createViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            // Recycled rows were created above, so their tag holds an H; the cast is unchecked.
            holder = (H) convertView.getTag();
        }
        bindViewHolder(holder, item, position);
        return convertView;
    }
}
