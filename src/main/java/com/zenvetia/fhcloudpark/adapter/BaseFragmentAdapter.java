package com.zenvetia.fhcloudpark.adapter;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.javonlee.dragpointview.view.DragPointView;
import com.zenvetia.fhcloudpark.R;

import java.util.ArrayList;
import java.util.List;

/*
 * 自定义适配器，传入listFragment，设置标题即可
 */
public class BaseFragmentAdapter extends FragmentPagerAdapter {
    private List<Fragment> fragments = new ArrayList<Fragment>();
    private Context context;
    private String[] titles;

    /**
     * The fragments are copied into this adapter's own list, so later changes to the caller's list
     * do not change the page count.
     */
    public BaseFragmentAdapter(FragmentManager fm, List<Fragment> fragments, String[] titles,
            Context context) {
        super(fm);
        this.fragments.clear();
        this.fragments.addAll(fragments);
        this.titles = titles;
        this.context = context;
    }

    /**
     * Builds a fresh tab view on each call. A position beyond titles leaves the text as inflated.
     */
    public View getTabView(int position) {
        View view = LayoutInflater.from(context).inflate(R.layout.tab_item, null);
        TextView tv = (TextView) view.findViewById(R.id.tv_title);
        if (titles != null && titles.length > position) tv.setText(titles[position]);

        ImageView imageView = (ImageView) view.findViewById(R.id.line);
        // The underline uses INVISIBLE and keeps its space, while the drag point uses GONE and
        // takes none.
        imageView.setVisibility(View.INVISIBLE);
        DragPointView dpv = (DragPointView) view.findViewById(R.id.drag_point_view);
        dpv.setVisibility(View.GONE);
        return view;
    }

    @Override public int getCount() {
        return fragments.size();
    }

    /**
     * The position must be within 0 to getCount() - 1.
     */
    @Override public Fragment getItem(int position) {
        return fragments.get(position);
    }
}
