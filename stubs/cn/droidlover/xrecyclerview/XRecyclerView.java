// Stand-in for cn.droidlover.xrecyclerview.XRecyclerView (XRecyclerView library): a RecyclerView with header views, a load-more footer and page-wise refresh/load-more callbacks.
package cn.droidlover.xrecyclerview;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

public class XRecyclerView extends RecyclerView {
    private static final int TYPE_HEADER = -1000;
    private static final int TYPE_FOOTER = -2000;
    private static final int TYPE_LOAD_MORE = -3000;

    private final List<View> headers = new ArrayList<View>();
    private final List<View> footers = new ArrayList<View>();
    private FrameLayout loadMore;
    private LoadMoreUIHandler loadMoreUIHandler;
    private a_2 listener;
    private Wrapper wrapper;
    private int currentPage = 1;
    private int totalPage = 1;
    private boolean loadingMore;
    /** Set by XRecyclerContentLayout: told when rows arrive or a page is set. */
    Runnable onContent;

    /** Refresh and load-more callbacks. */
    public interface a_2 {
        /** Pulled to refresh: reload from the first page. */
        void a();

        /** Scrolled to the end: load the given page. */
        void a(int page);
    }

    public XRecyclerView(Context context) {
        this(context, null);
    }

    public XRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        addOnScrollListener(new OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                checkLoadMore();
            }
        });
    }

    /** Lays the rows out in a vertical list. */
    public XRecyclerView a(Context context) {
        setLayoutManager(new LinearLayoutManager(context));
        return this;
    }

    public void a(a_2 listener) {
        this.listener = listener;
    }

    /** Adds a view shown above the rows. */
    public void a(View header) {
        headers.add(header);
        if (wrapper != null) wrapper.notifyDataSetChanged();
    }

    /** Adds a view shown below the rows. */
    public void b(View footer) {
        footers.add(footer);
        if (wrapper != null) wrapper.notifyDataSetChanged();
    }

    /** The view shown below the rows and footers; it is held in a frame so that it takes no room while GONE. */
    public void setLoadMoreView(View view) {
        loadMore = new FrameLayout(getContext());
        loadMore.addView(view, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        if (wrapper != null) wrapper.notifyDataSetChanged();
    }

    public void setLoadMoreUIHandler(LoadMoreUIHandler loadMoreUIHandler) {
        this.loadMoreUIHandler = loadMoreUIHandler;
    }

    /** A page has arrived: page of total pages. Ends any load-more or refresh in progress. */
    public void setPage(int page, int total) {
        currentPage = page;
        totalPage = total;
        loadingMore = false;
        if (loadMoreUIHandler != null) loadMoreUIHandler.onLoadFinish(page < total);
        if (onContent != null) onContent.run();
    }

    @Override
    public void setAdapter(Adapter adapter) {
        if (wrapper != null) wrapper.release();
        wrapper = adapter == null ? null : new Wrapper(adapter);
        super.setAdapter(wrapper);
    }

    /** Asks the listener to reload from the first page; false when there is none. */
    boolean refresh() {
        if (listener == null) return false;
        listener.a();
        return true;
    }

    private void checkLoadMore() {
        if (listener == null || loadingMore || currentPage >= totalPage || wrapper == null || getChildCount() == 0) return;
        int last = getChildAdapterPosition(getChildAt(getChildCount() - 1));
        if (last >= wrapper.getItemCount() - 1) {
            loadingMore = true;
            if (loadMoreUIHandler != null) loadMoreUIHandler.onLoading();
            listener.a(currentPage + 1);
        }
    }

    private static ViewHolder fixedHolder(View view) {
        if (view.getParent() instanceof ViewGroup) ((ViewGroup) view.getParent()).removeView(view);
        if (view.getLayoutParams() == null) {
            view.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        return new ViewHolder(view) {
        };
    }

    /** Shows the headers, the given adapter's rows (positions shifted), the footers, then the load-more view. */
    private class Wrapper extends Adapter<ViewHolder> {
        private final Adapter inner;
        private final AdapterDataObserver forward = new AdapterDataObserver() {
            @Override
            public void onChanged() {
                notifyDataSetChanged();
                rowsChanged();
            }

            @Override
            public void onItemRangeChanged(int start, int count) {
                notifyItemRangeChanged(start + headers.size(), count);
            }

            @Override
            public void onItemRangeChanged(int start, int count, Object payload) {
                notifyItemRangeChanged(start + headers.size(), count, payload);
            }

            @Override
            public void onItemRangeInserted(int start, int count) {
                notifyItemRangeInserted(start + headers.size(), count);
                rowsChanged();
            }

            @Override
            public void onItemRangeRemoved(int start, int count) {
                notifyItemRangeRemoved(start + headers.size(), count);
            }

            @Override
            public void onItemRangeMoved(int from, int to, int count) {
                notifyDataSetChanged();
            }
        };

        Wrapper(Adapter inner) {
            this.inner = inner;
            inner.registerAdapterDataObserver(forward);
        }

        void release() {
            inner.unregisterAdapterDataObserver(forward);
        }

        private void rowsChanged() {
            if (onContent != null && inner.getItemCount() > 0) onContent.run();
        }

        @Override
        public int getItemCount() {
            return headers.size() + inner.getItemCount() + footers.size() + (loadMore != null ? 1 : 0);
        }

        @Override
        public int getItemViewType(int position) {
            if (position < headers.size()) return TYPE_HEADER - position;
            int row = position - headers.size();
            if (row < inner.getItemCount()) return inner.getItemViewType(row);
            int footer = row - inner.getItemCount();
            return footer < footers.size() ? TYPE_FOOTER - footer : TYPE_LOAD_MORE;
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            if (viewType == TYPE_LOAD_MORE) return fixedHolder(loadMore);
            if (viewType <= TYPE_FOOTER && viewType > TYPE_LOAD_MORE) return fixedHolder(footers.get(TYPE_FOOTER - viewType));
            if (viewType <= TYPE_HEADER && viewType > TYPE_FOOTER) return fixedHolder(headers.get(TYPE_HEADER - viewType));
            return inner.onCreateViewHolder(parent, viewType);
        }

        @Override
        @SuppressWarnings("unchecked")
        public void onBindViewHolder(ViewHolder holder, int position) {
            int row = position - headers.size();
            if (row >= 0 && row < inner.getItemCount()) inner.onBindViewHolder(holder, row);
        }

        @Override
        @SuppressWarnings("unchecked")
        public void onViewRecycled(ViewHolder holder) {
            int type = holder.getItemViewType();
            if (type > TYPE_HEADER || type < TYPE_LOAD_MORE) inner.onViewRecycled(holder);
        }
    }
}
