/*
 * Centres the text together with its left drawable: onDraw measures their combined width and
 * shifts the canvas before TextView draws from the start edge.
 */
package com.zenvetia.fhcloudpark.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

/**
 * A TextView whose left drawable and text are drawn together in the middle of the view.
 */
public class DrawableCenterTextView extends TextView {

    public DrawableCenterTextView(Context context) {
        this(context, null);
    }

    public DrawableCenterTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Start gravity makes TextView place the content at the left padding, and onDraw then
        // moves it right by half the free space; CENTER_VERTICAL handles the vertical placement.
        setGravity(Gravity.START | Gravity.CENTER_VERTICAL);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Drawable left = getCompoundDrawables()[0];
        float bodyWidth = getPaint().measureText(getText().toString());
        if (left != null) {
            bodyWidth += left.getIntrinsicWidth() + getCompoundDrawablePadding();
        }
        canvas.save();
        // For example, width 300, padding 10 on each side, text 100, icon 24 and drawable padding
        // 8 give a body of 132 and a shift of (300 - 20 - 132) / 2 = 74.
        canvas.translate((getWidth() - getPaddingLeft() - getPaddingRight() - bodyWidth) / 2, 0);
        super.onDraw(canvas);
        canvas.restore();
    }
}
