/*
 * Shows an update layout whose image notifies an optional listener when tapped. Unlike the other
 * dialogs here, that tap does not dismiss, so the dialog stays open until the caller closes it.
 */
package com.zenvetia.fhcloudpark.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.zenvetia.fhcloudpark.R;

public class UpdateDialog extends Dialog {

    private Context context;
    private String versionInfo;
    private OnUpdateListener listener;

    public UpdateDialog(Context context, String info) {
        super(context, R.style.custome_dialog_style);
        this.context = context;
        this.versionInfo = info;
        initView(context);
    }

    private void initView(Context context) {
        View contentView = LayoutInflater.from(context).inflate(R.layout.dialog_update_layout, null);
        RelativeLayout rl = (RelativeLayout) contentView.findViewById(R.id.rl_back);
        ImageView ivTiyan = contentView.findViewById(R.id.iv_tiyan);
        // The click only calls the listener, and with none set a tap does nothing.
        ivTiyan.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (listener != null) {
                            listener.onExperienceClick();
                        }
                    }
                }
        );
        // -1 is MATCH_PARENT in both directions.
        setContentView(contentView, new LinearLayout.LayoutParams(-1, -1));
    }

    /**
     * This can be set after construction, because the image handler reads the field only at tap
     * time.
     */
    public void setListener(OnUpdateListener listener) {
        this.listener = listener;
    }

    public interface OnUpdateListener {
        void onExperienceClick();
    }

}
