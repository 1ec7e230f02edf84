/*
 * A vertical layout of header, content and footer, with negative padding that keeps the header and
 * footer just out of sight. A vertical move past the touch slop, at an end the content is scrolled
 * to and that the mode allows, starts a drag. onTouchEvent then scrolls the whole layout by half
 * the finger distance, switching between the pull and release states at the loading height.
 * Releasing in the release state enters REFRESHING, holds the header or footer in view and calls
 * the refresh listener. onRefreshComplete scrolls back, and all touches are ignored while
 * refreshing or when the mode is disabled.
 */
package com.zenvetia.fhcloudpark.widget.PullToRefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.LinearLayout;

/**
 * Holds a scrolling view between a header and a footer kept out of sight. Pulled past its top (or
 * bottom, as the mode allows) it shows the header, and released past the header's height it
 * refreshes until onRefreshComplete. Views declared inside it in a layout go into the scrolling view.
 */
public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

    public enum Mode {
        DISABLED, PULL_FROM_START, PULL_FROM_END, BOTH;

        boolean showsStart() {
            return this == PULL_FROM_START || this == BOTH;
        }

        boolean showsEnd() {
            return this == PULL_FROM_END || this == BOTH;
        }
    }

    public enum State {
        RESET, PULL_TO_REFRESH, RELEASE_TO_REFRESH, REFRESHING
    }

    public interface OnRefreshListener<V extends View> {
        void onPullDownToRefresh(PullToRefreshBase<V> refreshView);

        void onPullUpToRefresh(PullToRefreshBase<V> refreshView);
    }

    public interface OnPullEventListener<V extends View> {
        void onPullEvent(PullToRefreshBase<V> refreshView, State state, Mode direction);
    }

    /**
     * The layout scrolls one pixel for every two pixels the finger moves.
     */
    private static final float FRICTION = 2f;

    private final T refreshableView;
    private final LoadingLayout headerLayout, footerLayout;
    /**
     * loadingHeight is 60 dp in pixels. It is the height of the header and footer and the pull
     * distance needed to refresh.
     */
    private final int loadingHeight, touchSlop;
    private Mode mode = Mode.PULL_FROM_START;
    /**
     * The end the current or last pull came from. It picks the layout setState updates, the scroll
     * sign and the listener method that is called.
     */
    private Mode direction = Mode.PULL_FROM_START;
    private State state = State.RESET;
    private OnRefreshListener<T> refreshListener;
    private OnPullEventListener<T> pullEventListener;
    private float startY, lastY;
    private boolean beingDragged;

    public PullToRefreshBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        // Truncated: at density 3 this is 180 px.
        loadingHeight = (int) (60 * context.getResources().getDisplayMetrics().density);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        headerLayout = new LoadingLayout(context);
        footerLayout = new LoadingLayout(context);
        // This is called from the superclass constructor's caller before subclass fields are
        // initialised, so implementations must not rely on their own instance state.
        refreshableView = createRefreshableView(context, attrs);
        // super.addView is used here because this class's addView forwards children into the
        // content view.
        super.addView(headerLayout, -1, new LayoutParams(LayoutParams.MATCH_PARENT, loadingHeight));
        super.addView(refreshableView, -1, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f));
        super.addView(footerLayout, -1, new LayoutParams(LayoutParams.MATCH_PARENT, loadingHeight));
        // Header and footer stand just outside the visible area.
        setPadding(0, -loadingHeight, 0, -loadingHeight);
        headerLayout.show(state);
        footerLayout.show(state);
    }

    protected abstract T createRefreshableView(Context context, AttributeSet attrs);

    protected abstract boolean isReadyForPullStart();

    protected abstract boolean isReadyForPullEnd();

    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        ((ViewGroup) refreshableView).addView(child, index, params);
    }

    public T getRefreshableView() {
        return refreshableView;
    }

    public void setMode(Mode mode) {
        this.mode = mode;
    }

    public void setOnRefreshListener(OnRefreshListener<T> listener) {
        this.refreshListener = listener;
    }

    public void setOnPullEventListener(OnPullEventListener<T> listener) {
        this.pullEventListener = listener;
    }

    /** The labels of the pulled end that the current mode allows (the header unless only the footer is). */
    public LoadingLayout getLoadingLayoutProxy() {
        return getLoadingLayoutProxy(mode != Mode.PULL_FROM_END, mode == Mode.PULL_FROM_END);
    }

    public LoadingLayout getLoadingLayoutProxy(boolean includeStart, boolean includeEnd) {
        return includeStart ? headerLayout : footerLayout;
    }

    public boolean isRefreshing() {
        return state == State.REFRESHING;
    }

    /**
     * Does nothing unless refreshing, so a call during a pull leaves that pull untouched.
     */
    public void onRefreshComplete() {
        if (isRefreshing()) {
            setState(State.RESET);
        }
    }

    /**
     * Shows the new state on the layout of the current direction. RESET scrolls back to rest.
     * REFRESHING scrolls so exactly the header (negative scroll) or footer (positive scroll)
     * shows, then calls the listener for that direction. The pull event listener hears every
     * change, RESET included.
     */
    private void setState(State newState) {
        state = newState;
        LoadingLayout layout = direction == Mode.PULL_FROM_END ? footerLayout : headerLayout;
        layout.show(state);
        if (state == State.RESET) {
            scrollTo(0, 0);
        } else if (state == State.REFRESHING) {
            scrollTo(0, direction == Mode.PULL_FROM_END ? loadingHeight : -loadingHeight);
            if (refreshListener != null) {
                if (direction == Mode.PULL_FROM_END) {
                    refreshListener.onPullUpToRefresh(this);
                } else {
                    refreshListener.onPullDownToRefresh(this);
                }
            }
        }
        if (pullEventListener != null) {
            pullEventListener.onPullEvent(this, state, direction);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // While refreshing, every touch goes to the content, so a second pull cannot start until
        // onRefreshComplete.
        if (mode == Mode.DISABLED || isRefreshing()) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                startY = lastY = ev.getY();
                beingDragged = false;
                break;
            case MotionEvent.ACTION_MOVE:
                startsDrag(ev);
                break;
            // UP, CANCEL and other actions clear the drag flag, so ordinary taps stay with the
            // content.
            default:
                beingDragged = false;
                break;
        }
        return beingDragged;
    }

    /** A move past the touch slop starts a pull at the end the content is scrolled to, if the mode allows it. */
    private boolean startsDrag(MotionEvent ev) {
        // Example with a touch slop of 8 px: at the top, with pulls from the start allowed, a 10
        // px move down sets the direction to the start and starts a drag.
        float dy = ev.getY() - lastY;
        if (!beingDragged && Math.abs(dy) > touchSlop) {
            if (dy > 0 && mode.showsStart() && isReadyForPullStart()) {
                direction = Mode.PULL_FROM_START;
                beingDragged = true;
            } else if (dy < 0 && mode.showsEnd() && isReadyForPullEnd()) {
                direction = Mode.PULL_FROM_END;
                beingDragged = true;
            }
            // Resetting startY makes the pulled distance start at zero, so the layout does not
            // jump by the slop. lastY is reset even when no drag starts, so the next check
            // measures from here.
            startY = lastY = ev.getY();
        }
        return beingDragged;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (mode == Mode.DISABLED || isRefreshing()) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                startY = lastY = ev.getY();
                // Claims the gesture so that later moves arrive here, for example when no child
                // took the touch.
                return true;
            case MotionEvent.ACTION_MOVE:
                // A gesture that arrives here without being intercepted can still start a drag;
                // until it does, moves are consumed without scrolling.
                if (!beingDragged && !startsDrag(ev)) {
                    return true;
                }
                lastY = ev.getY();
                // Example with loadingHeight 180 px, pulling from the start: at 400 px below
                // startY, pulled is 200, scroll is min(0, -200) = -200, which is at least 180, so
                // the state is RELEASE_TO_REFRESH. At 300 px, pulled is 150, scroll is -150 and
                // the state is PULL_TO_REFRESH. Moving the other way clamps scroll to 0.
                float pulled = (lastY - startY) / FRICTION;
                int scroll = direction == Mode.PULL_FROM_END ? (int) Math.max(0, -pulled) : (int) Math.min(0, -pulled);
                scrollTo(0, scroll);
                State pullState = Math.abs(scroll) >= loadingHeight ? State.RELEASE_TO_REFRESH : State.PULL_TO_REFRESH;
                // A scroll of 0 keeps the current state, and setState runs only on a switch, not
                // on every move.
                if (scroll != 0 && pullState != state) {
                    setState(pullState);
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (beingDragged) {
                    beingDragged = false;
                    // Releasing short of the loading height returns to RESET, and releasing past
                    // it starts the refresh.
                    setState(state == State.RELEASE_TO_REFRESH ? State.REFRESHING : State.RESET);
                }
                return true;
            default:
                return true;
        }
    }
}
