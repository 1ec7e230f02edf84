/*
 * A frame layout that lets its first child be dragged to the right from the left edge with a
 * ViewDragHelper. Touches reach the helper only while there is a child. The callback refuses plain
 * captures and takes the child only when an edge drag starts, clamps it between 0 and the width,
 * reports progress to the listener, and on release settles it either fully off to the right or
 * back to 0. When the child reaches the full width, the hosting activity finishes with no
 * transition animation; computeScroll drives the settle animation frame by frame.
 */
package com.zenvetia.fhcloudpark.widget;

import android.app.Activity;
import android.content.Context;
import android.support.v4.view.ViewCompat;
import android.support.v4.widget.ViewDragHelper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * Holds a page's layout and lets it be dragged away from its edge; a page dragged past the anchor
 * (a third of the width) or flung finishes its activity, else it slides back.
 */
public class SwipeBackLayout extends FrameLayout {

    public enum DragEdge {
        LEFT
    }

    public interface OnSwipeBackListener {
        /**
         * @param fractionAnchor dragged distance over the finish anchor, 0..1
         * @param fractionScreen dragged distance over the width, 0..1
         */
        void onViewPositionChanged(float fractionAnchor, float fractionScreen);
    }

    /**
     * Horizontal release speed in pixels per second. A rightward fling faster than this finishes
     * the page whatever the distance.
     */
    private static final float FLING_VELOCITY = 2000f;

    private final ViewDragHelper dragHelper;
    private DragEdge dragEdge = DragEdge.LEFT;
    private OnSwipeBackListener listener;
    /**
     * Left offset of the child at the last position change, compared with the anchor on release.
     */
    private int dragDistance;

    public SwipeBackLayout(Context context) {
        this(context, null);
    }

    public SwipeBackLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        dragHelper = ViewDragHelper.create(this, 1f, new DragCallback());
        // Only left-edge drags are tracked, matching the single DragEdge value.
        dragHelper.setEdgeTrackingEnabled(ViewDragHelper.EDGE_LEFT);
    }

    public void setDragEdge(DragEdge dragEdge) {
        this.dragEdge = dragEdge;
    }

    public void setOnSwipeBackListener(OnSwipeBackListener listener) {
        this.listener = listener;
    }

    private float finishAnchor() {
        return getWidth() / 3f;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return getChildCount() > 0 && dragHelper.shouldInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (getChildCount() == 0) {
            return super.onTouchEvent(event);
        }
        dragHelper.processTouchEvent(event);
        return true;
    }

    @Override
    public void computeScroll() {
        // Keeps invalidating while the settle is still moving, so settleCapturedViewAt in
        // onViewReleased actually animates.
        if (dragHelper.continueSettling(true)) {
            ViewCompat.postInvalidateOnAnimation(this);
        }
    }

    private class DragCallback extends ViewDragHelper.Callback {
        @Override
        public boolean tryCaptureView(View child, int pointerId) {
            // Returning false means a touch in the middle of the page never drags it; only
            // onEdgeDragStarted captures the child.
            return false;
        }

        @Override
        public void onEdgeDragStarted(int edgeFlags, int pointerId) {
            if (dragEdge == DragEdge.LEFT && getChildCount() > 0) {
                dragHelper.captureChildView(getChildAt(0), pointerId);
            }
        }

        @Override
        public int getViewHorizontalDragRange(View child) {
            return getWidth();
        }

        @Override
        public int clampViewPositionHorizontal(View child, int left, int dx) {
            // Example at width 1080: a left of -50 becomes 0 and 1200 becomes 1080. The vertical
            // position is not overridden, so the child moves only sideways.
            return Math.min(Math.max(left, 0), getWidth());
        }

        @Override
        public void onViewPositionChanged(View changedView, int left, int top, int dx, int dy) {
            dragDistance = left;
            if (listener != null && getWidth() > 0) {
                // Example at width 900: the anchor is 300, so left 150 gives fractionAnchor 0.5
                // and fractionScreen about 0.167, and left 450 gives 1 (capped) and 0.5.
                listener.onViewPositionChanged(Math.min(1f, left / finishAnchor()), (float) left / getWidth());
            }
            // Reaching the full width, usually at the end of a settle to the right, finishes the
            // activity. The isFinishing check keeps later position callbacks from finishing it
            // again.
            if (left >= getWidth() && getContext() instanceof Activity) {
                Activity activity = (Activity) getContext();
                if (!activity.isFinishing()) {
                    activity.finish();
                    activity.overridePendingTransition(0, 0);
                }
            }
        }

        @Override
        public void onViewReleased(View releasedChild, float xvel, float yvel) {
            // Example at width 900: a release at 320 px finishes (the anchor is 300), while a
            // release at 200 px finishes only if xvel is above 2000.
            boolean finish = dragDistance >= finishAnchor() || xvel > FLING_VELOCITY;
            dragHelper.settleCapturedViewAt(finish ? getWidth() : 0, 0);
            ViewCompat.postInvalidateOnAnimation(SwipeBackLayout.this);
        }
    }
}
