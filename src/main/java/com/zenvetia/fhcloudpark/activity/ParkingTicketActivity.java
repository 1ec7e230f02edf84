/*
 * Shows parking tickets in three tabs titled by tabTitles (unused, used, expired), with each page
 * a fragment held in a ViewPager. initData runs initToolbar first, which sets a back arrow and
 * puts the title in a custom TextView. It then runs initTabs, which reads the launch Bundle,
 * builds the fragments and links the tabs to the pager. The only mark of the selected tab is an
 * underline image in each custom tab view, and a listener toggles that image as the selection
 * changes.
 */
package com.zenvetia.fhcloudpark.activity;

import android.graphics.drawable.Drawable;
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
import com.zenvetia.fhcloudpark.fragment.ParkingTicketExpiredFragment;
import com.zenvetia.fhcloudpark.fragment.ParkingTicketUnUserFragment;
import com.zenvetia.fhcloudpark.fragment.ParkingTicketUseredFragment;
import com.zenvetia.fhcloudpark.utils.DensityUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的停车券
 */
public class ParkingTicketActivity extends BaseActivity {
    @BindView(R.id.toolbar)
    Toolbar toolbar;

    @BindView(R.id.title)
    TextView tbtitle;

    @BindView(R.id.tabLayout)
    TabLayout tabLayout;

    @BindView(R.id.viewPager)
    ViewPager viewPager;
    /**
     * Index of the first tab shown, read from the "type" entry and defaulting to 0. Only 0, 1 or 2
     * match a tab, so any other value leaves every underline hidden at start.
     */
    private int initialTab;

    /**
     * Key of the Bundle extra that initTabs reads without a null check, so callers must always
     * supply it.
     */
    public static final String ARG_FRAGMENT_ARGS = "args";

    BaseFragmentAdapter adapter;
    List<Fragment> fragments=new ArrayList<>();
    String[] tabTitles = new String[]{"未使用","已使用","已过期"};

    private void initToolbar() {
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_arrow_white_24dp);
        getSupportActionBar().setTitle("");
        tbtitle.setText("我的停车券");
    }

    private void initTabs() {
        // The tab layout's first child is the strip that holds the tab views. Middle dividers on
        // it draw a vertical line between neighbouring tabs, inset 12dp at both ends.
        LinearLayout linearLayout= (LinearLayout) tabLayout.getChildAt(0);
        linearLayout.setShowDividers(LinearLayout.SHOW_DIVIDER_MIDDLE);
        Drawable drawable=ContextCompat.getDrawable(this, R.drawable.layout_divider_vertical);
        linearLayout.setDividerDrawable(drawable);
        linearLayout.setDividerPadding(DensityUtils.dp2px(this,12.0F));

        final Bundle args = getIntent().getBundleExtra(ARG_FRAGMENT_ARGS);
        initialTab = args.getInt("type", 0);
        // Clearing first keeps the list at exactly three fragments if initTabs runs again.
        fragments.clear();
        // Only the first page gets launch data: from, payment (default 0) and the three max
        // strings, each null if the Bundle lacks it.
        fragments.add(ParkingTicketUnUserFragment.newInstance(
                args.getString("from"),
                args.getInt("payment", 0),
                args.getString("maxparktime"),
                args.getString("maxbusinesstype"),
                args.getString("maxparkpotid")
        ));
        fragments.add(ParkingTicketUseredFragment.newInstance());
        fragments.add(ParkingTicketExpiredFragment.newInstance());
        if (adapter==null){
            adapter = new BaseFragmentAdapter(getSupportFragmentManager(), fragments, tabTitles, this);
        }

        viewPager.setAdapter(adapter);
        // A limit of 3 covers every other page, so no fragment is torn down while swiping.
        viewPager.setOffscreenPageLimit(3);
        // Set before setupWithViewPager so the tab layout starts on the same page, e.g. type 2
        // opens on the expired tickets.
        viewPager.setCurrentItem(initialTab);
        tabLayout.setupWithViewPager(viewPager);

        // Must come after setupWithViewPager, which creates the tabs. The bound 3 must match the
        // fragment count, or getTabAt returns null and setCustomView throws.
        for (int i = 0; i < 3; i++) {
            TabLayout.Tab TabAt=tabLayout.getTabAt(i);
            TabAt.setCustomView(adapter.getTabView(i));
            // Only the initially selected tab starts with its underline shown; later changes come
            // through the listener registered below.
            if (i==initialTab){
                ((TextView)TabAt.getCustomView().findViewById(R.id.tv_title)).setSelected(false);
                ((ImageView)TabAt.getCustomView().findViewById(R.id.line)).setVisibility(View.VISIBLE);
            }
        }

        // The title's selected state is set to false on both select and unselect, so the text
        // looks the same on every tab and only the line image changes.
        tabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                ((TextView)tab.getCustomView().findViewById(R.id.tv_title)).setSelected(false);
                ((ImageView)tab.getCustomView().findViewById(R.id.line)).setVisibility(View.VISIBLE);
                viewPager.setCurrentItem(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                ((TextView)tab.getCustomView().findViewById(R.id.tv_title)).setSelected(false);
                ((ImageView)tab.getCustomView().findViewById(R.id.line)).setVisibility(View.INVISIBLE);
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

    @Override
    public void initData(Bundle savedInstanceState) {
        initToolbar();
        initTabs();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_parking_ticket;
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
        // The toolbar back arrow arrives as android.R.id.home and closes the screen, and the item
        // is still passed to super afterwards.
        switch (item.getItemId()){
            case android.R.id.home:
                finish();
                break;
        }
        return super.onOptionsItemSelected(item);
    }
}
