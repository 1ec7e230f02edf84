/*
 * Asks the user to confirm deleting a parking record. It keeps the record passed in and hands it
 * back to an optional listener when the delete text is tapped, after the dialog is dismissed. The
 * close icon only dismisses.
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
import com.zenvetia.fhcloudpark.model.ParkRecordInfoItem;

public class ParkRecordDeleteDialog extends Dialog {

    /**
     * This is kept from construction and passed back as-is, so a null record reaches the listener
     * as null.
     */
    private ParkRecordInfoItem recordInfo;
    private OnDeleteListener listener;

    public ParkRecordDeleteDialog(Context context, ParkRecordInfoItem recordInfo) {
        super(context, R.style.custome_dialog_style);
        this.recordInfo = recordInfo;
        initView(context);
    }

    private void initView(Context context) {
        View contentView = LayoutInflater.from(context).inflate(R.layout.dialog_parkrecord_delete_layout, null);
        LinearLayout contentLayout = (LinearLayout)contentView.findViewById(R.id.ll_content);
        TextView messageView = (TextView) contentView.findViewById(R.id.tv_msg_content);
        TextView deleteView = (TextView) contentView.findViewById(R.id.tv_go_delete);
        ImageView closeView = (ImageView)contentView.findViewById(R.id.close);
        closeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        // It dismisses first, then calls onDelete with the stored record. With no listener set,
        // the tap only closes the dialog.
        deleteView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
                if(listener != null) {
                    listener.onDelete(recordInfo);
                }
            }
        });
        // -1 is MATCH_PARENT in both directions.
        setContentView(contentView, new LinearLayout.LayoutParams(-1, -1));
    }

    /**
     * This may be set after construction, because the delete handler reads the field only when
     * tapped.
     */
    public void setListener(OnDeleteListener listener){
        this.listener = listener;
    }

    /**
     * The callback receives the same record the dialog was built with, so the caller knows which
     * entry to remove.
     */
    public interface OnDeleteListener{
        void onDelete(ParkRecordInfoItem recordInfoItem);
    }
}
