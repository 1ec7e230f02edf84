/*
 * Shows the monthly-card application screen, whose layout activity_my_month is named by
 * getLayoutId. initData installs the toolbar as the action bar with a white back arrow. It blanks
 * the action bar's own title and puts the text in the separate title view instead.
 */
package com.zenvetia.fhcloudpark.activity;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.widget.TextView;
import android.widget.Button;
import android.widget.ImageView;

import butterknife.BindView;

import com.zenvetia.fhcloudpark.R;
import com.zenvetia.fhcloudpark.base.BaseActivity;
import com.zenvetia.fhcloudpark.widget.SwipeBackLayout;
import com.zhy.autolayout.AutoLinearLayout;

/**
 * 月卡办理（行驶证照片、提交）。
 */
public class MyMonthActivity extends BaseActivity {

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.title)
    TextView tbtitle;
    @BindView(R.id.iv_xsz)
    ImageView ivXsz;
    @BindView(R.id.iv_add_xsz)
    ImageView ivAddXsz;
    @BindView(R.id.btn_submite)
    Button btnSubmite;
    @BindView(R.id.activity_main)
    AutoLinearLayout activityMain;

    @Override
    public void initData(Bundle savedInstanceState) {
        // Swiping from the left edge closes the screen; this works together with
        // isSwipeBackEnabled returning true.
        setDragEdge(SwipeBackLayout.DragEdge.LEFT);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_arrow_white_24dp);
        getSupportActionBar().setTitle("");
        tbtitle.setText("月卡办理");

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_my_month;
    }

    @Override
    public boolean isSwipeBackEnabled() {
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The Up arrow arrives as android.R.id.home. It finishes the activity, and the item is
        // still passed to the base handler afterwards.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }
}
