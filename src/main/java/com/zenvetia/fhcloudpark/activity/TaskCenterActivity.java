/*
 * Shows the signed-in user's points balance and opens the points record and points exchange
 * screens. initData registers this activity as the app's KeyManager listener and as a UserManager
 * listener, then shows the cached user's points. Every onResume calls fetchAccountInfo, which
 * posts a signed getAccountInfo request; a success reply is decrypted with GlobalState.key and
 * handed to UserManager, and onUserChanged redraws the value. When the server reports errorcode 1,
 * the activity asks KeyManager for a new key and resends the request from onSuccess. onDestroy
 * removes the UserManager listener.
 */
package com.zenvetia.fhcloudpark.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.zenvetia.fhcloudpark.R;
import com.zenvetia.fhcloudpark.account.KeyManager;
import com.zenvetia.fhcloudpark.account.UserManager;
import com.zenvetia.fhcloudpark.base.BaseActivity;
import com.zenvetia.fhcloudpark.config.GlobalState;
import com.zenvetia.fhcloudpark.model.BaseResponse;
import com.zenvetia.fhcloudpark.model.UserBean;
import com.zenvetia.fhcloudpark.network.ApiClient;
import com.zenvetia.fhcloudpark.utils.JsonUtils;
import com.zenvetia.fhcloudpark.utils.LogUtils;
import com.zenvetia.fhcloudpark.utils.TripleDesCrypto;
import com.zenvetia.fhcloudpark.widget.SwipeBackLayout;

import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 积分任务
 */

public class TaskCenterActivity extends BaseActivity implements KeyManager.KeyListener, UserManager.UserChangeListener {

