/*
 * Shows a tax-payment prompt with a close icon and a pay text. Closing only dismisses. The pay
 * text dismisses and then tells an optional listener through onPayClick.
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

public class PayTaxDialog extends Dialog {

    private OnPayTaxListener listener;

    public PayTaxDialog(Context context) {
        super(context, R.style.custome_dialog_style);
        initView(context);
    }

    private void initView(Context context) {
        View contentView = LayoutInflater.from(context).inflate(R.layout.dialog_paytax_layout, null);
        // The casts must match the view types in the layout, or they throw ClassCastException
        // while the dialog is being built.
        LinearLayout contentLayout = (LinearLayout)contentView.findViewById(R.id.ll_content);
        TextView messageView = (TextView) contentView.findViewById(R.id.tv_msg_content);
        TextView gotoPayView = (TextView) contentView.findViewById(R.id.tv_go_topay);
        ImageView closeView = (ImageView)contentView.findViewById(R.id.close);
        closeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        // The dialog closes before the callback runs. Without a listener, a tap only closes it.
        gotoPayView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
                if(listener != null) {
                    listener.onPayClick();
                }
            }
        });
        // Both -1 values are MATCH_PARENT, so the content fills the dialog window.
        setContentView(contentView, new LinearLayout.LayoutParams(-1, -1));
    }

    /**
     * This can be called after construction, because the handler reads the field only when tapped.
     */
    public void setListener(OnPayTaxListener listener){
        this.listener = listener;
    }

    public interface OnPayTaxListener{
        void onPayClick();
    }

}
