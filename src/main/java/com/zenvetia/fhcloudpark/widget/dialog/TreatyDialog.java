/*
 * Shows an agreement text inside a scrollable layout with a close icon and an agree text. Close
 * only dismisses. Agree dismisses and then tells an optional listener.
 */
package com.zenvetia.fhcloudpark.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.zenvetia.fhcloudpark.R;
import com.zhy.autolayout.AutoRelativeLayout;

public class TreatyDialog extends Dialog {

    private OnTreatyListener listener;

    public TreatyDialog(Context context) {
        super(context, R.style.custome_dialog_style);
        initView(context);
    }

    private void initView(Context context) {
        View contentView = LayoutInflater.from(context).inflate(R.layout.dialog_treaty_layout, null);
        // The cast must match the layout's root type from the autolayout library, or construction
        // throws ClassCastException.
        AutoRelativeLayout contentLayout = (AutoRelativeLayout) contentView.findViewById(R.id.rl_content);
        ImageView closeView = (ImageView) contentView.findViewById(R.id.close);
        TextView titleView = (TextView) contentView.findViewById(R.id.tv_title);
        ScrollView scrollView = (ScrollView) contentView.findViewById(R.id.scroll_view);
        TextView agreeView = (TextView) contentView.findViewById(R.id.tv_tyxy);
        closeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        // It dismisses first, then calls onAgreeClick only when a listener is set.
        agreeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
                if(listener != null)
                    listener.onAgreeClick();
            }
        });
        // -1 is MATCH_PARENT for both width and height.
        setContentView(contentView, new LinearLayout.LayoutParams(-1, -1));
    }

    /**
     * This may be set after construction, because the agree handler reads the field when tapped.
     */
    public void setListener(OnTreatyListener listener){
        this.listener = listener;
    }

    /**
     * This is called only from the agree text, never from the close icon.
     */
    public interface OnTreatyListener{
        void onAgreeClick();
    }

}
