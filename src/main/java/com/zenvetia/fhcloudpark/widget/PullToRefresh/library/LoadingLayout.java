/*
 * A vertical pair of text lines used as a pull-to-refresh header or footer. The three state labels
 * are stored, and the top line shows one of them when show is called with a state. The bottom line
 * appears only while its last-updated text is non-empty. Setting a label does not change the top
 * line until the next show call.
 */
package com.zenvetia.fhcloudpark.widget.PullToRefresh.library;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * The header (or footer) of a PullToRefreshBase: a label for the pull state and a line for the last update.
 */
public class LoadingLayout extends LinearLayout {
    private final TextView label;
    private final TextView subLabel;
    /**
     * These start empty, so the top line is blank until the labels are set and show runs.
     */
    private CharSequence pullLabel = "", refreshingLabel = "", releaseLabel = "";

    public LoadingLayout(Context context) {
        super(context);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        label = new TextView(context);
        subLabel = new TextView(context);
        subLabel.setVisibility(GONE);
        addView(label);
        addView(subLabel);
    }

    public void setPullLabel(CharSequence pullLabel) {
        this.pullLabel = pullLabel;
    }

    public void setRefreshingLabel(CharSequence refreshingLabel) {
        this.refreshingLabel = refreshingLabel;
    }

    public void setReleaseLabel(CharSequence releaseLabel) {
        this.releaseLabel = releaseLabel;
    }

    public void setLastUpdatedLabel(CharSequence lastUpdated) {
        subLabel.setText(lastUpdated);
        subLabel.setVisibility(TextUtils.isEmpty(lastUpdated) ? GONE : VISIBLE);
    }

    /** Shows the label of the given state. */
    void show(PullToRefreshBase.State state) {
        // RESET and PULL_TO_REFRESH both show the pull label.
        label.setText(state == PullToRefreshBase.State.REFRESHING ? refreshingLabel
                : state == PullToRefreshBase.State.RELEASE_TO_REFRESH ? releaseLabel : pullLabel);
    }
}
