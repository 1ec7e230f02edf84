/*
 * Shows a red-bag layout with a close view and a share view. Close only dismisses. Share dismisses
 * and then tells an optional listener.
 */
package com.zenvetia.fhcloudpark.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.zenvetia.fhcloudpark.R;

public class RedBagDialog extends Dialog {

    private OnRedBagListener listener;

    public RedBagDialog(Context context) {
        super(context, R.style.custome_dialog_style);
        initView(context);
    }

    private void initView(Context context) {
        View contentView = LayoutInflater.from(context).inflate(R.layout.dialog_redbag_layout, null);
        // These are looked up as plain View, so the layout may use any view type for close and
        // share without a cast.
        View closeView = contentView.findViewById(R.id.close);
        View shareView = contentView.findViewById(R.id.share);
        closeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        // It dismisses first, then calls onShareClick only when a listener is set.
        shareView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
                if(listener != null)
                    listener.onShareClick();
            }
        });
        // -1 is MATCH_PARENT in both directions.
        setContentView(contentView, new LinearLayout.LayoutParams(-1, -1));
    }

    /**
     * This can be set after construction, because the share handler reads the field at tap time.
     */
    public void setListener(OnRedBagListener listener){
        this.listener = listener;
    }

    public interface OnRedBagListener{
        void onShareClick();
    }

}
