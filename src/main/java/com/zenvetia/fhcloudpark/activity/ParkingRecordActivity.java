/*
 * Shows parking records in three swipeable tabs, each backed by its own fragment. initData sets up
 * the toolbar, reads the starting tab from the intent and builds the pager and tabs. Each tab uses
 * a custom view whose underline marks the selected tab, kept in step by a selection listener.
 * Fragments report a content size through onContentChanged, which drives a count badge on the
 * first tab.
 */
package com.zenvetia.fhcloudpark.activity;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.javonlee.dragpointview.view.DragPointView;
import com.zenvetia.fhcloudpark.R;
import com.zenvetia.fhcloudpark.adapter.BaseFragmentAdapter;
import com.zenvetia.fhcloudpark.base.BaseActivity;
import com.zenvetia.fhcloudpark.fragment.BaseParkRecordFragment;
import com.zenvetia.fhcloudpark.fragment.ParkRecordForHistoryFragment;
import com.zenvetia.fhcloudpark.fragment.ParkRecordForParkLotFragment;
import com.zenvetia.fhcloudpark.fragment.ParkingRecordFragment;

import java.util.ArrayList;
import java.util.List;

public class ParkingRecordActivity extends BaseActivity
        implements BaseParkRecordFragment.OnContentChangeListener {

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.title)
    TextView tbtitle;
    @BindView(R.id.tabLayout)
    TabLayout tabLayout;
    @BindView(R.id.viewPager)
    ViewPager viewPager;
    private int tabIndex;
    /**
     * Page fragments in tab order; setupTabs clears and refills it, and its size sets the pager's
     * offscreen limit.
     */
    List<Fragment> fragments = new ArrayList<>();
    /**
     * Titles for the three tabs; the custom-view loop runs over this array's length, so it must
     * match the fragment count.
     */
    String[] tabTitles = new String[3];
    /**
     * Created on the first setupTabs call only and reused after that.
     */
    BaseFragmentAdapter fragmentAdapter;

    @Override
    public int getLayoutId() {
        return R.layout.activity_parking_record;
    }

    @Override
    public boolean isSwipeBackEnabled() {
        return false;
    }

    @Override
    public void initViews() {
        super.initViews();
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        onSuccess();
        // Read before setupTabs, which selects this tab. A missing "type" extra opens tab 0;
        // ViewPager clamps values outside 0..2.
        tabIndex = getIntent().getIntExtra("type", 0);
        setupTabs();

    }

    /**
     * Makes the toolbar the action bar with a white back arrow; the built-in title is emptied and
     * the screen title goes into tbtitle instead.
     */
    private void onSuccess() {
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_arrow_white_24dp);
        getSupportActionBar().setTitle("");
        tbtitle.setText("停车记录");
    }

    private void setupTabs() {
        tabTitles[0] = "缴费";
        tabTitles[1] = "路内停车";
        tabTitles[2] = "停车场";
        // Clearing first keeps a second call from adding another set of three fragments.
        fragments.clear();
        fragments.add(ParkingRecordFragment.newInstance());
        fragments.add(ParkRecordForHistoryFragment.newInstance());
        fragments.add(ParkRecordForParkLotFragment.newInstance());
        if (fragmentAdapter == null) {
            fragmentAdapter = new BaseFragmentAdapter(getSupportFragmentManager(), fragments, tabTitles, this);
        }
        viewPager.setAdapter(fragmentAdapter);
        // A limit of 3 with three pages keeps every fragment alive while swiping, so none is
        // rebuilt when its tab comes back.
        viewPager.setOffscreenPageLimit(fragments.size());
        // Selected before the tabs are linked, so setupWithViewPager starts with tabIndex as the
        // current tab.
        viewPager.setCurrentItem(tabIndex);
        tabLayout.setupWithViewPager(viewPager);
        // Custom views must be set after setupWithViewPager, because that call rebuilds the tabs
        // and discards earlier custom views. Only the current tab starts with its underline shown.
        for (int i = 0; i < tabTitles.length; i++) {
            TabLayout.Tab tab = tabLayout.getTabAt(i);
            tab.setCustomView(fragmentAdapter.getTabView(i));
            // The current tab shows its underline at once, since the listener set below only
            // reacts to later selections.
            if (i == viewPager.getCurrentItem()) {
                TextView tvTitle = (TextView) tab.getCustomView().findViewById(R.id.tv_title);
                tvTitle.setSelected(false);
                ((ImageView) tab.getCustomView().findViewById(R.id.line)).setVisibility(View.VISIBLE);
            }
        }

        // setCurrentItem keeps the pager in step with a tapped tab. The underline toggles between
        // VISIBLE and INVISIBLE, which keeps its space so the tab layout does not shift.
        tabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                if (tab.getCustomView() != null) {
                    TextView tvTitle = (TextView) tab.getCustomView().findViewById(R.id.tv_title);
                    tvTitle.setSelected(false);//这个方法将显示的是非选中的效果
                    ((ImageView) tab.getCustomView().findViewById(R.id.line)).setVisibility(View.VISIBLE);
                }
                ParkingRecordActivity.this.viewPager.setCurrentItem(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                // Relies on every tab having a custom view, which the loop in setupTabs sets.
                TextView tvTitle = (TextView) tab.getCustomView().findViewById(R.id.tv_title);
                tvTitle.setSelected(false);
                ((ImageView) tab.getCustomView().findViewById(R.id.line)).setVisibility(View.INVISIBLE);
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return super.onCreateOptionsMenu(menu);
    }

    /**
     * Home finishes the activity and still returns the base class's result.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {

            case android.R.id.home:
                finish();
                break;
            default:
                break;
        }
        return super.onOptionsItemSelected(item);
    }


    /**
     * Updates the badge on the first tab with the count a fragment reports. Counts 1 to 99 are
     * shown as the number, for example 42 as "42"; 100 or more shows "..."; 0 or less hides the
     * badge with GONE. Nothing happens if that tab has no custom view.
     */
    @Override
    public void onContentChanged(int size) {
        TabLayout.Tab tab = tabLayout.getTabAt(0);
        if (tab.getCustomView() != null) {
            DragPointView mDragPointView = (DragPointView) tab.getCustomView().findViewById(R.id.drag_point_view);
            mDragPointView.a((com.javonlee.dragpointview.a_2) null);
            // Its drag and touch listeners are cleared on every update, so the badge only displays
            // the count.
            mDragPointView.setOnDragListener(null);
            mDragPointView.setOnTouchListener(null);
            if (size > 0) {
                mDragPointView.setVisibility(View.VISIBLE);
                if (size < 100) {
                    mDragPointView.setText(String.valueOf(size));
                } else {
                    mDragPointView.setText("...");
                }
            } else {
                mDragPointView.setVisibility(View.GONE);
            }
        }
    }
}
