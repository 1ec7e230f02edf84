/*
 * A centred column holding an image and three text lines, each line built by the same helper with
 * its own colour and an 8 dp top padding. Callers set the image and message, show or hide the
 * second line, reveal the hint and show the whole view. The hint starts hidden with fixed text,
 * and the second line starts visible but empty.
 */
package com.zenvetia.fhcloudpark.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenvetia.fhcloudpark.R;

/**
 * The picture and words a list shows when it is empty or failed to load: an image, a message,
 * a second line (such as "tap to reload") and a hint that is hidden until showHint.
 */
public class StateView extends LinearLayout {
    private final ImageView imageView;
    private final TextView msgView;
    private final TextView childMsgView;
    private final TextView hintView;

    public StateView(Context context) {
        this(context, null);
    }

    public StateView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        imageView = new ImageView(context);
        addView(imageView);
        msgView = line(context, R.color.textColorFirst_Day);
        childMsgView = line(context, R.color.textColorSecond_Day);
        hintView = line(context, R.color.text_blue);
        hintView.setText("点击前往");
        hintView.setVisibility(GONE);
    }

    /**
     * Each line is added to this layout as it is built, so the order of the calls in the
     * constructor sets the order on screen.
     */
    private TextView line(Context context, int color) {
        TextView view = new TextView(context);
        view.setGravity(Gravity.CENTER);
        view.setTextColor(getResources().getColor(color));
        view.setPadding(0, (int) (8 * getResources().getDisplayMetrics().density), 0, 0);
        addView(view);
        return view;
    }

    public void setMsg(String msg) {
        msgView.setText(msg);
    }

    /**
     * Shows the line every time it is set, undoing any earlier hideChildMsg.
     */
    public void setChildMsg(String msg) {
        childMsgView.setText(msg);
        childMsgView.setVisibility(VISIBLE);
    }

    public void hideChildMsg() {
        childMsgView.setVisibility(GONE);
    }

    public void setImage(int resId) {
        imageView.setImageResource(resId);
    }

    public void showHint() {
        hintView.setVisibility(VISIBLE);
    }

    /**
     * Only makes this view visible; its contents stay as they were last set.
     */
    public void show() {
        setVisibility(VISIBLE);
    }
}
