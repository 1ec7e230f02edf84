// Stand-in for cn.droidlover.xrecyclerview.LoadMoreUIHandler (XRecyclerView library): what the load-more footer is told.
package cn.droidlover.xrecyclerview;

public interface LoadMoreUIHandler {

    /** The next page has been asked for. */
    void onLoading();

    /** A page arrived; hasMore is false once the last page is in. */
    void onLoadFinish(boolean hasMore);
}
