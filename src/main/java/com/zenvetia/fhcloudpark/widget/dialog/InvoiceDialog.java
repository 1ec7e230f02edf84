/*
 * Shows an invoice prompt with a close icon and an action text. Closing only dismisses. The action
 * text dismisses and then tells an optional listener through onInvoiceClick.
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

public class InvoiceDialog extends Dialog {

    private OnInvoiceListener listener;

    public InvoiceDialog(Context context) {
        super(context, R.style.custome_dialog_style);
        initView(context);
    }

    private void initView(Context context) {
        View contentView = LayoutInflater.from(context).inflate(R.layout.dialog_invoice_layout, null);
        // The casts must match the view types in the layout, or they throw ClassCastException
        // during construction.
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
        // The dialog closes before the callback. Without a listener, a tap just closes it.
        gotoPayView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
                if(listener != null) {
                    listener.onInvoiceClick();
                }
            }
        });
        // Both -1 values are MATCH_PARENT, so the content fills the dialog window.
        setContentView(contentView, new LinearLayout.LayoutParams(-1, -1));
    }

    /**
     * This can be called after construction, because the handler reads the field only at tap time.
     */
    public void setListener(OnInvoiceListener listener){
        this.listener = listener;
    }

    public interface OnInvoiceListener{
        void onInvoiceClick();
    }

}
