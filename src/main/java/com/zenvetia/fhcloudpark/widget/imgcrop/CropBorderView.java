/*
 * On each draw, paints four dim bands around a square and a white stroke on its edge. The square's
 * side is width - 2 * padding and its top is (height - side) / 2. A padding change takes effect at
 * the next draw.
 */
package com.zenvetia.fhcloudpark.widget.imgcrop;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;

/**
 * Draws the square crop frame, inset by the horizontal padding and centred vertically, and dims
 * what lies outside it.
 */
public class CropBorderView extends View {
    private final Paint maskPaint = new Paint();
    private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int horizontalPadding;

    public CropBorderView(Context context) {
        super(context);
        maskPaint.setColor(0xAA000000);
        borderPaint.setColor(Color.WHITE);
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setStrokeWidth(2 * getResources().getDisplayMetrics().density);
    }

    public void setHorizontalPadding(int horizontalPadding) {
        this.horizontalPadding = horizontalPadding;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int width = getWidth();
        int height = getHeight();
        // For example, width 1080 and padding 60 give side 960; with height 1600, top = 320.
        int side = width - 2 * horizontalPadding;
        int top = (height - side) / 2;
        canvas.drawRect(0, 0, width, top, maskPaint);
        canvas.drawRect(0, top + side, width, height, maskPaint);
        // The side bands span only the square's height, so they don't overlap the top and bottom
        // bands and darken the corners twice.
        canvas.drawRect(0, top, horizontalPadding, top + side, maskPaint);
        canvas.drawRect(width - horizontalPadding, top, width, top + side, maskPaint);
        canvas.drawRect(horizontalPadding, top, width - horizontalPadding, top + side, borderPaint);
    }
}
