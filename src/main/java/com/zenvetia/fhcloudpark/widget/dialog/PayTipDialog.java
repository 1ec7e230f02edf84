/*
 * Shows a payment result tip chosen by a status code, with a single cancel text. The listener
 * comes through the constructor, and there is no setter.
 */
package com.zenvetia.fhcloudpark.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenvetia.fhcloudpark.R;

public class PayTipDialog extends Dialog {

    /**
     * The status decides what is shown, and the listener is captured by the cancel handler for the
     * dialog's life.
     */
    public PayTipDialog(Context context, int status, String title, String content, OnTipListener l) {
        super(context, R.style.alert_dialog);
        initView(context, status, title, content, l);
    }

    private void initView(Context contex, int status, String title, String content, OnTipListener l) {
        View v = LayoutInflater.from(contex).inflate(R.layout.dilog_pay_tip, null);
        TextView btnCancel = (TextView) v.findViewById(R.id.dialog_upload_btn_cancel);
        ImageView imgTip = v.findViewById(R.id.iv_tip);
        TextView tvContent = v.findViewById(R.id.tv_content);
        // Status 1 shows the icon with the caller's text. Status 2 hides the icon and shows a
        // fixed payment-failed message. Any other status leaves both as the layout defines them.
        if (status == 1) {
            imgTip.setVisibility(View.VISIBLE);
            tvContent.setText(content);
        } else if (status == 2) {
            //支付失败
            imgTip.setVisibility(View.GONE);
            tvContent.setText("支付失败，请您选择其它支付方式");
        }
        // It dismisses first, then calls onCancelClick only when a listener was passed.
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (l != null) {
                    l.onCancelClick();
                }
            }
        });
        // -1 is MATCH_PARENT in both directions.
        setContentView(v, new LinearLayout.LayoutParams(-1, -1));
    }

    public interface OnTipListener {
        void onCancelClick();
    }
}
