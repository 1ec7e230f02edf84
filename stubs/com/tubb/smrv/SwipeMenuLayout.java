// Stand-in for com.tubb.smrv.SwipeMenuLayout (SwipeMenuRecyclerView library): the base of a row whose menu is swiped into view.
package com.tubb.smrv;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.tubb.smrv.listener.SwipeSwitchListener;

public abstract class SwipeMenuLayout extends FrameLayout {
    protected boolean swipeEnable = true;
    protected SwipeSwitchListener swipeListener;

    public SwipeMenuLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setSwipeEnable(boolean swipeEnable) {
        this.swipeEnable = swipeEnable;
    }

    public void setSwipeListener(SwipeSwitchListener swipeListener) {
        this.swipeListener = swipeListener;
    }
}
