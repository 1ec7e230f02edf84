/*
 * Runs a vehicle appeal screen that proves ownership of a plate, either with an SMS code or an
 * owner-plus-frame-number form, or by uploading a photo. Intent extras fill the plate, type, owner
 * and frame fields, and setupViews shows them and wires text watchers that enable the submit
 * button. Requests are signed JSON posts through ApiClient. A server errorcode of 1 records which
 * request to repeat in verifyType and calls keyManager.refreshKey, and the KeyListener callbacks
 * then replay that request or report the error. While resumed, an SMS receiver fills in the
 * four-digit code, and a recognition service is bound for the screen's lifetime.
 */
package com.zenvetia.fhcloudpark.activity;

import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.IBinder;
import android.provider.MediaStore;
import android.support.v7.widget.Toolbar;
import android.telephony.SmsMessage;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.zenvetia.fhcloudpark.R;
import com.zenvetia.fhcloudpark.account.KeyManager;
import com.zenvetia.fhcloudpark.base.BaseActivity;
import com.zenvetia.fhcloudpark.config.AppConfig;
import com.zenvetia.fhcloudpark.config.GlobalState;
import com.zenvetia.fhcloudpark.event.EventBusProvider;
import com.zenvetia.fhcloudpark.event.MessageEvent;
import com.zenvetia.fhcloudpark.model.BaseResponse;
import com.zenvetia.fhcloudpark.model.VehicleInfo;
import com.zenvetia.fhcloudpark.network.ApiClient;
import com.zenvetia.fhcloudpark.utils.DialogUtils;
import com.zenvetia.fhcloudpark.utils.ImageUtils;
import com.zenvetia.fhcloudpark.utils.LogUtils;
import com.zenvetia.fhcloudpark.utils.Md5Utils;
import com.zenvetia.fhcloudpark.widget.SwipeBackLayout;
import com.zenvetia.fhcloudpark.widget.dialog.LoadingDialog;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.json.JSONException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import dalbelia.idcard.android.RecogService;

/**
 * Implements KeyManager.KeyListener so the shared key manager can call back into onSuccess and
 * onError after a key refresh started by either request.
 */
public class EditCarVerifyActivity extends BaseActivity implements  KeyManager.KeyListener{

	/**
	 * Set from the "carinfo" extra. When present, its hphm and hpzl replace the separate "hphm"
	 * and "cartype" extras, because setupViews reads it after initData has read them.
	 */
	private VehicleInfo  vehicleInfo;

    @BindView(R.id.carverify_now)
    Button              btnNowVerify;
    @BindView(R.id.tv_send_verify)
    TextView            tvSendVerify;
    @BindView(R.id.btn_cjh)
    RadioButton         btnCjh;
    @BindView(R.id.btn_code)
    RadioButton         btnCode;
    @BindView(R.id.radiogroup)
    RadioGroup          radiogroup;
    @BindView(R.id.btn_upload)
    Button              btnUpload;
    @BindView(R.id.cartypeValue)
    TextView            cartypeValue;
    @BindView(R.id.carNumberValue)
    TextView            carNumberValue;
    @BindView(R.id.etcarowner)
    EditText            etcarowner;
    @BindView(R.id.etcarframe)
    EditText            etcarframe;
    @BindView(R.id.etvcode)
    EditText            etvcode;
    @BindView(R.id.carframe)
    TextView            carframe;
    @BindView(R.id.carowner)
    TextView            carowner;
    @BindView(R.id.cartype)
    TextView            cartype;
    @BindView(R.id.vcode)
    TextView            vcode;
    @BindView(R.id.carNumber)
    TextView            carNumber;
    @BindView(R.id.iv_vcode_clear)
    ImageView           ivVcodeClear;
    @BindView(R.id.toolbar)
    Toolbar             toolbar;
    @BindView(R.id.title)
    TextView            tbtitle;
    /**
     * Each ll_ row and its line_ divider below are always shown or hidden together by
     * setVerifyMode.
     */
    @BindView(R.id.ll_verify_bg)
    LinearLayout        llVerifyBg;
    @BindView(R.id.line_carframe)
    View                lineCarframe;
    @BindView(R.id.ll_carframe)
    LinearLayout        llCarframe;
    @BindView(R.id.line_carowner)
    View                lineCarowner;
    @BindView(R.id.ll_carowner)
    LinearLayout        llCarowner;
    @BindView(R.id.line_vcode)
    View                lineVcode;
    @BindView(R.id.ll_vcode)
    LinearLayout        llVcode;

