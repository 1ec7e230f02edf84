/*
 * Shrinks a photo for upload: a bounds-only decode reads its size, a power-of-two sample size
 * brings the long side to 1280 or less, then a full decode is written as JPEG at quality 80.
 */
package com.zenvetia.fhcloudpark.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 图片压缩: 上传前把照片缩小并存为 JPEG
 */
public class ImageUtils {

    private static final int MAX_SIDE = 1280;
    private static final int QUALITY = 80;

    /**
     * 按2的幂缩小到长边不超过 MAX_SIDE, 以 JPEG 写入 destPath; 成功返回 true
     */
    public static boolean scaleImage(String srcPath, String destPath) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        // Reads only dimensions; an unreadable source leaves them at -1, so sample stays 1 and the
        // second decode returns null, giving false.
        BitmapFactory.decodeFile(srcPath, options);
        int sample = 1;
        // E.g. 4000×3000: 4000/1 and 4000/2 exceed 1280, 4000/4=1000 does not, so sample is 4.
        while (Math.max(options.outWidth, options.outHeight) / sample > MAX_SIDE) {
            sample *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        Bitmap bitmap = BitmapFactory.decodeFile(srcPath, options);
        if (bitmap == null) {
            return false;
        }
        File dest = new File(destPath);
        if (dest.getParentFile() != null) {
            dest.getParentFile().mkdirs();
        }
        try (FileOutputStream out = new FileOutputStream(dest)) {
            return bitmap.compress(Bitmap.CompressFormat.JPEG, QUALITY, out);
        } catch (IOException e) {
            LogUtils.logError("ImageUtils", e.toString());
            return false;
        } finally {
            // The decoded bitmap is recycled whether compress succeeds or throws.
            bitmap.recycle();
        }
    }
}
