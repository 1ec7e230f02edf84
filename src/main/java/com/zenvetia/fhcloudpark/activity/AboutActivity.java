/*
 * Shows the about page: initData points the toolbar's up arrow at this page, hides the toolbar's
 * own title in favour of the custom title view, and writes the version from GlobalState.version.
 * The up arrow or a swipe from the left edge closes the page.
 */
package com.zenvetia.fhcloudpark.activity;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.widget.TextView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.zenvetia.fhcloudpark.R;
import com.zenvetia.fhcloudpark.base.BaseActivity;
import com.zenvetia.fhcloudpark.config.GlobalState;
import com.zenvetia.fhcloudpark.widget.SwipeBackLayout;

/**
 * 关于：显示应用版本。
 */
public class AboutActivity extends BaseActivity {

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.title)
    TextView tbtitle;
    @BindView(R.id.imageView)
    ImageView imageView;
    @BindView(R.id.textViewVersion)
    TextView textViewVersion;
    @BindView(R.id.textViewCompany)
    TextView textViewCompany;
    @BindView(R.id.activity_main)
    LinearLayout activityMain;

    @Override
    public void initData(Bundle savedInstanceState) {
        setDragEdge(SwipeBackLayout.DragEdge.LEFT);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_arrow_white_24dp);
        // The toolbar's built-in title is emptied so only the custom title TextView shows a title.
        getSupportActionBar().setTitle("");
        tbtitle.setText("关于我们");
        // With GlobalState.version "1.2" the text reads "版本 V1.2".
        textViewVersion.setText("版本 V" + GlobalState.version);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_about;
    }

    @Override
    public boolean isSwipeBackEnabled() {
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // android.R.id.home is the id of the up arrow; the page finishes and the item is still
        // passed to the superclass.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }
}
