/*
 * Shows a two-tab message screen, with a notice fragment and an activities fragment in a
 * ViewPager. initData sets up the toolbar, reads the user name into phoneNum and builds the pages.
 * It then starts MessageCheckTask with phoneNum, and a BackgroundTask with the argument "2". Both
 * tasks report through Handlers that ignore what values 0 and 1 and pass any other message to the
 * default Handler. Selecting a tab shows that tab's underline image, hides the underline on the
 * tab being left, and moves the pager.
 */
package com.zenvetia.fhcloudpark.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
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

import com.zenvetia.fhcloudpark.R;
import com.zenvetia.fhcloudpark.adapter.BaseFragmentAdapter;
import com.zenvetia.fhcloudpark.base.BaseActivity;
import com.zenvetia.fhcloudpark.fragment.ActivitiesFragment;
import com.zenvetia.fhcloudpark.fragment.NoticeFragment;
import com.zenvetia.fhcloudpark.task.BackgroundTask;
import com.zenvetia.fhcloudpark.task.MessageCheckTask;

import java.util.ArrayList;
import java.util.List;

/**
 * 消息
 */
public class MyMessageActivity extends BaseActivity {

    @BindView(R.id.title)
    TextView tbtitle;

    @BindView(R.id.toolbar)
    Toolbar toolbar;


    @BindView(R.id.tabLayout)
    TabLayout tabLayout;

    @BindView(R.id.viewPager)
    ViewPager viewPager;

    /**
     * The same list is handed to the adapter and is cleared and refilled in setupPages.
     */
    List<Fragment> fragments = new ArrayList<>();

    /**
     * Tab titles, filled in setupPages in the same order as the fragments list.
     */
    String[] titles = new String[2];

    /**
     * Created on the first setupPages call. Later calls reuse it, and it reads the same fragments
     * list, which has been refilled by then.
     */
    BaseFragmentAdapter pagerAdapter;

    String phoneNum;

    @Override
    public int getLayoutId() {
        return R.layout.activity_mymessage;
    }


    @Override
    public void initViews() {
        super.initViews();
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // 展示toolbar
        onSuccess();
        // phoneNum must be set before checkMessages, which passes it to MessageCheckTask.
        phoneNum = getUserName();
        setupPages();
        checkMessages();
        clearStoredData();
    }


    private void checkMessages() {
        MessageCheckTask messageCheckTask = new MessageCheckTask(MyMessageActivity.this, new Handler() {
            public void handleMessage(Message msg) {
                // Results 0 and 1 are ignored. Any other message goes to the default Handler.
                switch (msg.what) {
                    case 0:
                    case 1:
                        break;
                    default:
                        super.handleMessage(msg);
                }
            }
        });
        messageCheckTask.execute(phoneNum);
    }

    private void clearStoredData() {
        BackgroundTask uploadRequestNoticeTask = new BackgroundTask(MyMessageActivity.this, new Handler() {
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case 0:
                    case 1:
                        break;
                    default:
                        super.handleMessage(msg);
                }
            }
        });
        uploadRequestNoticeTask.execute("2");
    }


    private void setupPages() {
        titles[0] = "通知";
        titles[1] = "活动";
        // Clearing first keeps the list at exactly two fragments, however many times this runs.
        fragments.clear();
        fragments.add(NoticeFragment.newInstance());
        fragments.add(ActivitiesFragment.newInstance());

        if (pagerAdapter == null) {
            pagerAdapter = new BaseFragmentAdapter(getSupportFragmentManager(), fragments, titles, this);
        }
        viewPager.setAdapter(pagerAdapter);
        // With only two pages, a limit of 2 keeps both fragments attached while switching tabs.
        viewPager.setOffscreenPageLimit(2);
        tabLayout.setupWithViewPager(viewPager);
        // Each of the two tabs gets the adapter's custom view. The underline is shown here for tab
        // 0, because the listener set below only reacts to later selection changes.
        for (int i = 0; i < 2; i++) {
            TabLayout.Tab tab = tabLayout.getTabAt(i);
            tab.setCustomView(pagerAdapter.getTabView(i));

            if (i == 0) {
                TextView textView = (TextView) (tab.getCustomView().findViewById(R.id.tv_title));
                // The title is set unselected in every branch, so only the underline image marks
                // the current tab.
                textView.setSelected(false);
                ImageView img = (ImageView) (tab.getCustomView().findViewById(R.id.line));
                img.setVisibility(View.VISIBLE);
            }
        }

        tabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                TextView textView = (TextView) (tab.getCustomView().findViewById(R.id.tv_title));
                textView.setSelected(false);
                ImageView img = (ImageView) (tab.getCustomView().findViewById(R.id.line));
                img.setVisibility(View.VISIBLE);
                // Keeps the pager on the same page as the tab the user selected.
                viewPager.setCurrentItem(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                TextView textView = (TextView) (tab.getCustomView().findViewById(R.id.tv_title));
                textView.setSelected(false);
                ImageView img = (ImageView) (tab.getCustomView().findViewById(R.id.line));
                img.setVisibility(View.INVISIBLE);
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }

    @Override
    public boolean isSwipeBackEnabled() {
        return false;
    }


    /**
     * Despite its name, this only configures the toolbar with a blank action-bar title and the
     * custom title view. initData calls it first.
     */
    private void onSuccess() {
        // 展示toolbar
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_arrow_white_24dp);
        getSupportActionBar().setTitle("");
        tbtitle.setText("消息");
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // The home arrow closes the screen. Other items fall through to the base class.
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
