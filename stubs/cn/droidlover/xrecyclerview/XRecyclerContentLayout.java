// Stand-in for cn.droidlover.xrecyclerview.XRecyclerContentLayout (XRecyclerView library): an XRecyclerView under pull-to-refresh, with loading, empty and error views shown in its place.
package cn.droidlover.xrecyclerview;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

public class XRecyclerContentLayout extends FrameLayout {
    private final SwipeRefreshLayout swipeRefreshLayout;
    private final XRecyclerView recyclerView;
    private View loadingView;
    private View errorView;
    private View emptyView;

    public XRecyclerContentLayout(Context context) {
        this(context, null);
    }

    public XRecyclerContentLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        recyclerView = new XRecyclerView(context);
        swipeRefreshLayout = new SwipeRefreshLayout(context);
        swipeRefreshLayout.addView(recyclerView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        addView(swipeRefreshLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                if (!recyclerView.refresh()) swipeRefreshLayout.setRefreshing(false);
            }
        });
        recyclerView.onContent = new Runnable() {
            @Override
            public void run() {
                show(swipeRefreshLayout);
            }
        };
    }

    public XRecyclerView getRecyclerView() {
        return recyclerView;
    }

    public SwipeRefreshLayout getSwipeRefreshLayout() {
        return swipeRefreshLayout;
    }

    /** Sets the loading view. */
    public void a(View view) {
        loadingView = replace(loadingView, view);
    }

    /** Sets the error view. */
    public void b(View view) {
        errorView = replace(errorView, view);
    }

    /** Sets the empty view. */
    public void c(View view) {
        emptyView = replace(emptyView, view);
    }

    /** Shows the empty view. */
    public void a() {
        show(emptyView);
    }

    /** Shows the error view. */
    public void b() {
        show(errorView);
    }

    /** Shows the loading view. */
    public void c() {
        show(loadingView);
    }

    private View replace(View old, View view) {
        if (old != null) removeView(old);
        if (view != null) {
            view.setVisibility(GONE);
            addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
        return view;
    }

    /** Shows one of the list, loading, empty and error views (the list when the other is unset). */
    private void show(View view) {
        swipeRefreshLayout.setRefreshing(false);
        if (view == null) view = swipeRefreshLayout;
        for (View v : new View[]{swipeRefreshLayout, loadingView, errorView, emptyView}) {
            if (v != null) v.setVisibility(v == view ? VISIBLE : GONE);
        }
    }
}
