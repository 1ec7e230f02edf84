/*
 * One Matrix holds the picture's scale and offset. place sets it once for each new image or size
 * so the picture just covers the frame; after that, each gesture post-multiplies it and then calls
 * keepFrameCovered to pull the edges back over the frame. Zoom stays between minScale and four
 * times that, and panning follows the average of all pointers. getCropImage draws the drawable
 * through the same matrix onto a bitmap shifted to the frame's corner. Set leftPadding before
 * layout, since place reads it.
 */
package com.zenvetia.fhcloudpark.widget.imgcrop;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

/**
 * The picture under the crop frame: it can be moved with one finger and zoomed with two, and is
 * always kept covering the square frame (the view's width less the padding on each side, centred
 * vertically). getCropImage returns what lies inside the frame.
 */
public class ImageScaleView extends ImageView {
    private static final float MAX_SCALE_TIMES = 4f;

    private final Matrix matrix = new Matrix();
    private final ScaleGestureDetector scaleDetector;
    private int leftPadding;
    private float minScale;
    /**
     * Stops each layout pass from resetting the user's zoom and offset; it is cleared when the
     * image or the view size changes.
     */
    private boolean placed;
    private float lastX;
    private float lastY;
    private int lastPointerCount;

    public ImageScaleView(Context context) {
        super(context);
        setScaleType(ScaleType.MATRIX);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                float current = currentScale();
                float factor = detector.getScaleFactor();
                // For example, with minScale 0.5, current 1.8 and factor 1.2, the result 2.16 is
                // capped at 2.0.
                float target = Math.max(minScale, Math.min(minScale * MAX_SCALE_TIMES, current * factor));
                // The matrix already holds the current scale, so it is multiplied by the ratio;
                // scaling around the focus keeps the point between the fingers still.
                matrix.postScale(target / current, target / current, detector.getFocusX(), detector.getFocusY());
                keepFrameCovered();
                return true;
            }
        });
    }

    public void setLeftPadding(int leftPadding) {
        this.leftPadding = leftPadding;
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        placed = false;
        place();
    }

    @Override
    public void setImageResource(int resId) {
        super.setImageResource(resId);
        placed = false;
        place();
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (changed) {
            placed = false;
        }
        place();
    }

    /** Scales the picture so that it just covers the frame and centres it in the view. */
    private void place() {
        Drawable d = getDrawable();
        // The width is 0 before layout, and drawables without an intrinsic size report -1;
        // onLayout calls place again later.
        if (placed || d == null || getWidth() == 0 || d.getIntrinsicWidth() <= 0 || d.getIntrinsicHeight() <= 0) {
            return;
        }
        int side = frameSide();
        int dw = d.getIntrinsicWidth();
        int dh = d.getIntrinsicHeight();
        // Takes the larger ratio so that both sides cover the frame: side 960 and a 1920x1080
        // image give max(0.5, 0.889), so the picture shows at 1707x960.
        minScale = Math.max((float) side / dw, (float) side / dh);
        matrix.reset();
        matrix.postScale(minScale, minScale);
        matrix.postTranslate((getWidth() - dw * minScale) / 2f, (getHeight() - dh * minScale) / 2f);
        setImageMatrix(matrix);
        placed = true;
    }

    private int frameSide() {
        return getWidth() - 2 * leftPadding;
    }

    private int frameTop() {
        return (getHeight() - frameSide()) / 2;
    }

    private float currentScale() {
        float[] values = new float[9];
        matrix.getValues(values);
        // Reading MSCALE_X as the zoom holds because only equal x/y scaling and translation are
        // ever applied.
        return values[Matrix.MSCALE_X];
    }

    /** Moves the picture back so that no part of the frame is left uncovered. */
    private void keepFrameCovered() {
        Drawable d = getDrawable();
        if (d == null) {
            return;
        }
        RectF rect = new RectF(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
        matrix.mapRect(rect);
        float frameLeft = leftPadding;
        float frameRight = getWidth() - leftPadding;
        float top = frameTop();
        float bottom = top + frameSide();
        float dx = 0;
        float dy = 0;
        // Because the scale never drops below minScale, the picture is at least as wide as the
        // frame, so at most one of these two gaps can exist.
        if (rect.left > frameLeft) {
            dx = frameLeft - rect.left;
        } else if (rect.right < frameRight) {
            dx = frameRight - rect.right;
        }
        if (rect.top > top) {
            dy = top - rect.top;
        } else if (rect.bottom < bottom) {
            dy = bottom - rect.bottom;
        }
        matrix.postTranslate(dx, dy);
        setImageMatrix(matrix);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (getDrawable() == null) {
            return false;
        }
        scaleDetector.onTouchEvent(event);
        float x = 0;
        float y = 0;
        int count = event.getPointerCount();
        for (int i = 0; i < count; i++) {
            x += event.getX(i);
            y += event.getY(i);
        }
        x /= count;
        y /= count;
        // When a finger is added or lifted, the average point jumps, so the anchor is reset
        // instead of moving the picture by that jump.
        if (count != lastPointerCount) {
            lastX = x;
            lastY = y;
            lastPointerCount = count;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                // Also runs during a pinch, so the picture follows the movement of the midpoint.
                matrix.postTranslate(x - lastX, y - lastY);
                keepFrameCovered();
                lastX = x;
                lastY = y;
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // The next touch then sees a new pointer count and takes a fresh anchor.
                lastPointerCount = 0;
                break;
            default:
                break;
        }
        return true;
    }

    /**
     * @return the part of the picture inside the frame, at the size the frame has on screen
     */
    public Bitmap getCropImage() {
        Drawable d = getDrawable();
        int side = frameSide();
        // Returns null when there is no image or the padding leaves no frame.
        if (d == null || side <= 0) {
            return null;
        }
        Bitmap out = Bitmap.createBitmap(side, side, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(out);
        // Shifting by the frame's corner and then applying the view's matrix draws the frame's
        // content at the bitmap's origin. The output size is the frame's screen size, not the
        // image's resolution.
        canvas.translate(-leftPadding, -frameTop());
        canvas.concat(matrix);
        d.draw(canvas);
        return out;
    }
}