    /**
     * Runs 60 seconds with one-second ticks. It is created in setupViews and started only after a
     * PIN request succeeds, so the resend text stays disabled for that minute.
     */
    private VerifyCountDownTimer countDownTimer;
    /**
     * Created lazily on the first onResume and reused afterwards, so onPause always unregisters
     * the same instance that onResume registered.
     */
    private BroadcastReceiver    smsReceiver;
    /**
     * The plate, type and mobile number are sent with every request, and mobileNumber comes from
     * getUserName in initData.
     */
    private      String     plateNumber;
    private      String     plateType;
    private      String     ownerName;
    private      String     frameNumber;
    private      String     pinCode;
    private      String     mobileNumber;
    /**
     * Sent as "vtype": setVerifyMode sets "1" for the owner and frame form and "2" for SMS.
     */
    private      String     verifyTypeCode;
    /**
     * Picks which request onSuccess replays: 1 replays submitVerification and 2 replays
     * uploadCarImage. It starts at 0, so a key refresh before any errorcode 1 replays nothing.
     */
    private      int        verifyType;
    /**
     * Kept so a replayed upload sends the same scaled image without asking the user again.
     */
    private      File       photoFile;
    private      String     imagePath;
    private      boolean    uploading = false;
    private      LoadingDialog loadingHelper;
    private KeyManager keyManager;


    /**
     * Any value other than 0 selects SMS mode, so setVerifyMode(1) in setupViews hides the owner
     * and frame rows and shows the code row.
     */
    private void setVerifyMode(int which) {
        // 0.车架号车主认证,1.短信验证认证
        if (which == 0) {
            llVcode.setVisibility(View.GONE);
            lineVcode.setVisibility(View.GONE);
            llCarowner.setVisibility(View.VISIBLE);
            lineCarowner.setVisibility(View.VISIBLE);
            llCarframe.setVisibility(View.VISIBLE);
            lineCarframe.setVisibility(View.VISIBLE);
            verifyTypeCode = "1";
        } else {
            llVcode.setVisibility(View.VISIBLE);
            lineVcode.setVisibility(View.VISIBLE);
            llCarowner.setVisibility(View.GONE);
            lineCarowner.setVisibility(View.GONE);
            llCarframe.setVisibility(View.GONE);
            lineCarframe.setVisibility(View.GONE);
            verifyTypeCode = "2";
        }
    }

    /**
     * Drives the resend-code label; the button text itself is the only state it changes.
     */
    private class VerifyCountDownTimer extends CountDownTimer {
        public VerifyCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        /**
         * Re-enables the label and sets its text to ask for a new code, so the user can request
         * another PIN after the minute runs out.
         */
        @Override
        public void onFinish() {
            tvSendVerify.setText("重新获取");
            tvSendVerify.setClickable(true);
            tvSendVerify.setEnabled(true);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            tvSendVerify.setEnabled(false);
            // Integer division drops the fraction: 42,700 ms left shows "42秒".
            tvSendVerify.setText((millisUntilFinished / 1000) + "秒");
            tvSendVerify.invalidate();
        }
    }

    /**
     * Keeps the binder only if IDCardGetInit returns 0. Any other result unbinds at once and
     * clears the field, so a non-null recogBinder means bound and initialised, which onDestroy
     * relies on.
     */
    public ServiceConnection recogConn = new ServiceConnection() {
        public void onServiceConnected(ComponentName name, IBinder binder) {
            recogBinder = (RecogService.recogBinder) binder;
            if (recogBinder.IDCardGetInit() != 0) {
                EditCarVerifyActivity.this.unbindService(recogConn);
                recogBinder = null;
            }
        }

        public void onServiceDisconnected(ComponentName name) {
            recogBinder = null;
        }
    };

