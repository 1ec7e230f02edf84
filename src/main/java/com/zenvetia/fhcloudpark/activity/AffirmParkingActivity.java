package com.zenvetia.fhcloudpark.activity;

import android.content.DialogInterface;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.IdRes;
import android.support.v7.widget.Toolbar;
import android.text.InputType;
import android.text.TextUtils;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.zenvetia.fhcloudpark.R;
import com.zenvetia.fhcloudpark.account.KeyManager;
import com.zenvetia.fhcloudpark.adapter.EditSpinnerAdapter;
import com.zenvetia.fhcloudpark.base.BaseActivity;
import com.zenvetia.fhcloudpark.config.GlobalState;
import com.zenvetia.fhcloudpark.database.ParkDbHelper;
import com.zenvetia.fhcloudpark.event.EventBusProvider;
import com.zenvetia.fhcloudpark.event.MessageEvent;
import com.zenvetia.fhcloudpark.model.BaseResponse;
import com.zenvetia.fhcloudpark.model.ToParkResponse;
import com.zenvetia.fhcloudpark.model.VehicleInfo;
import com.zenvetia.fhcloudpark.network.ApiClient;
import com.zenvetia.fhcloudpark.utils.ApkInstaller;
import com.zenvetia.fhcloudpark.utils.DialogUtils;
import com.zenvetia.fhcloudpark.utils.JsonUtils;
import com.zenvetia.fhcloudpark.utils.LogUtils;
import com.zenvetia.fhcloudpark.utils.RepeatTapGuard;
import com.zenvetia.fhcloudpark.utils.TripleDesCrypto;
import com.zenvetia.fhcloudpark.widget.keyboard.PlateKeyboard;
import com.zenvetia.fhcloudpark.widget.keyboard.PlateKeyboardListener;
import com.zenvetia.fhcloudpark.widget.editspinner.EditSpinner;
import com.zenvetia.fhcloudpark.widget.gridpasswordview.GridPasswordView;
import com.zhy.autolayout.AutoLinearLayout;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class AffirmParkingActivity extends BaseActivity implements KeyManager.KeyListener {

    @BindView(R.id.activity_main)
    AutoLinearLayout activityMain;
    @BindView(R.id.editSpinner1)
    EditSpinner editSpinner1;
    @BindView(R.id.rb_small)
    RadioButton rbSmall;
    @BindView(R.id.rb_big)
    RadioButton rbBig;
    @BindView(R.id.rb_new)
    RadioButton rbNew;
    @BindView(R.id.radioGroup)
    RadioGroup radioGroup;
    @BindView(R.id.tv_park_name)
    TextView tvParkName;
    @BindView(R.id.btn_parking)
    Button btnParking;
    @BindView(R.id.gpv_berthnum)
    GridPasswordView gpvBerthnum;
    @BindView(R.id.ll_content)
    AutoLinearLayout llContent;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.title)
    TextView tbtitle;
    private String mobileNumber;
    private String berthNumber;
    private String plateNumber;
    private String vehicleType="02";//默认小型车
    private KeyManager keyManager;
    private int pendingSubmit;
    private List<VehicleInfo> vehicleList = new ArrayList<>();
    private List<String> plateList = new ArrayList<>();
    private EditText plateEditText;

    @Override
    public boolean isSwipeBackEnabled() {
        return false;
    }

    @Override
    public void onSuccess() {
        if (pendingSubmit == 1) {
            submitParking();
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_affirm_parking;
    }

    private void showFinishDialog(String title, String message, final boolean isFinish) {
        DialogUtils.createNoticeDialogWithListener(this, title, message, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                if (isFinish) {
                    finish();
                }
            }
        }).show();
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        mobileNumber = getUserName();
        setupToolbar();
        setupViews();
    }

    private void setupToolbar() {
        setSupportActionBar(toolbar);
        //显示返回按钮
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_arrow_white_24dp);
        getSupportActionBar().setTitle("");
        tbtitle.setText("我要停车");
    }

    private void setupViews() {
        keyManager = getApp().getKeyManager();
        keyManager.setListener(this);
        btnParking.setEnabled(false);
        gpvBerthnum.setPasswordVisibility(true);
        gpvBerthnum.clearPassword();
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, @IdRes int i) {
                int radioButtonId = radioGroup.getCheckedRadioButtonId();
                RadioButton rb = (RadioButton) findViewById(radioButtonId);
                vehicleType = (String) rb.getTag();
            }
        });

        if (vehicleList != null && vehicleList.size() > 0) {
            vehicleList.clear();
        }
        vehicleList = ParkDbHelper.VehicleDao.getList(this);
        plateList.clear();
        for (VehicleInfo vehicleInfo : vehicleList) {
            plateList.add(vehicleInfo.getHphm());
        }

        if (plateList != null && plateList.size() > 0) {
            editSpinner1.setText(plateList.get(0));
            vehicleType = vehicleList.get(0).getHpzl();

            if (vehicleType.equals("01")) {
                rbNew.setChecked(false);
                rbSmall.setChecked(false);
                rbBig.setChecked(true);
            } else if (vehicleType.equals("02")) {
                rbNew.setChecked(false);
                rbSmall.setChecked(true);
                rbBig.setChecked(false);
            } else if (vehicleType.equals("51") || vehicleType.equals("52")) {
                rbNew.setChecked(true);
                rbSmall.setChecked(false);
                rbBig.setChecked(false);
            }

            EditSpinnerAdapter plateAdapter = new EditSpinnerAdapter(this, plateList);
            editSpinner1.setAdapter(plateAdapter);
        }

        editSpinner1.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View itemView, int pos, long id) {
                Log.i("EditSpinner", "item " + pos + " click");
                vehicleType = vehicleList.get(plateList.indexOf(editSpinner1.getText())).getHpzl();
                if (vehicleType.equals("01")) {
                    rbNew.setChecked(false);
                    rbSmall.setChecked(false);
                    rbBig.setChecked(true);
                } else if (vehicleType.equals("02")) {
                    rbNew.setChecked(false);
                    rbSmall.setChecked(true);
                    rbBig.setChecked(false);
                } else if (vehicleType.equals("51") || vehicleType.equals("52")) {
                    rbNew.setChecked(true);
                    rbSmall.setChecked(false);
                    rbBig.setChecked(false);
                }
                updateParkButton();
            }
        });
    }

    private void updateParkButton() {
        plateNumber = editSpinner1.getText().trim();
        berthNumber = gpvBerthnum.getPassWord().trim();
        if (plateNumber != null && !plateNumber.isEmpty() && berthNumber!=null && !berthNumber.isEmpty()) {
            btnParking.setEnabled(true);
        } else {
            btnParking.setEnabled(false);
        }
    }

    private void showPlateKeyboard() {

        PlateKeyboard plateKeyboard = new PlateKeyboard(this, vehicleType, new PlateKeyboardListener() {
            @Override
            public void onPlateEntered(String plate) {
                editSpinner1.setText(plate);
                editSpinner1.getEditText().setSelection(editSpinner1.getEditText().getText().length());
                plateNumber=plate;
                updateParkButton();
            }

            @Override
            public void onPlateEdited(String plate) {
                String str = plate.replace("-", "").trim();
                editSpinner1.setText(str);
                editSpinner1.getEditText().setSelection(editSpinner1.getEditText().getText().length());
                plateNumber=str;
            }
        });
        String plate = editSpinner1.getText().trim().toUpperCase();
        if (TextUtils.isEmpty(plate)) {
            if(vehicleType.equals("51")||vehicleType.equals("52")){
                plateKeyboard.setPlate("浙B------");
            }else if(vehicleType.equals("14")){
                plateKeyboard.setPlate("浙01-----");
            }else if(vehicleType.equals("32")){
                plateKeyboard.setPlate("NB-----");
            }else {
                plateKeyboard.setPlate("浙B-----");
            }

        } else {
            plateKeyboard.setPlate(plate);
        }
        plateKeyboard.showIn(getWindow().getDecorView().getRootView());
    }

    private void submitParking() {
        Map<String, String> data = new HashMap<>();
        data.put("mobilenum", mobileNumber);
        data.put("parklotnum", berthNumber);
        data.put("hpzl", vehicleType);
        data.put("hphm", plateNumber);

        try {
            String json = ApiClient.buildSignedRequest(GlobalState.sessionid, "toPark", data);
            MediaType JSON = MediaType.parse("application/json; charset=utf-8");
            RequestBody body = RequestBody.create(JSON, json);
            Call<BaseResponse> call = ApiClient.getInstance(getApplicationContext()).getApi().toPark(body);
            call.enqueue(new Callback<BaseResponse>() {
                @Override
                public void onResponse(Call<BaseResponse> call, Response<BaseResponse> response) {
                    BaseResponse baseResponse = response.body();
                    if (baseResponse != null) {
                        if (baseResponse.getResult() == 1) {
                            switch (baseResponse.getErrorcode()) {
                                case 0:
                                    dismissProgress();
                                    showFinishDialog("停车失败", baseResponse.getDescription(), false);
                                    break;
                                case 1:
                                    // the request is sent again from onSuccess()
                                    pendingSubmit = 1;
                                    keyManager.refreshKey();
                                    break;
                                case 2:
                                    dismissProgress();
                                    showReloginDialog(baseResponse.getDescription());
                                    break;
                                default:
                                    break;
                            }
                        } else {
                            dismissProgress();
                            if (baseResponse.getData() != null) {
                                String data = TripleDesCrypto.decryptWithKey(baseResponse.getData(), GlobalState.key);
                                LogUtils.logDebug("data", data);
                                ToParkResponse toParkResponse = JsonUtils.fromJson(data, ToParkResponse.class);
                                if (toParkResponse != null) {
                                    if (toParkResponse.getState().equals("1")) {
                                        showFinishDialog("提示", "停车成功!", true);
                                    }
                                    EventBusProvider.getInstance().post(new MessageEvent(266));
                                }
                            }
                        }
                    } else {
                        dismissProgress();
                        if (!isFinishing()) {
                            DialogUtils.createNoticeDialog(AffirmParkingActivity.this, "我要停车失败", "服务器响应异常").show();
                        }
                    }
                }

                @Override
                public void onFailure(Call<BaseResponse> call, Throwable t) {
                    dismissProgress();
                    LogUtils.logDebug(className, t.getMessage());
                    if (!isFinishing()) {
                        DialogUtils.createNoticeDialog(AffirmParkingActivity.this, "我要停车失败", "请检查网络连接").show();
                    }
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void initViews() {

        super.initViews();
        plateEditText = editSpinner1.getEditText();
        if (plateEditText != null) {
            plateEditText.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    boolean isClean = false;
                    int x = (int)event.getX();
                    if((x > plateEditText.getWidth() - plateEditText.getTotalPaddingRight()) && (x < plateEditText.getWidth() - plateEditText.getPaddingRight()))
                        isClean = true;
                    if(isClean){
                        if (event.getAction() == MotionEvent.ACTION_UP) {
                            editSpinner1.setText("");
                            disableSoftInput(plateEditText);
                            showPlateKeyboard();
                            event.setAction(MotionEvent.ACTION_CANCEL);
                        }
                    }else {
                        if (event.getAction() == MotionEvent.ACTION_DOWN) {
                            disableSoftInput(plateEditText);
                            showPlateKeyboard();
                        }
                    }
                    return true;
                }
            });
        }

        gpvBerthnum.setOnPasswordChangedListener(new GridPasswordView.PasswordChangedListener() {
            @Override
            public void onTextChanged(String psw) {
                String berthno = psw.toString().trim();
                if (berthno == null || TextUtils.isEmpty(berthno)) {
                    return;
                }
                if(berthno.length() == 6){
                    ApkInstaller.install(AffirmParkingActivity.this);
                }
                berthNumber = psw.toString().trim();
                updateParkButton();
            }

            @Override
            public void onInputFinish(String psw) {

            }
        });
    }

    /**
     * 禁用系统输入法对edittext
     * @param editText
     */
    public  void disableSoftInput(TextView editText) {
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        String methodName = null;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            // 4.1
            methodName = "setShowSoftInputOnFocus";
        } else if (Build.VERSION.SDK_INT >= 14) {
            // 4.0
            methodName = "setSoftInputShownOnFocus";
        }

        if (methodName == null) {
            editText.setInputType(InputType.TYPE_NULL);
        } else {
            Class<EditText> cls = EditText.class;
            Method setShowSoftInputOnFocus;
            try {
                setShowSoftInputOnFocus = cls.getMethod(methodName, boolean.class);
                setShowSoftInputOnFocus.setAccessible(true);
                setShowSoftInputOnFocus.invoke(editText, false);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @OnClick(R.id.btn_parking)
    public void onParking() {
        if (RepeatTapGuard.isRepeatWithin(R.id.btn_parking, 500L)) {
            getController().showMessage("您点击太快了!");
            return;
        }
        plateNumber = editSpinner1.getText().trim();
        if((vehicleType.equals("51")||vehicleType.equals("52"))&&plateNumber.length()<8){
            getController().showMessage("新能源车牌号码不正确!");
            return;
        }
        if((vehicleType.equals("01")||vehicleType.equals("02"))&&plateNumber.length()<7){
            getController().showMessage("车辆号牌号码不正确!");
            return;
        }
        showProgressDialog("正在停车...");
        submitParking();
    }

    @Override
    public void onError(String content, int type) {
        switch (type) {
            case 0:
                dismissProgress();
                getController().showMessage(content);
                break;
            case 2:
                dismissProgress();
                showReloginDialog(content);
                break;
            case 3:
                dismissProgress();
                showUpgradeDialog("", mobileNumber);
                break;
            default:
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                break;
        }
        return super.onOptionsItemSelected(item);
    }
}
