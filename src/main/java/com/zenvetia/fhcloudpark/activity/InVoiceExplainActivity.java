/*
 * Shows the static invoicing help page: initData sets up the toolbar with an up arrow and its
 * title, the help text comes from the activity_invoice_explain layout, and the up arrow or a
 * left-edge swipe closes the page.
 */
package com.zenvetia.fhcloudpark.activity;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.widget.TextView;

import com.zenvetia.fhcloudpark.R;
import com.zenvetia.fhcloudpark.base.BaseActivity;
import com.zenvetia.fhcloudpark.widget.SwipeBackLayout;

/**
 * 开票说明：发票开具的规则和流程说明。
 */
public class InVoiceExplainActivity extends BaseActivity {

    @Override
    public void initData(Bundle savedInstanceState) {
        setDragEdge(SwipeBackLayout.DragEdge.LEFT);
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_arrow_white_24dp);
        // The built-in title is emptied so that only the custom title view shows a title.
        getSupportActionBar().setTitle("");
        ((TextView) findViewById(R.id.title)).setText("开票说明");

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_invoice_explain;
    }

    @Override
    public boolean isSwipeBackEnabled() {
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // android.R.id.home is the up arrow; the page finishes and the item still goes to the
        // superclass.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }
}
