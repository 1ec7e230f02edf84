/*
 * Static Bitmap helpers: decode from a file path or content URI, scale to an exact size, compress
 * to JPEG or PNG bytes at quality 100, and save as JPEG.
 */
package com.zenvetia.fhcloudpark.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Bitmap 的读取、缩放与转字节
 */
public class BitmapUtils {

    /**
     * 读取图片, path 可为文件路径或 content:// 地址
     */
    public static Bitmap loadBitmap(Context context, String path) throws IOException {
        if (path.startsWith("content://")) {
            InputStream in = context.getContentResolver().openInputStream(Uri.parse(path));
            try {
                return BitmapFactory.decodeStream(in);
            } finally {
                if (in != null) {
                    in.close();
                }
            }
        }
        return BitmapFactory.decodeFile(path);
    }

    public static Bitmap scaleBitmap(Bitmap src, int width, int height) {
        // Width and height are used as given, so the aspect ratio is not kept.
        return Bitmap.createScaledBitmap(src, width, height, true);
    }

    /**
     * JPEG 字节
     */
    public static byte[] bitmapToBytes(Bitmap bitmap) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
        return out.toByteArray();
    }

    /**
     * PNG 字节(微信分享缩略图), needRecycle 为 true 时转换后回收 bitmap
     */
    public static byte[] bmpToByteArray(Bitmap bitmap, boolean needRecycle) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        // Recycling comes after compress, whose bytes are already in the buffer; the bitmap can't
        // be drawn afterwards.
        if (needRecycle) {
            bitmap.recycle();
        }
        return out.toByteArray();
    }

    /**
     * 以 JPEG 存到 dir + name, 失败时为 null
     */
    public static File save(Bitmap bitmap, String dir, String name) {
        // dir and name are joined with no separator: "/sd/photo" plus "a.jpg" gives
        // "/sd/photoa.jpg", so dir needs a trailing one.
        File file = new File(dir + name);
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            return bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out) ? file : null;
        } catch (IOException e) {
            LogUtils.logError("BitmapUtils", e.toString());
            return null;
        }
    }
}
