/*
 * Shows the paper-invoice screen from activity_pager_invoice. It has a toolbar back arrow and
 * left-edge swipe to close, and the title text goes in the separate title view.
 */
package com.zenvetia.fhcloudpark.activity;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.widget.TextView;

import butterknife.BindView;

import com.zenvetia.fhcloudpark.R;
import com.zenvetia.fhcloudpark.base.BaseActivity;
import com.zenvetia.fhcloudpark.widget.SwipeBackLayout;

/**
 * 纸质发票：领取地址。
 */
public class PagerInVoiceActivity extends BaseActivity {

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.title)
    TextView tbtitle;
    @BindView(R.id.tv_address)
    TextView tvAddress;

    @Override
    public void initData(Bundle savedInstanceState) {
        setDragEdge(SwipeBackLayout.DragEdge.LEFT);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_arrow_white_24dp);
        // The action bar title is blanked so that only the layout's title view shows text.
        getSupportActionBar().setTitle("");
        tbtitle.setText("纸质发票");

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_pager_invoice;
    }

    @Override
    public boolean isSwipeBackEnabled() {
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The Up arrow finishes the screen; the item is still passed to the base handler.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }
}
