/*
 * Shows the user's points balance and links to three related screens. initData registers this
 * activity as the KeyManager listener, sets up the toolbar and binds to the user manager, which
 * shows the cached user's points. Each onResume sends a signed getAccountInfo request. A
 * successful reply is decrypted, parsed into a UserBean and handed to the user manager;
 * onUserChanged, registered with that manager, redraws the number when it gets a non-null user.
 * With errorcode 1, pendingType becomes 1 and refreshKey runs, and onSuccess then repeats the
 * request.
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
 * 我的积分
 */

public class MyPointsActivity extends BaseActivity implements KeyManager.KeyListener, UserManager.UserChangeListener {

    @BindView(R.id.title)
    TextView tbtitle;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.tv_jf_value)
    TextView tvJfValue;
    @BindView(R.id.tv_jf_name)
    TextView tvJfName;
    @BindView(R.id.iv_jf)
    ImageView ivJf;
    @BindView(R.id.tv_qd)
    TextView tvQd;
    @BindView(R.id.ll_jfdh)
    LinearLayout llJfdh;
    @BindView(R.id.ll_jfjl)
    LinearLayout llJfjl;
    @BindView(R.id.ll_jfrw)
    LinearLayout llJfrw;
    /**
     * The cached user read once in bindUser. It is used only for the first display, and later
     * updates arrive through onUserChanged.
     */
    private UserBean userBean;
    private UserManager userBeanManager;

    private String mobileNum;
    private KeyManager keyManager;
    /**
     * Defaults to 0, so onSuccess repeats fetchAccountInfo only after an errorcode 1 reply has set
     * it to 1.
     */
    private int pendingType;

    /**
     * A null user leaves the current text unchanged.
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
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_arrow_white_24dp);
        getSupportActionBar().setTitle("");
        tbtitle.setText("我的积分");
    }

    /**
     * fetchAccountInfo's success path calls userBeanManager.updateUser, and onDestroy removes the
     * listener from userBeanManager. This method must therefore have assigned the manager before
     * either of those runs.
     */
    private void bindUser() {


        userBeanManager = getApp().getMyUserBeanManager();
        userBean = userBeanManager.getUser();
        userBeanManager.addUserChangeListener(this);
        showPoints(userBean);
    }


    /**
     * No progress dialog is opened here, and the success path closes none. dismissProgress in the
     * error paths closes whatever dialog is already up.
     */
    private void fetchAccountInfo() {

        Map<String, String> params = new HashMap<>();
        params.put("mobilenum", mobileNum);


        try {
            String jsonRequestBody = ApiClient.buildSignedRequest(GlobalState.sessionid,
                    "getAccountInfo", params);
            RequestBody body = RequestBody.create(MediaType.parse(
                    "application/json; charset=utf-8"), jsonRequestBody);
            Call<BaseResponse> call = ApiClient.getInstance(getApplicationContext()).getApi().getAccountInfo(body);
            call.enqueue(new Callback<BaseResponse>() {
                @Override
                public void onFailure(Call<BaseResponse> call, Throwable t) {
                    // Log error here since request failed
                    dismissProgress();
                    LogUtils.logDebug(className, t.getMessage());
                    // A failure shows a short message rather than a dialog. Nothing is shown if
                    // the activity is finishing.
                    if (!isFinishing()) {
                        getController().showMessage("网络异常，请稍后重试");
                    }
                }

                @Override
                public void onResponse(Call<BaseResponse> call, Response<BaseResponse> response) {
                    BaseResponse result = response.body();
                    if (result != null) {
                        // A result of 1 is a failure chosen by errorcode: 0 shows the description,
                        // 1 refreshes the key and retries, and 2 asks for a new login. Any other
                        // code is ignored.
                        if (result.getResult() == 1) {
                            switch (result.getErrorcode()) {
                                case 0:
                                    dismissProgress();
                                    getController().showMessage(result.getDescription());
                                    break;
                                case 1:
                                    // Set before refreshKey so onSuccess repeats the account
                                    // info request.
                                    pendingType = 1;
                                    // the request is repeated in onSuccess once the key manager is done
                                    keyManager.refreshKey();
                                    break;
                                case 2:
                                    dismissProgress();
                                    showReloginDialog(result.getDescription());
                                    break;
                                default:
                                    break;
                            }
                        } else {
                            // A successful reply without data, or one whose data does not parse
                            // into a UserBean, changes nothing.
                            if (result.getData() != null) {

                                String data = result.getData();
                                String decodeData = TripleDesCrypto.decryptWithKey(data, GlobalState.key);
                                LogUtils.logDebug("data", decodeData);
                                UserBean user = JsonUtils.fromJson(decodeData, UserBean.class);
                                if (user != null) {
                                    userBeanManager.updateUser(user);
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

        // Swipe-back starts from the left edge; isSwipeBackEnabled returns true for this screen.
        setDragEdge(SwipeBackLayout.DragEdge.LEFT);
        mobileNum = getUserName();
        // Must be assigned before any getAccountInfo response with errorcode 1 is handled, because
        // that path calls keyManager.refreshKey().
        keyManager = getApp().getKeyManager();
        keyManager.setListener(this);
        setupToolbar();
        bindUser();
    }

    @Override
    public void onUserChanged(UserBean bean) {
        if (bean != null) {
            showPoints(bean);
        }
    }
    /**
     * KeyManager calls this when a key refresh fails. Types 0, 2 and 3 close the progress dialog
     * and show a message, a relogin dialog or an upgrade dialog. Any other type does nothing.
     */
    @Override
    public void onError(String msg, int errorType) {
        switch (errorType) {
            case 0:
                dismissProgress();
                getController().showMessage(msg);
                break;
            case 2:
                dismissProgress();
                showReloginDialog(msg);
                break;
            case 3:
                dismissProgress();
                showUpgradeDialog("", mobileNum);
                break;
            default:
                break;
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_my_points;
    }

    /**
     * Removing the listener stops the user manager from calling back into this destroyed activity.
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
     * Called after refreshKey succeeds. The account request is repeated only when this activity
     * was the one that asked for the refresh.
     */
    @Override
    public void onSuccess() {
        if (pendingType == 1) {
            fetchAccountInfo();
        }
    }


    /**
     * The three rows each open their screen with an empty Intent. Butter Knife wires these
     * handlers to the clicks on ll_jfjl, ll_jfdh and ll_jfrw.
     */
    @OnClick(R.id.ll_jfjl)
    public void goJfjl() {
        startActivityTo(PointsRecordActivity.class, new Intent());
    }

    @OnClick(R.id.ll_jfdh)
    public void goJfdh() {
        startActivityTo(PointsCreditActivity.class, new Intent());
    }

    @OnClick(R.id.ll_jfrw)
    public void goJfrw() {
        startActivityTo(TaskCenterActivity.class, new Intent());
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
            default:
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * The fetch runs on every resume, including the first, so the balance is requested again when
     * the user returns from any of the three linked screens.
     */
    @Override
    protected void onResume() {
        super.onResume();
        fetchAccountInfo();
    }
}
