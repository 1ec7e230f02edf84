// Stand-in for cn.droidlover.xrecyclerview.RecItemClick (XRecyclerView library): a row click callback, same as c.
package cn.droidlover.xrecyclerview;

public abstract class RecItemClick<T, F> extends c<T, F> {
}
