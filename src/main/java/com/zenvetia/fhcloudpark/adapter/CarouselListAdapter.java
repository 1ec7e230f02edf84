/*
 * Shows a list of banners, one row per CarouselInfo, each with a banner image and a divider below
 * it. onBindViewHolder casts the holder and hands it to bindItem. bindItem picks the image source,
 * hides the divider on the last row and installs the row click handler. createViewHolder and
 * getLayoutId override SimpleRecAdapter to supply the holder type and the row layout.
 */
package com.zenvetia.fhcloudpark.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.zenvetia.fhcloudpark.R;
import com.zenvetia.fhcloudpark.model.CarouselInfo;
import com.zenvetia.fhcloudpark.utils.ButterKnifeBinder;
import com.zenvetia.fhcloudpark.utils.image.ImageLoader;
import com.zenvetia.fhcloudpark.utils.image.ImageLoaderHolder;

/**
 * Adapter for banner rows. Row clicks go to getRecItemClick() tagged with TAG_VIEW.
 */
public class CarouselListAdapter extends SimpleRecAdapter {
    public static final int TAG_VIEW = 0;

    /**
     * Passes null to SimpleRecAdapter's constructor; being protected, it can be called only from
     * this package or from a subclass.
     */
    protected CarouselListAdapter() {
        super(null);
    }

    public ViewHolder newViewHolder(View view) {
        return new ViewHolder(view);
    }

    public void bindItem(final ViewHolder holder, final int position) {
        final CarouselInfo info = (CarouselInfo) items.get(position);
        // Only the last row hides its divider. With three items, position 2 hides it and positions
        // 0 and 1 show it. Both branches set the visibility, so a recycled holder never keeps the
        // state of its previous row.
        if (position == getItemCount() - 1) {
            holder.line.setVisibility(View.GONE);
        } else {
            holder.line.setVisibility(View.VISIBLE);
        }

        // When img is null or empty no load starts, and ivBanner shows home_banner_default.
        // home_banner_default is used as both the placeholder and the error image.
        if (info.getImg() != null && !info.getImg().isEmpty()) {
            ImageLoaderHolder.getInstance().load(holder.ivBanner, info.getImg(),
                    new ImageLoader.ImageOptions(R.drawable.home_banner_default, R.drawable.home_banner_default));
        } else {
            ImageLoaderHolder.getInstance().load(holder.ivBanner, R.drawable.home_banner_default, null);
        }

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The click callback is read when the row is tapped, not when it is bound; if it
                // is null at that moment, the tap is ignored.
                if (getRecItemClick() != null) {
                    getRecItemClick().onItemClick(position, info, TAG_VIEW, holder);
                }
            }
        });
    }

    @Override
    public RecyclerView.ViewHolder createViewHolder(View view) {
        return newViewHolder(view);
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_carousel_layout;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindItem((ViewHolder) holder, position);
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_title)
        TextView tvTitle;
        @BindView(R.id.iv_banner)
        ImageView ivBanner;
        @BindView(R.id.tv_detail)
        TextView tvDetail;
        @BindView(R.id.view_line)
        View line;

        public ViewHolder(View view) {
            super(view);
            ButterKnifeBinder.bindViewWithTarget(this, view);
        }
    }
}
