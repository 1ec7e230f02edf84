/*
 * A banner page holder whose centred TextView, in the primary text colour, shows a fixed prompt.
 * Once updateView has run, tapping it opens AddCarActivity. The text is set in createView and the
 * click listener in updateView, so both calls are needed on the same holder.
 */
package com.zenvetia.fhcloudpark.widget;

import android.content.Context;
import android.content.Intent;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.zenvetia.fhcloudpark.R;
import com.zenvetia.fhcloudpark.activity.AddCarActivity;
import com.zenvetia.fhcloudpark.widget.MyConvenientBanner.HolderContainer.BannerItemHolder;

/**
 * The home card shown while no vehicle is bound: a tap opens AddCarActivity.
 */
public class ParkCardHolder implements BannerItemHolder<String> {
    private TextView textView;

    @Override
    public View createView(Context context) {
        textView = new TextView(context);
        textView.setGravity(Gravity.CENTER);
        textView.setTextColor(context.getResources().getColor(R.color.textColorFirst_Day));
        textView.setText("您还没有绑定车辆，点击添加车辆");
        return textView;
    }

    @Override
    public void updateView(final Context context, int position, String data) {
        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Starts the activity from the context passed to updateView; ConvenientBanner
                // passes its own getContext().
                context.startActivity(new Intent(context, AddCarActivity.class));
            }
        });
    }
}
