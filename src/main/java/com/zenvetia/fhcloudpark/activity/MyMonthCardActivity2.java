/*
 * Shows three month card fragments in a ViewPager with a linked TabLayout. The screen opens on the
 * tab whose index comes from the "type" int in the intent's argument bundle. Each tab gets a
 * custom view whose line image marks the selected tab. A selection listener shows or hides that
 * line and moves the pager to match. initData sets up the toolbar first and then the tabs.
 */
package com.zenvetia.fhcloudpark.activity;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.zenvetia.fhcloudpark.R;
import com.zenvetia.fhcloudpark.adapter.BaseFragmentAdapter;
import com.zenvetia.fhcloudpark.base.BaseActivity;
import com.zenvetia.fhcloudpark.fragment.MonthCardExpiredFragment;
import com.zenvetia.fhcloudpark.fragment.MonthCardUseredFragment;
import com.zenvetia.fhcloudpark.fragment.MonthUnUserdFragment;
import com.zenvetia.fhcloudpark.utils.DensityUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的月卡
 */

public class MyMonthCardActivity2 extends BaseActivity {

    /**
     * Intent extra key. Callers must put a Bundle under it, because getBundleExtra returns null
     * otherwise and setupTabs would then throw.
     */
    public static final String ARG_FRAGMENT_ARGS = "args";
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.title)
    TextView tbtitle;
    @BindView(R.id.tabLayout)
    TabLayout tabLayout;
    @BindView(R.id.viewPager)
    ViewPager viewPager;
    /**
     * Rebuilt on each setupTabs call, in the same order as tabTitles: index 0, 1 and 2 match the
     * three titles.
     */
    List<Fragment> fragments = new ArrayList<>();
    String[] tabTitles = {"使用中", "未使用", "已过期"};
    BaseFragmentAdapter fragmentAdapter;
    /**
     * Read from the bundle's "type" int, with 0 as the default. It chooses the page shown first
     * and the only tab whose line starts visible. A value outside 0 to 2 matches no tab in the
     * loop, so no line is shown at first.
     */
    private int currentTab;


    /**
     * Despite its name, this only installs the toolbar with an up arrow and puts the screen name
     * in the title view. It must run before setupTabs only in the sense that initData calls it
     * first.
     */
    private void onSuccess() {
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_arrow_white_24dp);
        getSupportActionBar().setTitle("");
        tbtitle.setText("我的月卡");
    }

    private void setupTabs() {


        // Child 0 of the TabLayout is the strip that holds the tab views. Giving it middle
        // dividers draws a vertical divider between adjacent tabs, inset 12dp from the top and
        // bottom.
        LinearLayout linearLayout = (LinearLayout) tabLayout.getChildAt(0);
        linearLayout.setShowDividers(LinearLayout.SHOW_DIVIDER_MIDDLE);
        linearLayout.setDividerDrawable(ContextCompat.getDrawable(this, R.drawable.layout_divider_vertical));
        linearLayout.setDividerPadding(DensityUtils.dp2px(this, 12));
        currentTab = getIntent().getBundleExtra(ARG_FRAGMENT_ARGS).getInt("type", 0);


        fragments.clear();
        fragments.add(MonthCardUseredFragment.newInstance());
        fragments.add(MonthUnUserdFragment.newInstance());
        fragments.add(MonthCardExpiredFragment.newInstance());

        // The adapter is created only on the first call and reused after that.
        if (fragmentAdapter == null) {
            fragmentAdapter = new BaseFragmentAdapter(getSupportFragmentManager(), fragments, tabTitles, this);
        }

        viewPager.setAdapter(fragmentAdapter);
        // A limit of 3 covers both other pages, so all three fragments stay created whichever page
        // is shown.
        viewPager.setOffscreenPageLimit(3);
        viewPager.setCurrentItem(currentTab);
        tabLayout.setupWithViewPager(viewPager);

        // Custom views are set after setupWithViewPager, because that call rebuilds the tabs from
        // the adapter. Only the tab at currentTab starts with its line visible.
        for (int i = 0; i < tabTitles.length; i++) {
            TabLayout.Tab tab = tabLayout.getTabAt(i);
            tab.setCustomView(fragmentAdapter.getTabView(i));
            if (i == currentTab) {
                TextView tv_title = (TextView) tab.getCustomView().findViewById(R.id.tv_title);
                tv_title.setSelected(false);
                ImageView line = (ImageView) tab.getCustomView().findViewById(R.id.line);
                line.setVisibility(View.VISIBLE);
            }
        }

        // On selection, the tab's line is shown and the pager jumps to the tab's position.
        // Reselecting a tab does nothing.
        tabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                TextView tv_title = (TextView) tab.getCustomView().findViewById(R.id.tv_title);
                tv_title.setSelected(false);
                ImageView line = (ImageView) tab.getCustomView().findViewById(R.id.line);
                line.setVisibility(View.VISIBLE);
                viewPager.setCurrentItem(tab.getPosition());

            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                TextView tv_title = (TextView) tab.getCustomView().findViewById(R.id.tv_title);
                tv_title.setSelected(false);
                ImageView line = (ImageView) tab.getCustomView().findViewById(R.id.line);
                // INVISIBLE rather than GONE keeps the line's space, so the tab's height does not
                // change between selected and unselected states.
                line.setVisibility(View.INVISIBLE);
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

    }


    @Override
    public void initViews() {
        super.initViews();

    }

    /**
     * Toolbar setup runs before the tabs, and both use views bound by
     * MyMonthCardActivity2_ViewBinding.
     */
    @Override
    public void initData(Bundle savedInstanceState) {
        onSuccess();
        setupTabs();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_mymonth_card2;
    }

    @Override
    public boolean isSwipeBackEnabled() {
        return false;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return super.onCreateOptionsMenu(menu);
    }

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
}
