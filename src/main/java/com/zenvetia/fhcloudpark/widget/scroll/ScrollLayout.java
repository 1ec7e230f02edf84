/*
 * Keeps a sheet at one of three resting tops and moves it by scrolling the layout's content to a
 * negative Y, which pushes the children down by that top. The status field names the resting
 * place, and moveTo and onLayout both turn it into a top through topOf. placeSheet applies a top
 * and reports offset and progress to the listener. A gesture goes first through
 * onInterceptTouchEvent, which takes it only on a vertical drag the inner content need not handle,
 * then to onTouchEvent, which follows the finger, clamps the top and snaps to the nearest allowed
 * status on release.
 */
package com.zenvetia.fhcloudpark.widget.scroll;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.zenvetia.fhcloudpark.widget.scroll.content.ContentRecyclerView;
import com.zenvetia.fhcloudpark.widget.scroll.content.ContentScrollView;

/**
 * A sheet over the map that stands in one of three places: CLOSED fills the layout from minOffset
 * down, OPENED shows its top maxOffset pixels, EXIT shows its top exitOffset pixels. When
 * draggable it follows the finger and settles at the nearest place on release.
 */
public class ScrollLayout extends FrameLayout {

    public enum Status {
        EXIT, OPENED, CLOSED
    }

    public interface ScrollListener {
        void onScrollProgress(float progress);

        void onScrollOffset(int offset);

        void onStatusChanged(Status status);
    }

    private Status status = Status.CLOSED;
    /**
     * All in pixels: minOffset is a top measured down from the layout's top, while maxOffset and
     * exitOffset are heights measured up from its bottom.
     */
    private int minOffset, maxOffset, exitOffset;
    private boolean enable = true, draggable = true, supportExit, allowHorizontalScroll;
    private ScrollListener listener;
    private final int touchSlop;
    /**
     * Where the gesture began and the sheet's top at that moment; a drag moves the top by the
     * finger's travel since downY.
     */
    private float downX, downY;
    private int downTop;
    /**
     * True while the finger moves the sheet; onLayout then leaves the sheet where the finger put
     * it.
     */
    private boolean dragging;

    public ScrollLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public Status getCurrentStatus() {
        return status;
    }

    public void setEnable(boolean enable) {
        this.enable = enable;
    }

    public boolean isScrollable() {
        return enable;
    }

    public void setDraggable(boolean draggable) {
        this.draggable = draggable;
    }

    public void setMinOffset(int minOffset) {
        this.minOffset = minOffset;
    }

    public void setMaxOffset(int maxOffset) {
        this.maxOffset = maxOffset;
    }

    public void setExitOffset(int exitOffset) {
        this.exitOffset = exitOffset;
    }

    public void setIsSupportExit(boolean supportExit) {
        this.supportExit = supportExit;
    }

    public void setAllowHorizontalScroll(boolean allowHorizontalScroll) {
        this.allowHorizontalScroll = allowHorizontalScroll;
    }

    public void setOnScrollChangedListener(ScrollListener listener) {
        this.listener = listener;
    }

    public void setToClose() {
        moveTo(Status.CLOSED);
    }

    public void setToOpen() {
        moveTo(Status.OPENED);
    }

    public void setToExit() {
        moveTo(Status.EXIT);
    }

    /** From the full sheet (CLOSED, where the title bar calls it) back down to OPENED, with the map above. */
    public void setToTop() {
        moveTo(Status.OPENED);
    }

    private int topOf(Status s) {
        // Before the first layout getHeight() is 0, so the two lower tops come out negative until
        // onLayout places the sheet again. Example: height 1800, minOffset 0, maxOffset 600 and
        // exitOffset 200 give CLOSED 0, OPENED 1200 and EXIT 1600.
        return s == Status.CLOSED ? minOffset : getHeight() - (s == Status.OPENED ? maxOffset : exitOffset);
    }

    private void moveTo(Status s) {
        // The sheet is placed even when the status is unchanged, but the listener hears of a
        // status only when it changes.
        placeSheet(topOf(s));
        if (status != s) {
            status = s;
            if (listener != null) {
                listener.onStatusChanged(s);
            }
        }
    }

    /** Moves the sheet so its top stands the given distance below the layout's top. */
    private void placeSheet(int top) {
        // A negative scroll shows the children lower: scrolling to Y -1200 puts the sheet's top
        // 1200 pixels down.
        scrollTo(0, -top);
        if (listener != null) {
            // Progress runs from 0 at the lowest allowed top to 1 at minOffset: with a lowest top
            // of 1600 and a minOffset of 0, a top of 800 gives 0.5. The equality check keeps the
            // float division from giving NaN or infinity when the two tops coincide.
            int lowest = topOf(supportExit ? Status.EXIT : Status.OPENED);
            listener.onScrollOffset(top);
            listener.onScrollProgress(lowest == minOffset ? 0f : (float) (lowest - top) / (lowest - minOffset));
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // A new height moves the tops, so the sheet snaps back to its status; during a drag that
        // snap would pull it away from the finger. The listener is not told of this move.
        if (!dragging) {
            scrollTo(0, -topOf(status));
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (!enable || !draggable) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                downTop = -getScrollY();
                // Returning false on the down lets the children take the gesture until a move
                // shows it to be a sheet drag.
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = ev.getX() - downX, dy = ev.getY() - downY;
                // A move counts only past the touch slop, and when horizontal scrolling is allowed
                // it must also be more vertical than horizontal, leaving sideways swipes to the
                // children.
                if (Math.abs(dy) > touchSlop && (!allowHorizontalScroll || Math.abs(dy) > Math.abs(dx))) {
                    // In the full sheet a drag scrolls its content, until the content is back at its top.
                    dragging = status != Status.CLOSED || (dy > 0 && !contentCanScrollUp(this));
                    // Restarting from the current y makes the sheet follow from here instead of
                    // jumping by the slop already travelled.
                    downY = ev.getY();
                }
                break;
            default:
                break;
        }
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!enable || !draggable) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                downTop = -getScrollY();
                return ev.getY() >= downTop; // above the sheet the touch goes on to the map
            case MotionEvent.ACTION_MOVE:
                dragging = true;
                int lowest = topOf(supportExit ? Status.EXIT : Status.OPENED);
                // The top is clamped between minOffset and the lowest allowed top: with tops 0 and
                // 1600, a drag that starts at 1200 and moves 600 down stops at 1600.
                placeSheet(Math.max(minOffset, Math.min(lowest, downTop + (int) (ev.getY() - downY))));
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                int top = -getScrollY();
                Status nearest = Status.CLOSED;
                for (Status s : Status.values()) {
                    // Comparison is strict, so CLOSED, the starting pick, wins any tie. Example:
                    // with tops 0, 1200 and 1600 and a release at 700, the distances are 700, 500
                    // and 900, and OPENED wins.
                    if ((s != Status.EXIT || supportExit) && Math.abs(topOf(s) - top) < Math.abs(topOf(nearest) - top)) {
                        nearest = s;
                    }
                }
                moveTo(nearest);
                return true;
            default:
                return true;
        }
    }

    /**
     * Searches depth-first from the layout itself and answers true as soon as any shown
     * ContentScrollView or ContentRecyclerView can still scroll toward its top.
     */
    private static boolean contentCanScrollUp(View view) {
        if ((view instanceof ContentScrollView || view instanceof ContentRecyclerView)
                && view.isShown() && view.canScrollVertically(-1)) {
            return true;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                if (contentCanScrollUp(group.getChildAt(i))) {
                    return true;
                }
            }
        }
        return false;
    }
}
