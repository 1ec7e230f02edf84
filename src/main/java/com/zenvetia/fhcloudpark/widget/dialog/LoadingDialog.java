/*
 * Shows a full-window loading layout under its own loading style, with no handlers, so callers
 * close it with dismiss().
 */
package com.zenvetia.fhcloudpark.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.zenvetia.fhcloudpark.R;

public class LoadingDialog extends Dialog {

    public LoadingDialog(Context context) {
        // This uses the loading style rather than the custom style shared by the other dialogs
        // here.
        super(context, R.style.loading_dialog);
        initView(context);
    }

    private void initView(Context context) {
        View contentView = LayoutInflater.from(context).inflate(R.layout.dialog_loading_gif_view, null);
        // -1 is MATCH_PARENT for both dimensions.
        setContentView(contentView, new LinearLayout.LayoutParams(-1, -1));
    }
}
