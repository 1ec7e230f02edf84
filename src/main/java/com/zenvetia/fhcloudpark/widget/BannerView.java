/*
 * Shows a list of BannerItems as pages of a ConvenientBanner: setBannerItems keeps the list and
 * passes setPages an ItemHolder creator with it, then sets two indicator drawables. Each
 * ItemHolder builds a frame holding a full-size picture with a title strip along its bottom. On
 * update it sets the title, asks the BannerImageLoader to show the item's image and sets a click
 * listener that reports the page position. The title switch, loader and click listener are read at
 * update time, so changes to them reach each page when it is next updated.
 */
package com.zenvetia.fhcloudpark.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenvetia.fhcloudpark.R;
import com.zenvetia.fhcloudpark.widget.MyConvenientBanner.ConvenientBanner;
import com.zenvetia.fhcloudpark.widget.MyConvenientBanner.HolderContainer;

import java.util.List;

/**
 * A picture banner over ConvenientBanner: each BannerItem's picture is shown by the image loader
 * given, under its title when titles are on; a tap tells the item listener the page's position.
 */
public class BannerView extends ConvenientBanner<BannerView.BannerItem> {

    public static class BannerItem {
        public final String title;
        public final String image;

        public BannerItem(String title, String image) {
            this.title = title;
            this.image = image;
        }
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    public interface BannerImageLoader {
        void displayImage(ImageView img, String data);
    }

    /**
     * Read in updateView, so a change affects only pages updated afterwards.
     */
    private boolean titleEnabled = true;
    private OnItemClickListener itemClickListener;
    private BannerImageLoader imageLoader;
    /**
     * Kept so setImageLoadder can tell whether items have been set.
     */
    private List<BannerItem> items;

    public BannerView(Context context) {
        super(context);
    }

    public BannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setTitleEnabled(boolean titleEnabled) {
        this.titleEnabled = titleEnabled;
    }

    public void setBannerItems(List<BannerItem> items) {
        this.items = items;
        // Each createHolder call returns a new ItemHolder, so each holder keeps its own views.
        setPages(new HolderContainer.HolderCreator() {
            @Override
            public ItemHolder createHolder() {
                return new ItemHolder();
            }
        }, items).setPageIndicator(new int[]{R.drawable.bannerview_indicator_dot_normal, R.drawable.bannerview_indicator_dot_enable});
    }

    public void setIsLoopEnable(boolean loop) {
        setCanLoop(loop);
    }

    public void start() {
        startTurning();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.itemClickListener = listener;
    }

    public void setImageLoadder(BannerImageLoader loader) {
        this.imageLoader = loader;
        // Pages made before the loader came are made again so their pictures show.
        if (items != null) {
            notifyDataSetChanged();
        }
    }

    private class ItemHolder implements HolderContainer.BannerItemHolder<BannerItem> {
        /**
         * These are set only in createView, and updateView uses them, so updateView relies on
         * createView having run first on the same holder.
         */
        private ImageView imageView;
        private TextView titleView;
        private View root;

        @Override
        public View createView(Context context) {
            FrameLayout frame = new FrameLayout(context);
            imageView = new ImageView(context);
            // FIT_XY stretches the picture to fill the page, ignoring its aspect ratio.
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            // Here -1 is MATCH_PARENT and -2 is WRAP_CONTENT: the picture fills the frame, and the
            // title below is as tall as its text and pinned to the bottom.
            frame.addView(imageView, new FrameLayout.LayoutParams(-1, -1));
            titleView = new TextView(context);
            titleView.setTextColor(Color.WHITE);
            // 0x80000000 is black at alpha 0x80, which is 128 of 255, so the picture shows through
            // behind the white text.
            titleView.setBackgroundColor(0x80000000);
            frame.addView(titleView, new FrameLayout.LayoutParams(-1, -2, Gravity.BOTTOM));
            root = frame;
            return frame;
        }

        @Override
        public void updateView(Context context, final int position, BannerItem item) {
            titleView.setText(item.title);
            titleView.setVisibility(titleEnabled ? VISIBLE : GONE);
            if (imageLoader != null) {
                // With no loader set, the ImageView is left as it is.
                imageLoader.displayImage(imageView, item.image);
            }
            // The listener is set again on each update, so the reported position belongs to the
            // item shown now.
            root.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (itemClickListener != null) {
                        itemClickListener.onItemClick(position);
                    }
                }
            });
        }
    }
}
