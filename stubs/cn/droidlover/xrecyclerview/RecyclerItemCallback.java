// Stand-in for cn.droidlover.xrecyclerview.RecyclerItemCallback (XRecyclerView library): the row click callback adapters call.
package cn.droidlover.xrecyclerview;

public abstract class RecyclerItemCallback<T, F> {

    /** Called by the adapter when a row (or a view in it, told apart by tag) is clicked. */
    public void onItemClick(int position, T model, int tag, F holder) {
    }
}
