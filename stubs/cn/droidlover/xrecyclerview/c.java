// Stand-in for cn.droidlover.xrecyclerview.c (XRecyclerView library, name kept as imported): a row click callback whose clicks arrive in a(...).
package cn.droidlover.xrecyclerview;

public abstract class c<T, F> extends RecyclerItemCallback<T, F> {

    @Override
    public void onItemClick(int position, T model, int tag, F holder) {
        a(position, model, tag, holder);
    }

    public void a(int position, T model, int tag, F holder) {
    }
}
