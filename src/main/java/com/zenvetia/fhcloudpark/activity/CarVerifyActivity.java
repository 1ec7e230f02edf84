/*
 * Lets the user pick a vehicle licence photo, copies it into the cache and uploads it with the
 * plate number and plate type for review. The photo click starts the picker, onActivityResult
 * copies the image and sets photoFile, and the upload button refuses to send until photoFile is
 * set. uploadCarImage signs the form fields and the file's MD5, sends them with the file as a
 * multipart request, and on success posts event 266 and closes; errorcode 2 asks the user to log
 * in again.
 */
package com.zenvetia.fhcloudpark.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenvetia.fhcloudpark.R;
import com.zenvetia.fhcloudpark.base.BaseActivity;
import com.zenvetia.fhcloudpark.config.GlobalState;
import com.zenvetia.fhcloudpark.event.EventBusProvider;
import com.zenvetia.fhcloudpark.event.MessageEvent;
import com.zenvetia.fhcloudpark.model.BaseResponse;
import com.zenvetia.fhcloudpark.network.ApiClient;
import com.zenvetia.fhcloudpark.utils.DialogUtils;
import com.zenvetia.fhcloudpark.utils.LogUtils;
import com.zenvetia.fhcloudpark.utils.Md5Utils;
import com.zenvetia.fhcloudpark.widget.SwipeBackLayout;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.json.JSONException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 车辆认证（拍照认证）：选一张行驶证照片（extra hphm、cartype 为车牌号和号牌种类），
 * 以 authenticationVehicleAuto 上传，等待后台人工审核。
 */
public class CarVerifyActivity extends BaseActivity {

    /**
     * Request code that lets onActivityResult recognise the picker's answer.
     */
    private static final int REQUEST_PICTURE = 1;

    private TextView tbtitle;
    private ImageView ivPhoto;
    private String plateNumber;
    private String plateType;
    /**
     * Null until a picked image has been fully copied; the upload button checks it.
     */
    private File photoFile;

    @Override
    public void initData(Bundle savedInstanceState) {
        setDragEdge(SwipeBackLayout.DragEdge.LEFT);
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_arrow_white_24dp);
        getSupportActionBar().setTitle("");
        tbtitle = (TextView) findViewById(R.id.title);
        tbtitle.setText("车辆认证");
        // Both extras are null when the caller omits them, and they are sent as they are.
        plateNumber = getIntent().getStringExtra("hphm");
        plateType = getIntent().getStringExtra("cartype");
        ((TextView) findViewById(R.id.tv_hphm)).setText(plateNumber);
        ivPhoto = (ImageView) findViewById(R.id.iv_photo);
        ivPhoto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                intent.setType("image/*");
                startActivityForResult(intent, REQUEST_PICTURE);
            }
        });
        ((Button) findViewById(R.id.btn_upload)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without a copied photo there is nothing to attach, so no request is made.
                if (photoFile == null) {
                    getController().showMessage("请先选择行驶证照片!");
                    return;
                }
                showProgressDialog("正在上传...");
                uploadCarImage(photoFile);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only this request, a confirmed pick and a non-null Uri are accepted; a cancelled picker
        // leaves photoFile as it was.
        if (requestCode == REQUEST_PICTURE && resultCode == Activity.RESULT_OK && data != null && data.getData() != null) {
            // A fixed file name means each new pick overwrites the previous copy, so the cache
            // holds one photo at most.
            File file = new File(getCacheDir(), "carverify.jpg");
            // try-with-resources closes both streams even when copying fails.
            try (InputStream in = getContentResolver().openInputStream(data.getData());
                 OutputStream out = new FileOutputStream(file)) {
                byte[] buffer = new byte[8192];
                // Copies in 8 KB chunks; read returns -1 at the end of the stream, which ends the
                // loop.
                for (int n; (n = in.read(buffer)) > 0; ) {
                    out.write(buffer, 0, n);
                }
                // photoFile is assigned only once the copy has finished without an exception.
                photoFile = file;
                // decodeFile returns null when the file is not a decodable image, which leaves the
                // preview empty.
                ivPhoto.setImageBitmap(BitmapFactory.decodeFile(file.getPath()));
            } catch (IOException e) {
                getController().showMessage("读取照片失败");
            }
        }
    }

    private void uploadCarImage(File file) {
        Map<String, String> postParams = new HashMap<>();
        postParams.put("mobilenum", getUserName());
        postParams.put("hpzl", plateType);
        postParams.put("hphm", plateNumber);
        // The MD5 of the file content goes into the signed fields alongside the upload.
        postParams.put("imageHash", Md5Utils.md5File(file));
        try {
            // The same signed JSON is sent as the body part and passed to buildMultipartPart
            // together with the file.
            String text = ApiClient.buildSignedRequest(GlobalState.sessionid, "authenticationVehicleAuto", postParams);
            RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), text);
            MultipartBody.Part filePart = ApiClient.buildMultipartPart(text, file);
            ApiClient.getInstance(getApplicationContext()).getApi().uploadVehicleImage(body, filePart).enqueue(new Callback<BaseResponse>() {
                @Override
                public void onResponse(Call<BaseResponse> call, Response<BaseResponse> response) {
                    // Retrofit gives a null body for a non-success HTTP status; then the dialog is
                    // dismissed and nothing is shown.
                    BaseResponse result = response.body();
                    dismissProgress();
                    if (result == null) return;
                    // Result 1 marks a failure; any other value counts as success.
                    if (result.getResult() == 1) {
                        // Errorcode 2 opens the re-login dialog instead of a plain message.
                        if (result.getErrorcode() == 2) {
                            showReloginDialog(result.getDescription());
                        } else {
                            getController().showMessage(result.getDescription());
                        }
                    } else {
                        getController().showMessage("上传成功，请等待后台人工验证完成!");
                        // Event 266 is posted on the app's event bus before the page closes, so
                        // subscribers hear of the new upload.
                        EventBusProvider.getInstance().post(new MessageEvent(266));
                        finish();
                    }
                }

                @Override
                public void onFailure(Call<BaseResponse> call, Throwable t) {
                    // onFailure covers network errors and failures to read the response; the
                    // dialog is closed before the notice appears.
                    dismissProgress();
                    LogUtils.logDebug(className, t.getMessage());
                    DialogUtils.createNoticeDialog(CarVerifyActivity.this, "上传失败", "网络出错，请检查网络连接").show();
                }
            });
        } catch (JSONException e) {
            // When signing throws, no request is sent and no callback runs; the error is only
            // printed.
            e.printStackTrace();
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_car_verify;
    }

    @Override
    public boolean isSwipeBackEnabled() {
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow closes the page; the item is still passed to the superclass.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }
}
