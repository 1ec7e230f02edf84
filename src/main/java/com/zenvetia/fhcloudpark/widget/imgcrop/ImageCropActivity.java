/*
 * Screen that shows a photo from a file path, lets the user crop it, and returns the result as a
 * saved JPEG. Static helpers start the related activities for a result: the gallery picker uses
 * request code 2, the camera uses 1 and this crop screen uses 3. On start, initData sets up the
 * toolbar, then loadPhoto asks for read-storage permission and loads the image at half size into
 * the crop view. Confirming saves the cropped bitmap under AppConfig.CROPPHOTO_DIR and finishes
 * with RESULT_OK, putting the file path under "localpath".
 */
package com.zenvetia.fhcloudpark.widget.imgcrop;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.zenvetia.fhcloudpark.R;
import com.zenvetia.fhcloudpark.base.BaseActivity;
import com.zenvetia.fhcloudpark.config.AppConfig;
import com.zenvetia.fhcloudpark.utils.BitmapUtils;
import com.zenvetia.fhcloudpark.utils.DateUtils;
import com.zenvetia.fhcloudpark.utils.DensityUtils;

import java.io.File;
import java.util.Date;

public class ImageCropActivity extends BaseActivity {

    @BindView(R.id.title)
    TextView tbtitle;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.cropimageview)
    CropImageView cropimageview;

    /**
     * Both are set in saveCropAndFinish. The file's absolute path is returned only when save
     * produced a non-null file.
     */
    File croppedFile;
    byte[] croppedBytes;

    String resultPath ="";

    private String photoPath;
    
    /**
     * originalBitmap is recycled as soon as the half-size copy exists, so only scaledBitmap stays
     * usable afterwards.
     */
    private Bitmap originalBitmap;
    private Bitmap scaledBitmap;

    private Bundle extras;

    /**
     * Opens the system picker for any image type in external media. The read-grant flag is added
     * on Android N and above.
     */
    public static void startImagePick(Activity context) {

        Intent intent = new Intent(Intent.ACTION_PICK, null);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        }
        intent.setDataAndType(
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        context.startActivityForResult(intent, 2);
    }

    /**
     * The path travels under "PHOTO_PATH", which loadPhoto reads back; the result uses request
     * code 3.
     */
    public static void launchCrop(Activity context,final String photoPath) {
        Intent intent = new Intent(context, ImageCropActivity.class);
        intent.putExtra("PHOTO_PATH", photoPath);
        context.startActivityForResult(intent, 3);
    }
    
    public static void startCameraCapture(Activity context,final String path ) {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        if( Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        }
        new File(path);
        intent.putExtra("output", Build.VERSION.SDK_INT >= Build.VERSION_CODES.N ? FileProvider.getUriForFile(context,
                "com.zenvetia.fhcloudpark.fileProvider", new File(path)) :
                Uri.fromFile(new File(path)));
        context.startActivityForResult(intent, 1);
    }

    /**
     * Makes the bound toolbar the action bar with a white back arrow. The bar's own title is
     * emptied so the only visible title is the text set on tbtitle.
     */
    private void onSuccess() {

        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled( true);
        getSupportActionBar().setHomeButtonEnabled( true);
        getSupportActionBar().setHomeAsUpIndicator( R.drawable.ic_arrow_white_24dp);
        getSupportActionBar().setTitle( "");
        tbtitle.setText( "裁剪图片");
    }

    private void loadPhoto() {

        // The first Runnable runs the load. The second shows a no-permission message and closes
        // the screen.
        requestPermission( 1, Manifest.permission.READ_EXTERNAL_STORAGE, new Runnable() {
            @Override
            public void run() {
                extras = getIntent().getExtras();
                if (extras != null) {
                    photoPath = extras.getString("PHOTO_PATH");
                }
                // With no path the crop view stays empty, and a load failure shows a message and closes the screen.
                if (TextUtils.isEmpty(photoPath)==false) try {
                    originalBitmap = BitmapUtils.loadBitmap(ImageCropActivity.this, photoPath);
                    //缩放为原图一半尺寸
                    scaledBitmap = BitmapUtils.scaleBitmap( originalBitmap, originalBitmap.getWidth() / 2, originalBitmap.getHeight() / 2);
                    // Frees the full-size pixels once the smaller copy is made. originalBitmap
                    // must not be drawn after this.
                    originalBitmap.recycle();
                    
                    cropimageview.setImageBitmap( scaledBitmap );

                } catch (Exception e) {
                    e.printStackTrace();
                    getController().showMessage("图片加载失败");
                    finish();
                }
            }
        }, new Runnable() {
            @Override
            public void run() {
                getController().showMessage("没有权限");
                finish();
            }
        });
    }
    
    private void saveCropAndFinish() {
        long nowTime = System.currentTimeMillis();
        // The name combines a minute-level timestamp with the epoch milliseconds, so two crops in
        // the same minute still get different files.
        final String date = "/cropped" + DateUtils.format( new Date(), "yyyy-MM-dd-HH-mm") + nowTime + ".jpg";
        Bitmap cropImage = cropimageview.getCropImage();

        croppedBytes = BitmapUtils.bitmapToBytes(cropImage);
        croppedFile = BitmapUtils.save( cropImage, AppConfig.CROPPHOTO_DIR, date );
        
        // Reuses the launching intent, so its extras, including PHOTO_PATH, go back to the caller
        // along with "path" and "localpath".
        Intent intent = getIntent();
        intent.putExtra("path", resultPath);
        if( croppedFile != null ){
            intent.putExtra("localpath", croppedFile.getAbsolutePath() );
        }
        setResult(RESULT_OK, intent);
        // Closes the dialog that the confirm handlers open before calling this method.
        dismissProgress();
        finish();
    }


    @Override
    public void initData( Bundle savedInstanceState ) {
        onSuccess();
        loadPhoto();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_image_crop;
    }

    @Override
    public boolean isSwipeBackEnabled() {
        return false;
    }

    @Override
    public boolean onCreateOptionsMenu( Menu menu ) {
        // Item id 0 with order 100. Because it gets an action view, taps on the shown button reach
        // the TextView listener rather than onOptionsItemSelected. Case 0 there covers the item
        // when it is picked as a plain menu entry.
        menu.add(0,0,100,"确定").setShowAsAction( MenuItem.SHOW_AS_ACTION_IF_ROOM);
        android.view.MenuItem mimeiconview = menu.getItem(0);
        TextView mTv = new TextView(this);
        mTv.setTextColor(getResources().getColor(R.color.text_dark_blue));
        mTv.setText("确定");
        mTv.setTextSize(14);
        mTv.setId(0);
        // Adds 15dp of right padding, converted to pixels for this screen's density.
        mTv.setPadding(0,0, DensityUtils.dp2px(this,15),0);
        mimeiconview.setActionView(mTv);
        mTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showProgressDialog("正在裁剪");
                saveCropAndFinish();
            }
        });
        return super.onCreateOptionsMenu( menu );
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch(item.getItemId()){
            case android.R.id.home:
                // Leaves without calling setResult, so the caller receives RESULT_CANCELED.
                finish();
                break;
            case 0:
                showProgressDialog("正在裁剪");
                saveCropAndFinish();
                break;

        }
        return super.onOptionsItemSelected(item);
    }
}
