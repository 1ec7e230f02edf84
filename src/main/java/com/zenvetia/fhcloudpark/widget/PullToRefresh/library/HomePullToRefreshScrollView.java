/*
 * Pull-to-refresh around a MyNestedScrollView, where readiness depends on whether the content can
 * still scroll. A pull from the start is allowed only at the very top, and a pull from the end
 * only at the very bottom.
 */
package com.zenvetia.fhcloudpark.widget.PullToRefresh.library;

import android.content.Context;
import android.util.AttributeSet;

import com.zenvetia.fhcloudpark.widget.MyNestedScrollView;

/**
 * The home screen's pull-to-refresh around its scrolling content.
 */
public class HomePullToRefreshScrollView extends PullToRefreshBase<MyNestedScrollView> {

    public HomePullToRefreshScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected MyNestedScrollView createRefreshableView(Context context, AttributeSet attrs) {
        // The attributes are not passed on, so XML attributes apply only to the outer layout.
        return new MyNestedScrollView(context, null);
    }

    @Override
    protected boolean isReadyForPullStart() {
        return !getRefreshableView().canScrollVertically(-1);
    }

    @Override
    protected boolean isReadyForPullEnd() {
        return !getRefreshableView().canScrollVertically(1);
    }
}
