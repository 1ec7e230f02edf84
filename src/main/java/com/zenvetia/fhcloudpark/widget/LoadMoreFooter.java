/*
 * A footer row driven by XRecyclerView's load-more callbacks. It starts hidden, and onLoading
 * shows the spinner with a loading message. onLoadFinish hides the row again while more pages
 * remain, or calls showNoMore after the last page. Subclasses change only that end state, by
 * overriding showNoMore.
 */
package com.zenvetia.fhcloudpark.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.zenvetia.fhcloudpark.R;

import cn.droidlover.xrecyclerview.LoadMoreUIHandler;

/**
 * The line under a paged list: a spinner while the next page loads, and "no more" once the last
 * page is in.
 */
public class LoadMoreFooter extends LinearLayout implements LoadMoreUIHandler {
    private final ProgressBar progressBar;
    private final TextView textView;

    public LoadMoreFooter(Context context) {
        this(context, null);
    }

    public LoadMoreFooter(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
        // This is 12 dp in pixels, truncated. For example, at density 2.0 it gives 24 px of
        // vertical padding and a 24 px gap before the text.
        int pad = (int) (12 * getResources().getDisplayMetrics().density);
        setPadding(0, pad, 0, pad);
        progressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleSmall);
        addView(progressBar);
        textView = new TextView(context);
        textView.setTextColor(getResources().getColor(R.color.textColorSecond_Day));
        textView.setPadding(pad, 0, 0, 0);
        addView(textView);
        setVisibility(GONE);
    }

    @Override
    public void onLoading() {
        // The spinner is shown again here because showNoMore may have hidden it after an earlier
        // load.
        setVisibility(VISIBLE);
        progressBar.setVisibility(VISIBLE);
        textView.setText("正在加载...");
    }

    @Override
    public void onLoadFinish(boolean hasMore) {
        if (hasMore) {
            setVisibility(GONE);
        } else {
            showNoMore();
        }
    }

    /** What the footer shows once the last page is in. */
    protected void showNoMore() {
        setVisibility(VISIBLE);
        progressBar.setVisibility(GONE);
        textView.setText("没有更多数据了");
    }
}
