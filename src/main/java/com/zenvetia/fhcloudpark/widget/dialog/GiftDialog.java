/*
 * Shows a gift image loaded from a URL, with a close icon. Tapping the image dismisses the dialog
 * and then tells an optional listener. The URL is stored before the view is built, because
 * building reads it.
 */
package com.zenvetia.fhcloudpark.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.zenvetia.fhcloudpark.R;
import com.zenvetia.fhcloudpark.utils.image.ImageLoaderHolder;

public class GiftDialog extends Dialog {

    private Context context;
    private String imageUrl;
    private OnGiftListener listener;

    public GiftDialog(Context context, String url) {
        super(context, R.style.custome_dialog_style);
        this.context = context;
        // This must be assigned before initView, which decides whether to load an image from it.
        this.imageUrl = url;
        initView(context);
    }

    private void initView(Context context) {
        View contentView = LayoutInflater.from(context).inflate(R.layout.dialog_gift_layout, null);
        ImageView closeView = contentView.findViewById(R.id.close);
        ImageView ivGift = contentView.findViewById(R.id.iv_back);
        // A null or empty URL skips loading, so the image view keeps whatever the layout gives it.
        if(imageUrl != null && !imageUrl.isEmpty()) {
            ImageLoaderHolder.getInstance().displayImage(ivGift, imageUrl, null);
        }
        closeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        // The whole gift image works as the action button. It dismisses first, and the callback
        // runs only when a listener is set.
        ivGift.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
                if(listener != null) {
                    listener.onGiftClick();
                }
            }
        });
        // -1 is MATCH_PARENT for both width and height.
        setContentView(contentView, new LinearLayout.LayoutParams(-1, -1));
    }

    /**
     * This may be set after construction, because the image handler reads the field only when
     * tapped.
     */
    public void setListener(OnGiftListener listener) {
        this.listener = listener;
    }

    public interface OnGiftListener {
        void onGiftClick();
    }
}
