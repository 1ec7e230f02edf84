package com.zenvetia.fhcloudpark.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenvetia.fhcloudpark.R;

/**
 * Notice with a single confirm button that notifies the listener. A null or empty info keeps the
 * text set in the layout.
 */
public class UpgradeDialog extends Dialog {

    private UpgradeListener listener;

    public UpgradeDialog(Context context, String info) {
        super(context, R.style.custome_dialog_style);
        View contentView = LayoutInflater.from(context).inflate(R.layout.dialog_upgrade_layout, null);
        TextView promptView = contentView.findViewById(R.id.tv_prompt);
        if (info != null && !info.isEmpty()) {
            promptView.setText(info);
        }
        contentView.findViewById(R.id.btn_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Closing the dialog is left to the listener, as BaseActivity does.
                if (listener != null) {
                    listener.onConfirmClick();
                }
            }
        });
        setContentView(contentView, new LinearLayout.LayoutParams(-1, -1));
    }

    public void setListener(UpgradeListener listener) {
        this.listener = listener;
    }

    public interface UpgradeListener {
        void onConfirmClick();
    }
}
