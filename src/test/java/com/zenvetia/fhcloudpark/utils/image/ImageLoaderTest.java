/*
 * Writes a small PNG to the app cache, loads it by file path through ImageLoaderHolder's shared
 * loader, then loads an empty address into the same view. The options pair a placeholder with an
 * error drawable and a scale type. The test checks that the file becomes a bitmap drawable with
 * the scale type applied, and that the empty address ends on the error drawable.
 */
package com.zenvetia.fhcloudpark.utils.image;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
public class ImageLoaderTest {

    @Test
    public void filePathDecodesAndEmptyAddressShowsTheErrorDrawable() throws Exception {
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "p.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // Writes a 4x3 PNG so that a decodable file exists at the path.
            Bitmap.createBitmap(4, 3, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        ImageView view = new ImageView(RuntimeEnvironment.getApplication());
        // The second drawable acts as the error image, as the last assertion expects ic_delete
        // after a failed load.
        ImageLoader.ImageOptions options = new ImageLoader.ImageOptions(android.R.drawable.ic_menu_gallery,
                android.R.drawable.ic_delete).setScaleType(ImageView.ScaleType.CENTER_CROP);

        ImageLoaderHolder.getInstance().load(view, file.getPath(), options);
        // The check runs straight after load without idling any looper, so the file load has
        // finished by the time load returns.
        assertNotNull(((BitmapDrawable) view.getDrawable()).getBitmap());
        assertEquals(ImageView.ScaleType.CENTER_CROP, view.getScaleType());

        ImageLoaderHolder.getInstance().load(view, "", options);
        // Robolectric's shadow records which resource id a drawable came from, which identifies
        // the error image.
        assertEquals(android.R.drawable.ic_delete, shadowOf(view.getDrawable()).getCreatedFromResId());
    }
}
