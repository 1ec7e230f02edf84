/*
 * A pager whose pages come from holders, with a row of indicator dots and an optional timer that
 * turns pages. setPages stores the creator and the list, installs a fresh adapter and rebuilds the
 * dots. setPageIndicator supplies the two dot images, so dots exist only after both calls. The
 * adapter makes a new holder and view for each page, and a page-change listener moves the selected
 * dot. The timer runs on the main looper and advances one page every five seconds while turning is
 * set.
 */
package com.zenvetia.fhcloudpark.widget.MyConvenientBanner;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * A pager of pages made by holders, with indicator dots under it. It can turn pages by itself
 * (startTurning), wrapping to the first page after the last when it may loop, and can refuse the
 * user's swipes (setManualPageable(false)).
 */
public class ConvenientBanner<T> extends FrameLayout {

    /**
     * Milliseconds between automatic page turns, and also the delay before the first turn.
     */
    private static final long TURNING_INTERVAL = 5000;

    private final BannerPager viewPager;
    private final LinearLayout indicatorLayout;
    private final List<ImageView> dots = new ArrayList<>();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private HolderContainer.HolderCreator holderCreator;
    private List<T> data = new ArrayList<>();
    /**
     * Dot images: index 0 is for unselected pages and index 1 for the selected page. Dots are
     * built only when the array holds at least two entries.
     */
    private int[] indicatorIds;
    /**
     * When false, the timer stays on the last page instead of going back to the first, though it
     * keeps rescheduling itself.
     */
    private boolean canLoop = true;
    private boolean turning;

    private final Runnable turningTask = new Runnable() {
        @Override
        public void run() {
            // A run that was already queued when stopTurning was called returns here without
            // rescheduling, so the loop ends.
            if (!turning) {
                return;
            }
            int count = data.size();
            // With zero or one page there is nothing to turn to, but the task still reschedules.
            // Example with 3 pages: on page 2, next is 3, which is not below 3, so the pager goes
            // to page 0 only if looping is allowed.
            if (count > 1) {
                int next = viewPager.getCurrentItem() + 1;
                if (next < count) {
                    viewPager.setCurrentItem(next);
                } else if (canLoop) {
                    viewPager.setCurrentItem(0);
                }
            }
            handler.postDelayed(this, TURNING_INTERVAL);
        }
    };

    public ConvenientBanner(Context context) {
        this(context, null);
    }

    public ConvenientBanner(Context context, AttributeSet attrs) {
        super(context, attrs);
        viewPager = new BannerPager(context);
        addView(viewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        indicatorLayout = new LinearLayout(context);
        indicatorLayout.setOrientation(LinearLayout.HORIZONTAL);
        LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        lp.bottomMargin = dp(8);
        addView(indicatorLayout, lp);
        // Keeps the dots in step with both user swipes and timer turns.
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                selectDot(position);
            }
        });
    }

    /**
     * The list is stored by reference, so later changes to it reach the pages only through
     * notifyDataSetChanged. The pager's current item is not reset here.
     */
    public ConvenientBanner setPages(HolderContainer.HolderCreator holderCreator, List<T> data) {
        this.holderCreator = holderCreator;
        this.data = data;
        viewPager.setAdapter(new BannerAdapter());
        buildIndicator();
        return this;
    }

    /**
     * @param ids the dot of an unselected page, then the dot of the selected page
     */
    public ConvenientBanner setPageIndicator(int[] ids) {
        this.indicatorIds = ids;
        buildIndicator();
        return this;
    }

    public void setCanLoop(boolean canLoop) {
        this.canLoop = canLoop;
    }

    public void setManualPageable(boolean manualPageable) {
        viewPager.manualPageable = manualPageable;
    }

    /**
     * Rebuilds every page, since the adapter returns POSITION_NONE for each, and rebuilds the
     * dots, so a change in the list's size shows in both.
     */
    public void notifyDataSetChanged() {
        if (viewPager.getAdapter() != null) {
            viewPager.getAdapter().notifyDataSetChanged();
        }
        buildIndicator();
    }

    public int getCurrentItem() {
        return viewPager.getCurrentItem();
    }

    /**
     * The page-change listener then moves the selected dot to match.
     */
    public void setcurrentitem(int index) {
        viewPager.setCurrentItem(index);
    }

    public boolean isTurning() {
        return turning;
    }

    /**
     * Removing any pending run first keeps a repeated call from queuing a second timer. The first
     * turn comes one full interval after this call.
     */
    public void startTurning() {
        handler.removeCallbacks(turningTask);
        turning = true;
        handler.postDelayed(turningTask, TURNING_INTERVAL);
    }

    public void stopTurning() {
        turning = false;
        handler.removeCallbacks(turningTask);
    }

    @Override
    protected void onDetachedFromWindow() {
        // Drops the pending run but leaves turning set, so isTurning still reports true while the
        // timer is stopped.
        handler.removeCallbacks(turningTask);
        super.onDetachedFromWindow();
    }

    private void buildIndicator() {
        indicatorLayout.removeAllViews();
        dots.clear();
        // Without two dot images no dots are made, so selectDot has an empty list and never
        // indexes the array.
        if (indicatorIds == null || indicatorIds.length < 2) {
            return;
        }
        for (int i = 0; i < data.size(); i++) {
            ImageView dot = new ImageView(getContext());
            dot.setPadding(dp(3), 0, dp(3), 0);
            indicatorLayout.addView(dot);
            dots.add(dot);
        }
        // Marks the dot of the page already showing, which need not be 0 after a rebuild.
        selectDot(viewPager.getCurrentItem());
    }

    private void selectDot(int position) {
        for (int i = 0; i < dots.size(); i++) {
            dots.get(i).setImageResource(i == position ? indicatorIds[1] : indicatorIds[0]);
        }
    }

    /**
     * Converts dp to pixels, rounding to the nearest. For example, 3 dp at density 1.5 gives 4.5 +
     * 0.5 = 5 px.
     */
    private int dp(int value) {
        return (int) (value * getResources().getDisplayMetrics().density + 0.5f);
    }

    private class BannerAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            // A null list counts as having no pages.
            return data == null ? 0 : data.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        @SuppressWarnings("unchecked")
        public Object instantiateItem(ViewGroup container, int position) {
            // A fresh holder and view are made for every page the pager instantiates, and the view
            // is filled at once with that page's item.
            HolderContainer.BannerItemHolder holder = holderCreator.createHolder();
            View view = holder.createView(getContext());
            holder.updateView(getContext(), position, data.get(position));
            container.addView(view);
            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public int getItemPosition(Object object) {
            // Pages are made again after notifyDataSetChanged so they show the new data.
            return POSITION_NONE;
        }
    }

    private static class BannerPager extends ViewPager {
        boolean manualPageable = true;

        BannerPager(Context context) {
            super(context);
        }

        /**
         * With manual paging off, swipes are neither intercepted nor handled by the pager, while
         * setCurrentItem still turns pages.
         */
        @Override
        public boolean onInterceptTouchEvent(MotionEvent ev) {
            return manualPageable && super.onInterceptTouchEvent(ev);
        }

        @Override
        public boolean onTouchEvent(MotionEvent ev) {
            return manualPageable && super.onTouchEvent(ev);
        }
    }
}
