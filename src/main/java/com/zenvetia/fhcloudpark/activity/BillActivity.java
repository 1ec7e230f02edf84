/*
 * Shows the user's bills in a paged list: refresh reloads from page 1, load-more appends, and
 * tapping an item opens BillDetailActivity. initData reads the mobile number, sets up the toolbar
 * and list, then calls loadBills. loadBills posts a signed request and decrypts the returned data
 * in its callback before updating the adapter. When the server reports an expired session,
 * loadBills sets needReload and asks KeyManager to refresh the key; onSuccess then repeats the
 * request, and onError handles refresh failures. pageNum is shared state, written by the refresh,
 * load-more and retry paths and read both when building the request and when handling its
 * response.
 */
package com.zenvetia.fhcloudpark.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.TextView;

import butterknife.BindView;

import cn.droidlover.xrecyclerview.XRecyclerContentLayout;
import cn.droidlover.xrecyclerview.XRecyclerView;
import cn.droidlover.xrecyclerview.c;

import com.zenvetia.fhcloudpark.R;
import com.zenvetia.fhcloudpark.account.KeyManager;
import com.zenvetia.fhcloudpark.adapter.BillListAdapter;
import com.zenvetia.fhcloudpark.base.BaseActivity;
import com.zenvetia.fhcloudpark.config.GlobalState;
import com.zenvetia.fhcloudpark.model.BaseResponse;
import com.zenvetia.fhcloudpark.model.BillInfoItem;
import com.zenvetia.fhcloudpark.model.TransListResponse;
import com.zenvetia.fhcloudpark.network.ApiClient;
import com.zenvetia.fhcloudpark.utils.DialogUtils;
import com.zenvetia.fhcloudpark.utils.JsonUtils;
import com.zenvetia.fhcloudpark.utils.LogUtils;
import com.zenvetia.fhcloudpark.utils.TripleDesCrypto;
import com.zenvetia.fhcloudpark.widget.LoadMoreFooter;
import com.zenvetia.fhcloudpark.widget.StateView;
import com.zenvetia.fhcloudpark.widget.myrecyclerview.adapter.ScaleInAnimatorAdapter;

import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONException;

import retrofit2.Call;
import retrofit2.Response;

public class BillActivity extends BaseActivity implements KeyManager.KeyListener{
    @BindView(R.id.title)
    TextView tbtitle;

    @BindView(R.id.toolbar)
    Toolbar toolbar;

    @BindView(R.id.contentLayout)
    XRecyclerContentLayout contentLayout;
    private BillListAdapter billAdapter;
    private ScaleInAnimatorAdapter animatorAdapter;
    private KeyManager keyManager;
    /**
     * Set to 1 when the server reports an expired session so that onSuccess knows to repeat
     * loadBills. Nothing here resets it, so it stays 1 for the life of the activity.
     */
    private int needReload;
    private String mobileNum;
    /**
     * Sent as pagesize on every request. pageNum is 1-based and also decides whether a response
     * replaces or appends the list.
     */
    private int pageSize=10;
    private int pageNum=1;
    @Override
    public int getLayoutId() {
        return R.layout.activity_bill;
    }

