/*
 * Shows a fixed layout in the custom dialog style with no click handlers, so it closes only
 * through Dialog defaults or a caller's dismiss().
 */
package com.zenvetia.fhcloudpark.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.zenvetia.fhcloudpark.R;

public class AuthenticateDialog extends Dialog {

    public AuthenticateDialog(Context context) {
        super(context, R.style.custome_dialog_style);
        initView(context);
    }

    private void initView(Context context) {
        View contentView = LayoutInflater.from(context).inflate(R.layout.dialog_authenticate_layout, null);
        // -1 is MATCH_PARENT for both width and height.
        setContentView(contentView, new LinearLayout.LayoutParams(-1, -1));
    }
}
