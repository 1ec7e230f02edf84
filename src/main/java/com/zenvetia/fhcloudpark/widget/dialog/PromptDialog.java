/*
 * Shows a confirm prompt built from caller text: an optional title with a divider, a message, and
 * two buttons whose labels can be overridden. Both buttons dismiss the dialog and then call the
 * matching method of an optional listener given to the constructor.
 */
package com.zenvetia.fhcloudpark.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenvetia.fhcloudpark.R;

public class PromptDialog extends Dialog {

    public PromptDialog(Context context, String title, String prompt, String okText, String cancelText, OnPromptListener listener) {
        super(context, R.style.custome_dialog_style);
        initView(context, title, prompt, okText, cancelText, listener);
    }

    private void initView(Context context, String title, String prompt, String okText, String cancelText, OnPromptListener listener) {
        View contentView = LayoutInflater.from(context).inflate(R.layout.dialog_prompt, null);
        TextView titleView = contentView.findViewById(R.id.tv_title);
        View line = contentView.findViewById(R.id.line);
        // A null or empty title hides both the title and its divider line, so the prompt sits
        // without a heading. Any other title shows both.
        if (title == null || title.isEmpty()) {
            titleView.setVisibility(View.GONE);
            line.setVisibility(View.GONE);
        } else {
            titleView.setText(title);
            titleView.setVisibility(View.VISIBLE);
            line.setVisibility(View.VISIBLE);
        }
        TextView promptView = contentView.findViewById(R.id.tv_prompt);
        promptView.setText(prompt);
        TextView okButton = contentView.findViewById(R.id.btn_ok);
        TextView cancelButton = contentView.findViewById(R.id.btn_cancle);
        // A null or empty label keeps the button text from the layout, so callers can pass null
        // for the default wording.
        if (okText != null && !okText.isEmpty())
            okButton.setText(okText);
        if (cancelText != null && !cancelText.isEmpty())
            cancelButton.setText(cancelText);
        // The dialog is dismissed before the callback, and the callback is skipped when no
        // listener was passed.
        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if(listener != null){
                    listener.onOkClick();
                }
            }
        });
        // The cancel button follows the same order as OK: dismiss, then onCancelClick when a
        // listener exists.
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if(listener != null){
                    listener.onCancelClick();
                }
            }
        });
        // -1 is MATCH_PARENT for both width and height.
        setContentView(contentView, new LinearLayout.LayoutParams(-1, -1));
    }

    /**
     * Each button maps to one method, so implementers must handle both OK and cancel.
     */
    public interface OnPromptListener{
        void onOkClick();
        void onCancelClick();
    }

}