    @BindView(R.id.title)
    TextView tbtitle;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.iv_jf)
    ImageView ivJf;
    @BindView(R.id.tv_jf_name)
    TextView tvJfName;
    @BindView(R.id.tv_jf_value)
    TextView tvJfValue;
    @BindView(R.id.tv_qd)
    TextView tvQd;
    @BindView(R.id.ll_jfrw)
    LinearLayout llJfrw;
    @BindView(R.id.ll_jfjl)
    LinearLayout llJfjl;
    @BindView(R.id.ll_jfdh)
    LinearLayout llJfdh;
    private KeyManager keyManager;
    private String mobileNum;
    /**
     * Set to 1 only when the account request returns errorcode 1. The next KeyManager onSuccess
     * sets it back to 0 and sends the account request again.
     */
    private int pendingRefresh;
    private UserBean userBean;
    private UserManager userBeanManager;


    /**
     * Writes the points as plain digits, e.g. 120 becomes "120"; a null bean leaves the previous
     * text untouched.
     */
    private void showPoints(UserBean userBean) {
        if (userBean != null) {
            tvJfValue.setText(String.valueOf(userBean.getPoints()));
        }
    }

    private void setupToolbar() {
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        // 下面3行设置标题栏箭头和文字
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_arrow_white_24dp);
        // The action bar title is blanked so only the tbtitle text set below shows; the up arrow
        // set above is handled in onOptionsItemSelected.
        getSupportActionBar().setTitle("");
        tbtitle.setText("我的积分");

    }


    /**
     * Shows the cached user's points at once, before the network refresh started in onResume
     * returns; the listener added here is removed in onDestroy.
     */
    private void bindUser() {
        userBeanManager = getApp().getMyUserBeanManager();
        userBean = userBeanManager.getUser();
        userBeanManager.addUserChangeListener(this);
        showPoints(userBean);
    }

    /**
     * Sends the signed account request for mobileNum asynchronously; the callback either passes a
     * decrypted user to UserManager or reacts to the server's error code.
     */
    private void fetchAccountInfo() {
        Map<String, String> map = new HashMap<>();
        map.put("mobilenum", mobileNum);
        try {
            // The body is signed with the current session id and the method name; if this throws
            // JSONException, nothing is sent and no callback runs.
            String jsonString = ApiClient.buildSignedRequest(GlobalState.sessionid, "getAccountInfo", map);

            // 创建 okhttp3.RequestBody 对象
            RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonString);
            Call<BaseResponse> submitBookingApply = ApiClient.getInstance(getApplicationContext()).getApi().getAccountInfo(requestBody);
            submitBookingApply.enqueue(new Callback<BaseResponse>() {
                @Override
                public void onFailure(Call<BaseResponse> call, Throwable t) {
                    // On a network or conversion failure, progress is closed and the message is
                    // logged, with no retry.
                    dismissProgress();
                    LogUtils.logDebug(className, t.getMessage());
                    if (!isFinishing()) {

                    }
                }

                @Override
                public void onResponse(Call<BaseResponse> call, Response<BaseResponse> response) {

                    // A null body, as from a non-2xx reply, falls through with no action, so
                    // progress is not dismissed on that path.
                    BaseResponse resultCode = response.body();
                    if (resultCode != null) {
                        // A result of 1 marks an error whose errorcode picks the reaction; any
                        // other result is treated as success with encrypted data. Error codes
                        // other than 0, 1 and 2 are ignored.
                        if (resultCode.getResult() == 1) {
                            switch (resultCode.getErrorcode()) {
                                case 1:
                                    // Progress stays open: onSuccess sees pendingRefresh and
                                    // resends this request once, while a key failure reaches
                                    // onError, which closes it.
                                    pendingRefresh = 1;
                                    keyManager.refreshKey();
                                    break;
                                case 2:
                                    dismissProgress();
                                    showReloginDialog(resultCode.getDescription());
                                    break;
                                case 0:
                                    dismissProgress();
                                    delegate.showMessage(resultCode.getDescription());
                                    break;

                            }
                        } else {
                            if (resultCode.getData() != null) {
                                // The payload is Triple-DES text under GlobalState.key holding the
                                // user JSON; a parse that yields null leaves UserManager
                                // unchanged.
                                String plainText = TripleDesCrypto.decryptWithKey(resultCode.getData(), GlobalState.key);
                                UserBean userBean = JsonUtils.fromJson(plainText, UserBean.class);
                                if (userBean != null) {
                                    // The view is not set here; the points on screen change only
                                    // when onUserChanged is called.
                                    userBeanManager.updateUser(userBean);
                                }
                            }
                        }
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
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // mobileNum and keyManager are used by fetchAccountInfo and its callbacks, so they must be set
        // here.
        setDragEdge(SwipeBackLayout.DragEdge.LEFT);
        mobileNum = getUserName();
        keyManager = getApp().getKeyManager();
        keyManager.setListener(this);
        setupToolbar();
        bindUser();
    }

    /**
     * 用户账户信息回调
     */
    @Override
    public void onUserChanged(UserBean userBean) {
        if (userBean != null) {
            showPoints(userBean);
        }
    }

    /**
     * KeyManager failure: code 0 shows the message, 2 asks the user to sign in again, 3 opens the
     * upgrade dialog for mobileNum; other codes do nothing and leave progress showing.
     */
    @Override
    public void onError(String error, int code) {
        switch (code) {
            case 0:
                dismissProgress();
                getController().showMessage(error);
                break;

            case 2:
                dismissProgress();
                showReloginDialog(error);
                break;

            case 3:
                dismissProgress();
                showUpgradeDialog("", mobileNum);
                break;
        }

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_points_credit;
    }

    /**
     * Removing the listener stops the manager from calling onUserChanged on this destroyed
     * activity's views.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        userBeanManager.removeUserChangeListener(this);
    }

    @Override
    public boolean isSwipeBackEnabled() {
        return true;
    }

    /**
     * KeyManager success: a key refresh not started by the errorcode 1 path sends no request, and
     * clearing the flag first limits each refresh to one resend.
     */
    @Override
    public void onSuccess() {
        if (pendingRefresh == 1) {
            pendingRefresh = 0;
            fetchAccountInfo();
        }
    }

    //积分任务
    @OnClick(R.id.ll_jfrw)
    public void goJfrw() {
    }

    //积分记录
    @OnClick(R.id.ll_jfjl)
    public void goJfjl() {
        startActivityTo(PointsRecordActivity.class, new Intent());

    }

    //积分兑换
    @OnClick(R.id.ll_jfdh)
    public void goJfdh() {
        startActivityTo(PointsCreditActivity.class, new Intent());
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow set in setupToolbar arrives as android.R.id.home and closes this screen.
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Runs on every resume, so coming back from the record or exchange screen fetches the account
     * again.
     */
    @Override
    protected void onResume() {
        super.onResume();

        //主动更新积分信息
        fetchAccountInfo();
    }
}
