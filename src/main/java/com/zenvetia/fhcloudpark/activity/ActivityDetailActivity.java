/*
 * Shows one parking-lot activity and lets the user claim its coupons. initData reads the activity
 * id from the intent and registers this screen as the KeyManager listener, then setupViews builds
 * the discount list and starts loadActivityInfo. loadActivityInfo and claimCoupons each send a
 * signed request with the phone number and activity id. When the server answers with error code 1,
 * the request type is stored in actionType and KeyManager is asked for a new key, and onSuccess
 * then re-sends that request. A successful load decrypts the data with GlobalState.key and fills
 * the header, dates and discount list.
 */
package com.zenvetia.fhcloudpark.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.zenvetia.fhcloudpark.R;
import com.zenvetia.fhcloudpark.account.KeyManager;
import com.zenvetia.fhcloudpark.adapter.DiscountInfoAdapter;
import com.zenvetia.fhcloudpark.base.BaseActivity;
import com.zenvetia.fhcloudpark.config.GlobalState;
import com.zenvetia.fhcloudpark.model.ActivityInfoResponse;
import com.zenvetia.fhcloudpark.model.BaseResponse;
import com.zenvetia.fhcloudpark.model.DiscountInfoBean;
import com.zenvetia.fhcloudpark.network.ApiClient;
import com.zenvetia.fhcloudpark.utils.DialogUtils;
import com.zenvetia.fhcloudpark.utils.JsonUtils;
import com.zenvetia.fhcloudpark.utils.LogUtils;
import com.zenvetia.fhcloudpark.utils.TripleDesCrypto;
import com.zenvetia.fhcloudpark.utils.image.ImageLoader;
import com.zenvetia.fhcloudpark.utils.image.ImageLoaderHolder;
import com.zenvetia.fhcloudpark.widget.EmptyRecyclerView;
import com.zenvetia.fhcloudpark.widget.RecyclerWithEmptyView;
import com.zenvetia.fhcloudpark.widget.StateView;
import com.zenvetia.fhcloudpark.widget.SwipeBackLayout;

import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONException;

import retrofit2.Call;
import retrofit2.Response;

/**
 * 停车场活动界面
 */
