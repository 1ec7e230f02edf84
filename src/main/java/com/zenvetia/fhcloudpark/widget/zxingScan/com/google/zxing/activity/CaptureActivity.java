/*
 * Decodes a barcode from an image, either passed in or picked by the user, and finishes with its
 * text. initData either decodes the Intent's data at once or opens a picker whose answer arrives
 * in onActivityResult. handleDecode turns the outcome into a result and always finishes. decode
 * reads the image into ARGB pixels for ZXing's MultiFormatReader.
 */
package com.zenvetia.fhcloudpark.widget.zxingScan.com.google.zxing.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.widget.TextView;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.NotFoundException;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.zenvetia.fhcloudpark.R;
import com.zenvetia.fhcloudpark.base.BaseActivity;

import java.io.IOException;
import java.io.InputStream;

/**
 * 扫一扫：识别交给它的图片（Intent 的 data，没有时从相册选取）里的二维码/条形码，
 * 以 RESULT_OK 和 extra "result"（识别出的文字）返回。相机取景是设备功能，这里不做。
 */
public class CaptureActivity extends BaseActivity {

    private static final int REQUEST_PICTURE = 1;

    @Override
    public void initData(Bundle savedInstanceState) {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("");
        ((TextView) findViewById(R.id.title)).setText("扫一扫");
        if (getIntent().getData() != null) {
            handleDecode(getIntent().getData());
        } else if (savedInstanceState == null) {
            Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
            intent.setType("image/*");
            startActivityForResult(intent, REQUEST_PICTURE);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_PICTURE) {
            // Cancelling the picker, or an answer without a URI, finishes with no result set,
            // which an Activity reports as RESULT_CANCELED.
            if (resultCode == Activity.RESULT_OK && data != null && data.getData() != null) {
                handleDecode(data.getData());
            } else {
                finish();
            }
        }
    }

    private void handleDecode(Uri uri) {
        String text = decode(uri);
        if (text == null) {
            getController().showMessage("未识别到二维码");
            setResult(Activity.RESULT_CANCELED);
        } else {
            Intent intent = new Intent();
            Bundle bundle = new Bundle();
            bundle.putString("result", text);
            intent.putExtras(bundle);
            setResult(Activity.RESULT_OK, intent);
        }
        finish();
    }

    private String decode(Uri uri) {
        Bitmap bitmap;
        // A missing URI throws an IOException and a denied one a SecurityException; either makes
        // the decode return null, and the stream is closed in every case.
        try (InputStream in = getContentResolver().openInputStream(uri)) {
            bitmap = BitmapFactory.decodeStream(in);
        } catch (IOException | RuntimeException e) {
            return null;
        }
        // decodeStream yields null for data it cannot read as an image.
        if (bitmap == null) return null;
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        // One int per pixel with no downscaling: a 3000 by 4000 photo needs 12,000,000 ints, or 48
        // MB.
        int[] pixels = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        try {
            // Luminance is taken from the ARGB pixels and binarized before every format is tried;
            // NotFoundException, raised when no code is found, leads to the not-recognised
            // message.
            return new MultiFormatReader().decode(new BinaryBitmap(new HybridBinarizer(
                    new RGBLuminanceSource(width, height, pixels)))).getText();
        } catch (NotFoundException e) {
            return null;
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_capture;
    }

    @Override
    public boolean isSwipeBackEnabled() {
        return false;
    }
}
