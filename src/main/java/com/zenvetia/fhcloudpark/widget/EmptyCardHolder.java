/*
 * A banner page holder that builds a centred TextView in the secondary text colour and fills it
 * with a fixed network-failure message. ConvenientBanner asks its creator for one holder per page,
 * calls createView, then calls updateView on that same holder.
 */
package com.zenvetia.fhcloudpark.widget;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.zenvetia.fhcloudpark.R;
import com.zenvetia.fhcloudpark.widget.MyConvenientBanner.HolderContainer.BannerItemHolder;

/**
 * The home card shown while there is no network, so the vehicles could not be loaded.
 */
public class EmptyCardHolder implements BannerItemHolder<String> {
    private TextView textView;

    @Override
    public View createView(Context context) {
        textView = new TextView(context);
        textView.setGravity(Gravity.CENTER);
        textView.setTextColor(context.getResources().getColor(R.color.textColorSecond_Day));
        return textView;
    }

    @Override
    public void updateView(Context context, int position, String data) {
        // This needs createView to have run first on this holder, because it writes into the view
        // that call stored.
        textView.setText("网络连接失败，请检查您的网络");
    }
}