public class ActivityDetailActivity extends BaseActivity implements KeyManager.KeyListener {
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.title)
    TextView tbtitle;

    private KeyManager keyManager;
    /**
     * Taken from getUserName; sent as mobilenum in both requests and passed to showUpgradeDialog.
     */
    private String mobileNum;
    /**
     * Which request to re-send after a key refresh: 1 for loadActivityInfo, 2 for claimCoupons. It
     * stays 0 until the first refresh, and while it is 0 onSuccess does nothing.
     */
    private int actionType;
    /**
     * Read from the "activityid" intent extra; stays 0 when the intent lacks it.
     */
    private int activityId;

    @BindView(R.id.activity_main)
    LinearLayout activityMain;
    @BindView(R.id.ll_header_view)
    LinearLayout llHeaderview;
    @BindView(R.id.iv_active_img)
    ImageView ivActiveImg;
    @BindView(R.id.tv_activityname)
    TextView tvActivityname;
    @BindView(R.id.tv_activiydate)
    TextView tvActivitydate;
    @BindView(R.id.tv_discount_count)
    TextView tvDiscountCount;
    @BindView(R.id.btn_coupon_ly)
    TextView btnCouponLy;
    @BindView(R.id.rv_discount)
    RecyclerWithEmptyView rvDiscount;
    @BindView(R.id.tv_coupon_sm)
    TextView tvCouponSm;

    /**
     * The inner list of rvDiscount, set in setupViews.
     */
    private EmptyRecyclerView recyclerView;
    /**
     * Created in setupViews before the first load starts; showActivityInfo writes into it, so
     * setupViews must run before any response arrives.
     */
    private DiscountInfoAdapter adapter;

    @Override
    public int getLayoutId() {
        return R.layout.activity_info_detail;
    }

    @Override
    public void initViews() {
        super.initViews();
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // Swiping from the left edge closes the screen; isSwipeBackEnabled returns true so the
        // gesture is active.
        setDragEdge(SwipeBackLayout.DragEdge.LEFT);

        mobileNum = getUserName();
        keyManager = this.getApp().getKeyManager();
        // After this call, the outcome of each key refresh arrives in onSuccess or onError on this
        // screen.
        keyManager.setListener(this);

        if (getIntent() != null) {
            // getIntExtra falls back to 0 when the extra is missing.
            activityId = getIntent().getIntExtra("activityid", 0);
        }

        // The toolbar is set up first because setupViews ends by starting the network load, which
        // needs the fields set above.
        setupToolbar();
        setupViews();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public boolean isSwipeBackEnabled() {
        return true;
    }

    /**
     * Fills the screen from a decoded response. The header image loads only when headimg is
     * non-empty, with the same drawable used as placeholder and error image. activitydate selects
     * the date text: "0" shows the start date alone, "1" shows the start date followed by the end
     * date, and any other value leaves the text unchanged.
     */
    private void showActivityInfo(ActivityInfoResponse response) {
        if (response.getHeadimg() != null && !response.getHeadimg().isEmpty()) {
            ImageLoaderHolder.getInstance().load(ivActiveImg,
                    response.getHeadimg(), new ImageLoader.ImageOptions(R.drawable.active_page_headpic,
                            R.drawable.active_page_headpic));
        }

        tvActivityname.setText(response.getActivityname());
        if (response.getActivitydate().equals("0")) {
            tvActivitydate.setText("" + response.getStartdate() + "");
        } else if (response.getActivitydate().equals("1")) {
            tvActivitydate.setText("" + response.getStartdate() + ""
                    + response.getEnddate());
        }

        // A missing or empty list leaves the count and the adapter unchanged. For a list of three
        // items the count reads "3" and the adapter shows all three.
        if (response.getList() != null && response.getList().size() > 0) {
            tvDiscountCount.setText(response.getList().size() + "");
            adapter.setData(response.getList());
            adapter.notifyDataSetChanged();
        }

        tvCouponSm.setText(response.getActivityinfo());
    }

    /**
     * Uses the toolbar as the action bar with a white back arrow; pressing it is handled in
     * onOptionsItemSelected.
     */
    private void setupToolbar() {
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_arrow_white_24dp);
        getSupportActionBar().setTitle("");
        tbtitle.setText("");
    }

    private void setupViews() {
        llHeaderview.setFocusable(true);
        llHeaderview.setFocusableInTouchMode(true);
        llHeaderview.requestFocus();


        recyclerView = rvDiscount.getRecyclerView();
        recyclerView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // The manager refuses vertical scrolling and nested scrolling is turned off below, so the
        // list itself never scrolls vertically.
        LinearLayoutManager manager = new LinearLayoutManager(activity) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(manager);


        recyclerView.setNestedScrollingEnabled(false);

        adapter = new DiscountInfoAdapter(activity);
        adapter.setRecItemClick(new cn.droidlover.xrecyclerview.c<DiscountInfoBean, DiscountInfoAdapter.ViewHolder>() {
            @Override
            public void a(int position, DiscountInfoBean discountInfoBean, int action, DiscountInfoAdapter.ViewHolder holder) {
                super.a(position, discountInfoBean, action, holder);
                switch (action) {
                    default:
                        return;
                }
            }
        });
        recyclerView.setAdapter(adapter);

        // The state view, with a ticket image and no message, becomes the list's empty view.
        StateView stateView = rvDiscount.getStateView();
        stateView.setMsg("");
        stateView.hideChildMsg();
        stateView.setImage(R.drawable.empty_ticket);
        recyclerView.setEmptyView(stateView);

        // The progress dialog opened here is closed by the response callbacks. On error code 1 it
        // stays open while the key is refreshed and the request is sent again.
        showProgressDialog("正在获取详情...");
        loadActivityInfo();
    }

    /**
     * Requests the activity details. params holds mobilenum and activityid as strings, and
     * buildSignedRequest combines them with the session id and the method name into the JSON body.
     * A JSONException while building it is only printed, and no request is sent.
     */
    private void loadActivityInfo() {
        Map<String, String> params = new HashMap<>();
        params.put("mobilenum", mobileNum);
        params.put("activityid", activityId + "");
        try {
            String jsonData = ApiClient.buildSignedRequest(GlobalState.sessionid, "getActivityInfo", params);
            RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonData);
            final Call<BaseResponse> call = ApiClient.getInstance(getApplicationContext())
                    .getApi()
                    .getActivityInfo(body);

            // enqueue runs the call asynchronously. On Android, Retrofit delivers these callbacks
            // on the main thread, so they can update views directly.
            call.enqueue(new retrofit2.Callback<BaseResponse>() {
                @Override
                public void onResponse(retrofit2.Call<BaseResponse> call, Response<BaseResponse> response) {
                    // A null body, which Retrofit returns for a non-success HTTP status, is
                    // ignored.
                    final BaseResponse res = response.body();
                    if (res != null) {
                        // result 1 marks an error, and errorcode decides what happens: 0 shows the
                        // server's description, 1 refreshes the key and re-sends the request, 2
                        // asks the user to sign in again.
                        if (res.getResult() == 1) {
                            switch (res.getErrorcode()) {
                                case 0:
                                    dismissProgress();
                                    delegate.showMessage(res.getDescription());
                                    break;
                                case 1:
                                    // Must be set before refreshKey so that onSuccess knows to
                                    // call loadActivityInfo again.
                                    actionType = 1;
                                    keyManager.refreshKey();
                                    break;
                                case 2:
                                    dismissProgress();

                                    showReloginDialog(res.getDescription());
                                    break;
                            }
                        } else {
                            // Any other result counts as success. The data field is decrypted with
                            // the current GlobalState.key and parsed; a null parse result leaves
                            // the screen as it is.
                            dismissProgress();
                            if (res.getData() != null) {
                                String data = TripleDesCrypto.decryptWithKey(res.getData(), GlobalState.key);
                                LogUtils.logDebug("data", data);
                                ActivityInfoResponse activityInfoResponse = JsonUtils.fromJson(data,
                                        ActivityInfoResponse.class);
                                if (activityInfoResponse != null) {
                                    showActivityInfo(activityInfoResponse);
                                }
                            }
                        }
                    }
                }

                @Override
                public void onFailure(retrofit2.Call<BaseResponse> call, Throwable t) {
                    dismissProgress();
                    LogUtils.logDebug(className, t.getMessage());
                    // No dialog is created once the activity is finishing.
                    if (!ActivityDetailActivity.this.isFinishing()) {
                        DialogUtils.createAlertDialog(ActivityDetailActivity.this, "", "").show();
                    }
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    /**
     * Claims the activity's coupons, sending the same parameters as loadActivityInfo under the
     * method lyActivity, with the same error-code handling.
     */
    private void claimCoupons() {
        Map<String, String> params = new HashMap<>();
        params.put("mobilenum", mobileNum);
        params.put("activityid", activityId + "");
        try {
            String jsonData = ApiClient.buildSignedRequest(GlobalState.sessionid, "lyActivity", params);
            RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonData);
            final Call<BaseResponse> call = ApiClient.getInstance(getApplicationContext())
                    .getApi()
                    .lyActivity(body);

            call.enqueue(new retrofit2.Callback<BaseResponse>() {
                @Override
                public void onResponse(retrofit2.Call<BaseResponse> call, Response<BaseResponse> response) {
                    final BaseResponse res = response.body();
                    if (res != null) {
                        if (res.getResult() == 1) {
                            switch (res.getErrorcode()) {
                                case 0:
                                    dismissProgress();
                                    delegate.showMessage(res.getDescription());
                                    break;
                                case 1:
                                    // 2 makes onSuccess call claimCoupons again after the key
                                    // refresh.
                                    actionType = 2;
                                    keyManager.refreshKey();
                                    break;
                                case 2:
                                    dismissProgress();

                                    showReloginDialog(res.getDescription());
                                    break;
                            }
                        } else {
                            dismissProgress();
                            getController().showMessage("");
                            // After a successful claim the user can open the coupon list or leave;
                            // both choices finish this screen.
                            DialogUtils.createDualChoiceDialog(ActivityDetailActivity.this,
                                    "",
                                    "是否到我的停车券查看已领取的停车券？",
                                    new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            final Intent intent = new Intent();
                                            // ParkingTicketActivity receives an "args" bundle with
                                            // type 0 and from "1".
                                            Bundle args = new Bundle();
                                            args.putInt("type", 0);
                                            args.putString("from", "1");
                                            intent.putExtra("args", args);
                                            startActivityTo(ParkingTicketActivity.class, intent);
                                            finish();
                                        }
                                    }, new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            finish();
                                        }
                                    }).show();
                        }
                    }
                }

                @Override
                public void onFailure(retrofit2.Call<BaseResponse> call, Throwable t) {
                    dismissProgress();
                    LogUtils.logDebug(className, t.getMessage());
                    if (!ActivityDetailActivity.this.isFinishing()) {
                        DialogUtils.createNoticeDialog(ActivityDetailActivity.this,
                                "", "").show();
                    }
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // The toolbar's home arrow closes the screen.
            case android.R.id.home:
                finish();
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onError(String result, int error) {
        switch (error) {
            case 0:
                dismissProgress();
                getController().showMessage(result);
                break;
            case 2:
                dismissProgress();
                showReloginDialog(result);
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
    public void onSuccess() {
        if (actionType == 1) {
            loadActivityInfo();
        } else if (actionType == 2) {

            claimCoupons();
        }
    }

    @OnClick(R.id.btn_coupon_ly)
    public void onlyActivity() {
        showProgressDialog("正在领取停车券...");
        claimCoupons();
    }

}
