package com.zenvetia.fhcloudpark.widget.imgcrop;

import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CropImageViewTest {

    @Test
    public void cropTakesTheFrameAndAMovedPictureStillCoversIt() {
        // A 200x100 picture, red on its left half and blue on its right.
        Bitmap picture = Bitmap.createBitmap(200, 100, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(picture);
        canvas.drawColor(Color.BLUE);
        canvas.clipRect(0, 0, 100, 100);
        canvas.drawColor(Color.RED);

        CropImageView view = new CropImageView(RuntimeEnvironment.getApplication());
        view.setImageBitmap(picture);
        // 80 px padding each side: a 200x200 frame; the picture is scaled up to 400x200 to cover it.
        view.measure(View.MeasureSpec.makeMeasureSpec(360, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(360, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 360, 360);

        Bitmap crop = view.getCropImage();
        assertEquals(200, crop.getWidth());
        assertEquals(Color.RED, crop.getPixel(20, 100));
        assertEquals(Color.BLUE, crop.getPixel(180, 100));

        // Dragging far to the right stops where the picture's left edge meets the frame's.
        View scale = view.getChildAt(0);
        long t = SystemClock.uptimeMillis();
        scale.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 180, 0));
        scale.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, 300, 180, 0));
        scale.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, 300, 180, 0));
        crop = view.getCropImage();
        assertEquals(Color.RED, crop.getPixel(2, 100));
        assertEquals(Color.RED, crop.getPixel(180, 100));
    }
}