    private void setupToolbar(){

        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_arrow_white_24dp);
        getSupportActionBar().setTitle("");
        tbtitle.setText("账单");
    }
    /**
     * Must run after view binding and before loadBills, because the request callback uses the
     * billAdapter and contentLayout state set up here.
     */
    private void setupViews() {
        // 注册监听器
        keyManager = getApp().getKeyManager();
        // Registers this activity so that KeyManager reports key-refresh results to onSuccess and
        // onError.
        keyManager.setListener(this);
        contentLayout.getRecyclerView().a(activity);
        billAdapter = new BillListAdapter(activity);
        billAdapter.setRecItemClick(new c<BillInfoItem, BillListAdapter.ViewHolder>() {
            @Override
            public void a(int position,final BillInfoItem entity, int type, BillListAdapter.ViewHolder holder) {
                super.a(position, entity, type, holder);
                // Only type 0 is handled. The tapped item travels as the "billInfo" extra, which
                // BillDetailActivity reads back with getSerializableExtra.
                switch (type){
                    case 0:
                        Intent intent=new Intent();
                        intent.putExtra("billInfo",entity);
                        startActivityTo(BillDetailActivity.class,intent);
                        break;
                }
            }
        });
        animatorAdapter = new ScaleInAnimatorAdapter(billAdapter, contentLayout.getRecyclerView());
        contentLayout.getRecyclerView().setAdapter(animatorAdapter);
        // The no-argument override resets pageNum to 1 before loading. The one-argument override
        // stores its argument as pageNum first, so the response handler appends rather than
        // replaces whenever that value is above 1.
        contentLayout.getRecyclerView().a(new XRecyclerView.a_2() {
            @Override
            public void a() {
                pageNum=1;
               loadBills();
            }
            @Override
            public void a(int pager) {
                pageNum=pager;
                loadBills();
            }
        });
        //空数据view
        final StateView viewEmpty = new StateView(this);
        viewEmpty.setMsg("没有账单数据");
        viewEmpty.hideChildMsg();
        viewEmpty.setImage(R.drawable.pic_wuzhangdan);
        contentLayout.c(viewEmpty);

        //错误的view
        final StateView viewError = new StateView(this);
        viewError.setMsg("数据加载错误");
        viewError.setChildMsg("点击重新刷新");
        viewError.setImage(R.drawable.ic_error_date);
        // Tapping the error view reloads from the first page, so the returned list replaces the
        // adapter data instead of being appended.
        viewError.setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(android.view.View v) {
                contentLayout.c();
                pageNum=1;
                loadBills();
            }
        });
        contentLayout.b(viewError);

        //loading
        contentLayout.a(android.view.View.inflate(activity, R.layout.view_loading, null));
        contentLayout.c();
        final LoadMoreFooter loadMoreFooter = new LoadMoreFooter(this);
        contentLayout.getRecyclerView().setLoadMoreView(loadMoreFooter);
        contentLayout.getRecyclerView().setLoadMoreUIHandler(loadMoreFooter);

    }
    /**
     * Builds the mobilenum, pagenum and pagesize parameters from the current fields; for example,
     * page 2 sends pagenum "2" and pagesize "10". ApiClient signs them with the session id under
     * getTransList, and the JSON is posted asynchronously, so every result arrives in the
     * callback. A JSONException while building the request is only printed, no request is sent,
     * and the list stays as it was.
     */
    private void loadBills(){
        Map<String, String> signParamMap = new HashMap<>();
        signParamMap.put("mobilenum", mobileNum);
        signParamMap.put("pagenum", pageNum+"");
        signParamMap.put("pagesize", pageSize+"");
        try {
            String jsonParams = ApiClient.buildSignedRequest(GlobalState.sessionid, "getTransList", signParamMap);
            RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonParams);

            ApiClient.getInstance(this.getApplicationContext())
                    .getApi()
                    .getTransList(body)
                    .enqueue(new retrofit2.Callback<BaseResponse>() {
                        @Override
                        public void onFailure(Call<BaseResponse> call, Throwable t) {
                            dismissProgress();
                            LogUtils.logDebug(className, t.getMessage());
                            // The dialog is skipped once the activity is finishing, because
                            // showing a dialog on a finishing activity can fail.
                            if (!isFinishing()) {
                                DialogUtils.createNoticeDialog(BillActivity.this,
                                        "获取账单失败",
                                        "请检查网络连接")
                                        .show();
                                contentLayout.b();
                            }
                        }

                        @Override
                        public void onResponse(Call<BaseResponse> call, Response<BaseResponse> response) {

                            BaseResponse baseResponse = response.body();

                            if (baseResponse != null) {

                                // A result of 1 marks a server error, and its errorcode picks the
                                // handling. Any other result counts as success when data is
                                // present; with no data, nothing is updated.
                                if (baseResponse.getResult() == 1) {
                                    String descption = baseResponse.getDescription();
                                    switch (baseResponse.getErrorcode()) {
                                        case 0:
                                            //提示
                                            dismissProgress();
                                            contentLayout.b();
                                            delegate.showMessage(baseResponse.getDescription());
                                            break;
                                        case 1:
                                            //因session失效可重新登录
                                            needReload = 1;
                                            keyManager.refreshKey();
                                            break;
                                        case 2:
                                            dismissProgress();
                                            contentLayout.b();
                                            //账户级异常，重新登录
                                            showReloginDialog(descption);
                                            break;

                                    }

                                } else if (baseResponse.getData() != null) {
                                    dismissProgress();
                                    // The payload must be decrypted with GlobalState.key before it
                                    // can be parsed into a TransListResponse. A null parse result
                                    // leaves the list untouched.
                                    String data = TripleDesCrypto.decryptWithKey(baseResponse.getData(), GlobalState.key);
                                    TransListResponse transListResponse=  JsonUtils.fromJson(data, TransListResponse.class);
                                    if(transListResponse!=null){
                                        //更新账单列表

                                        if (pageNum>1){
                                            billAdapter.addData(transListResponse.getList());
                                        }else{
                                            billAdapter.setData(transListResponse.getList());
                                        }
                                        // Passes the page just loaded and the server's total page
                                        // count to the recycler view.
                                        contentLayout.getRecyclerView().setPage(pageNum, transListResponse.getTotalpages());

                                       // Reached with zero items when the first page comes back
                                       // empty.
                                       if(billAdapter.getItemCount()<1){
                                            contentLayout.a();
                                       }

                                    }
                                }
                            } else {
                                dismissProgress();
                                contentLayout.b();
                            }

                        }
                    });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * mobileNum must be set before loadBills sends it. setupViews must also run before loadBills,
     * so the adapter and layout exist when the callback fires.
     */
    @Override
    public void initData(Bundle savedInstanceState) {

        mobileNum= getUserName();
        setupToolbar();
        setupViews();
        loadBills();

    }

    @Override
    public boolean isSwipeBackEnabled() {
        return false;
    }

    /**
     * Called by KeyManager after a key refresh. It repeats the bill request only if loadBills
     * earlier flagged an expired session.
     */
    @Override
    public void onSuccess() {

        if (needReload == 1) {
          loadBills();
        }
    }

    /**
     * errno 0 shows the message, 2 asks the user to sign in again, and 3 shows the upgrade dialog
     * for this mobile number. Any other code is ignored.
     */
    @Override
    public void onError(String errmsg, int errno) {
        switch (errno) {
            case 0:
                dismissProgress();
                getController().showMessage(errmsg);
                break;
            case 2:
                dismissProgress();
                showReloginDialog(errmsg);
                break;
            case 3:
                dismissProgress();
                showUpgradeDialog("",mobileNum);
                break;
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return super.onCreateOptionsMenu(menu);
    }

    /**
     * The toolbar's home button finishes the activity, and the call still falls through to the
     * superclass.
     */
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