    /**
     * Signs the plate, type, mobile number and the file's MD5 under the method name
     * "authenticationVehicleAuto". It sends the signed JSON as one part and the file as a
     * multipart part built from the same text. The progress dialog opened by the caller is closed
     * in the callbacks.
     */
    private void uploadCarImage(File file) {
        Map<String, String> postParams = new HashMap<>();
        postParams.put("mobilenum", mobileNumber);
        postParams.put("hpzl", plateType);
        postParams.put("hphm", plateNumber);
        postParams.put("imageHash", Md5Utils.md5File(file));
        try {
            String text = ApiClient.buildSignedRequest(GlobalState.sessionid, "authenticationVehicleAuto", postParams);
            RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), text);
            MultipartBody.Part filePart = ApiClient.buildMultipartPart(text, file);
            ApiClient.getInstance(getApplicationContext())
                    .getApi()
                    .uploadVehicleImage(body, filePart)
                    .enqueue(new Callback<BaseResponse>() {

                        @Override
                        public void onResponse(Call<BaseResponse> call, Response<BaseResponse> response) {
                            // A missing body, for example on a non-2xx response, only closes the
                            // dialog and shows nothing.
                            BaseResponse result = response.body();
                            if (result == null) {
                                dismissProgress();
                            }
                            if (result != null) {
                                if (result.getResult() == 1) {// 出错
                                    // Errorcode 0 shows the server text and 2 forces a new login;
                                    // codes other than 0, 1 and 2 take no action.
                                    switch (result.getErrorcode()) {
                                        case 0:
                                            dismissProgress();
                                            delegate.showMessage(result.getDescription());
                                            break;
                                        // errorcode 1 leaves the progress dialog open and records
                                        // the upload as the pending request. refreshKey is
                                        // expected to end in onSuccess, which calls this method
                                        // again with photoFile.
                                        case 1:
                                            verifyType = 2;
                                            keyManager.refreshKey();
                                            break;
                                        case 2: // 需要重新登录
                                            dismissProgress();
                                            showReloginDialog(result.getDescription());
                                            break;
                                    }
                                } else {
                                    // Success counts only when data is present; the screen then
                                    // posts event 266 on the shared bus so listeners can react,
                                    // and closes.
                                    if (result.getData() != null) {
                                        dismissProgress();
                                        getController().showMessage("上传成功，请等待后台人工验证完成!");
                                        EventBusProvider.getInstance().post(new MessageEvent(266));
                                        finish();
                                    }
                                }
                            }
                        }

                        @Override
                        public void onFailure(Call<BaseResponse> call, Throwable t) {
                            dismissProgress();
                            LogUtils.logDebug("UploadHeadImage", t.getMessage());
                            // 展示错误信息
                            DialogUtils.createNoticeDialog(EditCarVerifyActivity.this, "上传失败", "网络出错，请检查网络连接").show();
                        }
                    });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Blanks the action bar title so only the custom title TextView shows text, and uses a white
     * back arrow as the home indicator.
     */
    private void setupToolbar() {
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_arrow_white_24dp);
        getSupportActionBar().setTitle("");
        tbtitle.setText("车辆申诉");
    }
    /**
     * Registers as the key listener first, so a refresh triggered by either request reports back
     * here. It starts in SMS mode and then copies the extras into the views.
     */
    private void setupViews() {
        keyManager = getApp().getKeyManager();
        keyManager.setListener(this);
        countDownTimer = new VerifyCountDownTimer(1000 * 60, 1000);
        setVerifyMode(1);
        loadingHelper = new LoadingDialog(this);
        if (vehicleInfo != null) {
            plateNumber = vehicleInfo.getHphm();
            plateType = vehicleInfo.getHpzl();
        }

        if (plateNumber!=null){
            carNumberValue.setText(plateNumber);
        }

        // Maps the plate type code to a label. "01" is large, "02" is small, "51" and "52" are
        // new-energy, and any other code keeps the small-plate default. For example, "51" shows
        // 新能源车牌.
        if (plateType !=null) {
            String typrText="小型车牌";
            switch (plateType){
                case "01":
                    typrText="大型车牌";
                    break;
                case "02":
                    typrText="小型车牌";
                    break;
                case "51":
                    typrText="新能源车牌";
                    break;
                case "52":
                    typrText="新能源车牌";
                    break;
            }
            cartypeValue.setText(typrText);
        }

        // Prefill happens before the watchers are attached, so it does not fire afterTextChanged.
        // updateVerifyButton is called explicitly just after to set the button state.
        if (ownerName!= null &&!ownerName.equals("")) {
            etcarowner.setText(ownerName);
        }

        if (frameNumber != null &&!frameNumber.equals("")) {
            etcarframe.setText(frameNumber);
        }

        updateVerifyButton();

        etcarowner.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Stores the trimmed text, although updateVerifyButton re-reads both fields
                // anyway.
                ownerName = s.toString().trim();
                updateVerifyButton();
            }
        });

        etcarframe.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                frameNumber = s.toString().trim();
                updateVerifyButton();
            }
        });

        etvcode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Only an exact length of 4 is checked. "1234" hides the keyboard and enables
                // submit; "12a4" shows a hint but leaves the button as it was; any other length
                // disables submit.
                if (s.length() == 4) {
                    if (!etvcode.getText().toString().matches("^\\d{4}$")) {
                        getController().showMessage("请输入正确的验证码!");

                    } else {
                        hideSoftInput();
                        btnNowVerify.setEnabled(true);
                    }
                } else {
                    btnNowVerify.setEnabled(false);
                }

            }
        });
    }

    /**
     * Asks the server, via the signed "getPinByCz" method, to send an SMS PIN for this plate. This
     * path does no key refresh, so an errorcode 1 here only shows the description.
     */
    private void requestPinCode() {
        Map<String, String> postParams = new HashMap<>();
        postParams.put("mobilenum", mobileNumber);
        postParams.put("hpzl", plateType);
        postParams.put("hphm", plateNumber);
        try {
            String text = ApiClient.buildSignedRequest(GlobalState.sessionid, "getPinByCz", postParams);
            RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), text);
            ApiClient.getInstance(getApplicationContext()).getApi().getPinCode(body).enqueue(new Callback<BaseResponse>() {
                @Override
                public void onResponse(Call<BaseResponse> call, Response<BaseResponse> response) {
                    BaseResponse result = response.body();
                    // Closes the dialog before inspecting the body, so it is closed even when the
                    // body is null.
                    dismissProgress();
                    if (result != null) {
                        if (result.getResult() == 1) {
                            delegate.showMessage(result.getDescription());
                        } else {
                            // The countdown starts only after the server confirms, and focus moves
                            // to the code field so the SMS receiver or the user can fill it.
                            countDownTimer.start();
                            tvSendVerify.setEnabled(false);
                            etvcode.requestFocus();
                            getController().showMessage("验证码已发送成功,请注意查收!");
                        }
                    }
                }

                @Override
                public void onFailure(Call<BaseResponse> call, Throwable t) {
                    dismissProgress();
                    LogUtils.logDebug(className, t.getMessage());
                    DialogUtils.createNoticeDialog(EditCarVerifyActivity.this, "获取验证码失败", "请检查网络连接").show();
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }



    /**
     * Re-reads both fields from their EditTexts rather than trusting the cached strings. The
     * button is enabled only when both are non-empty after trimming: "  " counts as empty.
     */
    private void updateVerifyButton() {
        ownerName = etcarowner.getText().toString().trim();
        frameNumber = etcarframe.getText().toString().trim();
        if (ownerName!=null&& !ownerName.isEmpty() && frameNumber != null && !frameNumber.isEmpty()) {
            btnNowVerify.setEnabled(true);
        }else {
            btnNowVerify.setEnabled(false);
        }
    }

    /**
     * Sends every field whichever mode is active, so the server gets both the form values and the
     * PIN along with "vtype" to tell them apart. pinCode is set by onCarVerifyNow; a replay from
     * onSuccess reuses the last value.
     */
    private void submitVerification() {
        Map<String, String> postParams = new HashMap<>();
        postParams.put("mobilenum", mobileNumber);
        postParams.put("hpzl", plateType);
        postParams.put("hphm", plateNumber);
        postParams.put("xm", ownerName);
        postParams.put("clsbdh", frameNumber);
        postParams.put("vtype",verifyTypeCode);
        postParams.put("pin",pinCode);

        try {
            String text = ApiClient.buildSignedRequest(GlobalState.sessionid, "authenticationVehicleManual", postParams);
            RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), text);
            ApiClient.getInstance(getApplicationContext()).getApi().submitManualVerify(body).enqueue(new Callback<BaseResponse>() {
                @Override
                public void onResponse(Call<BaseResponse> call, Response<BaseResponse> response) {
                    BaseResponse result = response.body();
                    if (result == null) {
                        dismissProgress();
                    }
                    if (result != null) {
                        // Errorcode 1 keeps the dialog open; it is closed later by the replayed
                        // request's callback or by onError.
                        if (result.getResult() == 1) {// 出错
                            switch (result.getErrorcode()) {
                                case 0:
                                    dismissProgress();
                                    delegate.showMessage(result.getDescription());
                                    break;
                                case 1:
                                    verifyType =1;
                                    keyManager.refreshKey();
                                    break;
                                case 2: // 需要重新登录
                                    dismissProgress();
                                    showReloginDialog(result.getDescription());
                                    break;
                            }
                        } else {
                            // Unlike the upload, success here does not need a data payload before
                            // closing the screen.
                            dismissProgress();
                            getController().showMessage("申诉车辆成功!");
                            EventBusProvider.getInstance().post(new MessageEvent(266));
                            finish();
                        }
                    }
                }

                @Override
                public void onFailure(Call<BaseResponse> call, Throwable t) {
                    dismissProgress();
                    LogUtils.logDebug(className, t.getMessage());
                    DialogUtils.createNoticeDialog(EditCarVerifyActivity.this, "申诉车辆失败", "请检查网络连接").show();
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void initViews() {
        super.initViews();
    }

    /**
     * Intent extras are read first because setupViews fills the fields from them.
     * setupToolbar has to run before it so the toolbar is the action bar.
     */
    @Override
    public void initData(Bundle savedInstanceState) {
        // Lets the user swipe back from the left edge; isSwipeBackEnabled returns true to allow
        // it.
        setDragEdge(SwipeBackLayout.DragEdge.LEFT);
        if (null != getIntent()) {
            vehicleInfo = (VehicleInfo) getIntent().getSerializableExtra("carinfo");
            plateNumber = getIntent().getStringExtra("hphm");
            plateType = getIntent().getStringExtra("cartype");
            ownerName = getIntent().getStringExtra("carName");
            frameNumber = getIntent().getStringExtra("carFrame");
            imagePath = getIntent().getStringExtra("imageFile");
        }
        mobileNumber = getUserName();
        setupToolbar();
        setupViews();
        // Binds from a worker thread. The connection callbacks are still delivered on the main
        // thread, where recogBinder is read.
        new Thread(){ // 绑定识别服务
            public void run() {
                Intent it = new Intent(getApplicationContext(),RecogService.class);
                EditCarVerifyActivity.this.bindService(it, recogConn, BIND_AUTO_CREATE);
            }
        }.start();
    }

    /**
     * Called by the key manager when a refresh fails. Type 0 shows the message, 3 opens the
     * upgrade dialog and 2 asks for a new login. Any other type leaves the progress dialog open.
     */
    @Override
    public void onError(String message, int errorType) {
        switch (errorType) {
            case 0:
                dismissProgress();
                getController().showMessage(message);
                break;
            case 3:
                dismissProgress();
                showUpgradeDialog("", mobileNumber);
                break;
            case 2: // 需要重新登录
                dismissProgress();
                showReloginDialog(message);
                break;
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_edit_carverify;
    }

    @OnClick(R.id.tv_send_verify)
    public void btnSendVerify() {
        // Touching outside the dialog does not close it, so it stays open until requestPinCode's
        // callback dismisses it.
        showProgressDialog("正在获取验证码...");
        progressDialog.setCanceledOnTouchOutside(false);
        requestPinCode();
    }

    @Override
    public boolean isSwipeBackEnabled() {
        return true;
    }


    @Override
    public void onSuccess() {
        // 重新提交被中断的请求
        if (verifyType ==1) {
            submitVerification();
        }else if((verifyType==2)&&(photoFile!=null)){
            uploadCarImage(photoFile);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch(requestCode) {
            // Request 1 reads from the fixed path AppConfig.PHOTOCARVERIFY. It writes the scaled
            // copy under PHOTO_PATH, and because the format appends ".jpg" to a name that already
            // ends in ".jpg", the file is ".../scalecarverify.jpg.jpg".
            case 1:
                imagePath = AppConfig.PHOTOCARVERIFY;
                // The literal "null" check rejects a path that was built from a null value turned
                // into text.
                if (resultCode == RESULT_OK && imagePath != null && !imagePath.equals("") && !imagePath.equals("null")) {
                    isForeground = true;
                    showProgressDialog("正在上传...");
                    String filePath = String.format("%s/%s.jpg", AppConfig.PHOTO_PATH, "scalecarverify.jpg");
                    ImageUtils.scaleImage(imagePath, filePath);
                    photoFile = new File(filePath);
                    uploadCarImage(photoFile);
                }
                break;
            // Request 2 resolves the returned content Uri to a file path through the MediaStore
            // DATA column. If there is no row or no such column, imagePath stays null and nothing
            // is uploaded.
            case 2:
                if (data != null) {
                    Uri pic = data.getData();
                    String[] filePathColumn = {MediaStore.Images.Media.DATA};
                    Cursor cursor = getContentResolver().query(pic, filePathColumn, null, null, null);
                    imagePath = null;
                    if (cursor != null) {
                        if (cursor.moveToFirst()) {
                            int columnIndex = cursor.getColumnIndex(filePathColumn[0]);

                            if (columnIndex >= 0) {
                                imagePath = cursor.getString(columnIndex);
                            }
                        }
                        cursor.close();
                    }

                    if (imagePath != null && !imagePath.equals("") && !imagePath.equals("null")) {
                        isForeground = true;
                        showProgressDialog("正在上传...");
                        // Here the scaled copy overwrites AppConfig.PHOTOCARVERIFY, the same path
                        // request 1 reads its source from.
                        String filePath = AppConfig.PHOTOCARVERIFY;
                        ImageUtils.scaleImage(imagePath, filePath);

                        photoFile = new File(filePath);
                        uploadCarImage(photoFile);

                    }
                }
                break;
        }
    }


    /**
     * Hands the plate and type to CarVerifyActivity under the same extra keys this screen reads in
     * initData.
     */
    @OnClick(R.id.btn_upload)
    public void onBtnUpload() {
        Intent intent = new Intent();
        intent.putExtra("hphm", plateNumber);
        intent.putExtra("cartype", plateType);
        startActivityTo(CarVerifyActivity.class, intent);
    }

    /**
     * Reads the PIN at click time so submitVerification and any later replay send the code as
     * typed.
     */
    @OnClick(R.id.carverify_now)
    public void onCarVerifyNow() {
        showProgressDialog("正在提交认证...");
        pinCode = etvcode.getText().toString().trim();
        submitVerification();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Adds a menu item with id 0 and order 100; onOptionsItemSelected matches that id.
        MenuItem item1 = menu.add(0,0,100, "暂不认证");
        item1.setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    protected void onDestroy() {
        // Unbinds only when recogConn kept the binder, which means binding and initialisation both
        // succeeded.
        super.onDestroy();
        if(recogBinder != null){
            EditCarVerifyActivity.this.unbindService(recogConn);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        switch(menuItem.getItemId()) {
            case android.R.id.home:
                finish();
                break;
            // The "暂不认证" item opens the car manager screen and closes this one.
            case 0:
                startActivityTo(CarManagerActivity.class, new Intent());
                finish();
                break;
        }
        return super.onOptionsItemSelected(menuItem);
    }

    @Override
    protected void onPause() {
        if (smsReceiver != null) {
            // Pairs with the registration in onResume, so the receiver only listens while the
            // screen is in the foreground.
            unregisterReceiver(smsReceiver);
        }
        super.onPause();
    }

    public RecogService.recogBinder recogBinder;
    @Override
    protected void onResume() {
        super.onResume();

        if (smsReceiver == null) {
            smsReceiver = new SmsReceiver();
        }
        // Priority -1000 is the lowest Android allows, so other receivers of the SMS broadcast get
        // it first.
        IntentFilter intentFilter = new IntentFilter("android.provider.Telephony.SMS_RECEIVED");
        intentFilter.setPriority(-1000);
        registerReceiver(smsReceiver, intentFilter);
    }

    /**
     * Reads each PDU in the SMS broadcast as a message and acts only on bodies that contain both
     * fixed marker strings.
     */
    private class SmsReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (null != intent && intent.getExtras() != null) {
                Object[] pdus = (Object[]) intent.getExtras().get("pdus");
                for (Object pdu : pdus) {
                    SmsMessage smsMessage = SmsMessage.createFromPdu((byte[]) pdu);
                    String content = smsMessage.getMessageBody();
                    String sender = smsMessage.getDisplayOriginatingAddress();
                    LogUtils.logInfo(className, sender);
                    if (!TextUtils.isEmpty(content)) {
                        if (content.contains("宁波客管电召中心") && content.contains("验证码")) {
                            // 验证码位于第二个"】"之后的四位
                            int keyIndex1 = content.indexOf("】");
                            int keyIndex2 = content.indexOf("】", keyIndex1 + 1);
                            // For "【A】【B】1234", keyIndex1 is 2, keyIndex2 is 5, and substring(6,
                            // 10) gives "1234".
                            String vcode = content.substring(keyIndex2 + 1, keyIndex2 + 5);
                            // Setting the text fires the code field's watcher, which enables the
                            // verify button when the four characters are digits.
                            etvcode.setText(vcode);
                            etvcode.setSelection(vcode.length());
                        }
                    }
                }
            }
        }
    }
}
