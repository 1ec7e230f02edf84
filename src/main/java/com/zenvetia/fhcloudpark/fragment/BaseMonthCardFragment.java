/*
 * Shows the user's month cards for one state, the one returned by getVipState, fetched from the
 * server ten per page. loadPage stores the page and loadMonthCards sends a signed request. A reply
 * with result 1 is handled by error code. Any other result has its data decrypted with
 * GlobalState.key and parsed into a list, which replaces the adapter data for page 1 and is
 * appended for later pages. Error code 1 asks KeyManager to refresh the key, and its onSuccess
 * callback repeats the request with the stored pageNum. initData must run before any load, since
 * it sets mobileNum and keyManager.
 */
package com.zenvetia.fhcloudpark.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.view.View;

import butterknife.BindView;

import cn.droidlover.xrecyclerview.XRecyclerContentLayout;
import cn.droidlover.xrecyclerview.XRecyclerView;

import com.zenvetia.fhcloudpark.R;
import com.zenvetia.fhcloudpark.account.KeyManager;
import com.zenvetia.fhcloudpark.activity.CarManagerActivity;
import com.zenvetia.fhcloudpark.adapter.SimpleRecAdapter;
import com.zenvetia.fhcloudpark.config.GlobalState;
import com.zenvetia.fhcloudpark.base.BaseLazyFragment;
import com.zenvetia.fhcloudpark.event.MessageEvent;
import com.zenvetia.fhcloudpark.network.ApiClient;
import com.zenvetia.fhcloudpark.model.BaseResponse;
import com.zenvetia.fhcloudpark.model.ParkpotVipListResponse;
import com.zenvetia.fhcloudpark.utils.DialogUtils;
import com.zenvetia.fhcloudpark.utils.JsonUtils;
import com.zenvetia.fhcloudpark.utils.LogUtils;
import com.zenvetia.fhcloudpark.utils.TripleDesCrypto;
import com.zenvetia.fhcloudpark.widget.LoadMoreFooterNormal;
import com.zenvetia.fhcloudpark.widget.StateView;
import com.zenvetia.fhcloudpark.widget.myrecyclerview.adapter.ScaleInAnimatorAdapter;

import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public abstract class BaseMonthCardFragment extends BaseLazyFragment implements KeyManager.KeyListener {
    @BindView(R.id.contentLayout)
    XRecyclerContentLayout contentLayout;
    private String mobileNum;
    private KeyManager keyManager;
    private ScaleInAnimatorAdapter animatorAdapter;
    /**
     * Kept as a field so the retry in onSuccess after a key refresh asks for the same page again.
     */
    private int pageNum;

    private void initRecyclerView() {
        setupRecyclerView(contentLayout.getRecyclerView());
        RecyclerView.ItemAnimator itemAnimator = contentLayout.getRecyclerView().getItemAnimator();
        // Change animations are turned off only when the animator is a SimpleItemAnimator, so
        // updated items are redrawn in place without a cross-fade.
        if (itemAnimator instanceof SimpleItemAnimator) {
            ((SimpleItemAnimator) itemAnimator).setSupportsChangeAnimations(false);
        }
        contentLayout.getRecyclerView().getItemAnimator().setChangeDuration(300);
        contentLayout.getRecyclerView().getItemAnimator().setMoveDuration(300);
        // getAdapter() must return one stable instance: this wrapper holds the first result, while
        // the response handler later sets data through new getAdapter() calls.
        animatorAdapter = new ScaleInAnimatorAdapter<>(getAdapter(), contentLayout.getRecyclerView());
        contentLayout.getRecyclerView().setAdapter(animatorAdapter);

        //获取更多

        contentLayout.getRecyclerView().a(new XRecyclerView.a_2() {
            @Override
            public void a() {
                // The no-argument callback always restarts at page 1, and the paged one forwards
                // its page number.
                loadPage(1);

            }

            @Override
            public void a(int page) {
                loadPage(page);
            }

        });

        contentLayout.a(View.inflate(getContext(), R.layout.view_loading, null));
        contentLayout.c();
        StateView stateView = new StateView(getContext());
        // Only state "0" gets a hint and a click that opens CarManagerActivity. Any value other
        // than "0", "1" or "2" leaves the message text unset.
        switch (getVipState()){
            case "0":
                stateView.setMsg("暂无使用中月卡");
                stateView.showHint();
                stateView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        navigateTo(CarManagerActivity.class, new Intent());
                    }
                });
                break;
            case "1":
                stateView.setMsg("暂无未使用的月卡");
                break;
            case "2":
                stateView.setMsg("暂无已过期的月卡");
                break;
        }
        //隐藏显示更多内容
        stateView.hideChildMsg();
        stateView.setImage(R.drawable.pic_wuyueka);
        contentLayout.c(stateView);

        StateView stateView1 = new StateView(getContext());
        stateView1.setMsg("数据加载错误");
        stateView1.setChildMsg("点击重新刷新");
        stateView1.setImage(R.drawable.ic_error_date);
        // Tapping the error view calls contentLayout.c() and then requests page 1 again.
        stateView1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                contentLayout.c();
                loadPage(1);
            }
        });
        contentLayout.b(stateView1);

        // The footer is added only when the subclass returns true.
        if (usesLoadMoreFooter()){
            LoadMoreFooterNormal footer=new LoadMoreFooterNormal(getContext());
            contentLayout.getRecyclerView().setLoadMoreView(footer);
            contentLayout.getRecyclerView().setLoadMoreUIHandler(footer);
        }
    }
    public abstract boolean usesLoadMoreFooter();

    public abstract SimpleRecAdapter getAdapter();

    public abstract void setupRecyclerView(XRecyclerView xRecyclerView);
    /**
     * Sent to the server as "vipstate" and also used to pick the empty-state text.
     */
    public abstract String getVipState();

    @Override
    public void initData(Bundle savedInstanceState) {
        // This order matters: mobileNum goes into every request, and keyManager must be set before
        // a response with error code 1 uses it.
        mobileNum = getUserInfo();
        keyManager = getFHParkApp().getKeyManager();
        keyManager.setListener(this);

        initRecyclerView();
        loadPage(1);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (keyManager != null) {
            // The listener is cleared so a key refresh that finishes later does not call onSuccess
            // on a destroyed fragment.
            keyManager.setListener(null);
        }
    }


    @Override
    public boolean isEventBusEnabled() {
        return true;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(MessageEvent event) {
        if (event != null) {
            handleEvent(event);
        }
    }

    protected void handleEvent(MessageEvent event) {
        switch (event.getCode()) {
            // Event code 286 reloads from the first page.
            case 286:
                loadPage(1);
                break;
        }
    }

    @Override
    public void onError(String error, int code) {
        // Each handled code dismisses the progress first. Codes other than 0, 2 and 3 are ignored
        // and leave the progress showing.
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
        return R.layout.fragment_base_monthcard_pager;
    }

    public void loadPage(int pageNum) {
        this.pageNum = pageNum;
        loadMonthCards();
    }

    private void loadMonthCards() {
        // The page is captured at send time, so the callback still uses the page it asked for even
        // if a later loadPage changes pageNum.
        final int requestPage = pageNum;
        Map<String, String> map = new HashMap<>();
        map.put("mobilenum", mobileNum);
        map.put("vipstate", getVipState());
        map.put("pagenum", "" + pageNum);
        // Fixed page size of 10. Page 3, for example, asks the server for items 21 to 30.
        map.put("pagesize", "10");
        try {
            // The request is signed with the current session id and the method name. If building
            // it throws JSONException, the trace is printed and no request is sent.
            String jString = ApiClient.buildSignedRequest(GlobalState.sessionid, "getMyParkpotVipList", map);
            RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jString);
            ApiClient.getInstance(getActivity()).getApi()
                    .getMyParkpotVipList(requestBody).enqueue(new Callback<BaseResponse>() {
                @Override
                public void onFailure(Call<BaseResponse> call, Throwable
                        t) {
                    dismissProgress();
                    LogUtils.logDebug(className, t.getMessage());
                    // The error dialog needs a live Activity, so it is shown only while the host
                    // exists and is not finishing.
                    if (getActivity() != null && !getActivity().isFinishing()) {
                        showLoadError();
                    }
                }

                @Override
                public void onResponse(Call<BaseResponse> call, Response
                        <BaseResponse> response) {
                    BaseResponse baseResponse = response.body();
                    if (baseResponse != null) {
                        // A result of 1 marks a failure, and the error code chooses the handling.
                        if (baseResponse.getResult() == 1) {
                            switch (baseResponse.getErrorcode()) {
                                case 0:
                                    dismissProgress();
                                    contentLayout.b();
                                    getController().showMessage(baseResponse.getDescription());
                                    break;
                                case 1:
                                    // The listener is set again in case it was cleared. The
                                    // progress stays up because onSuccess re-sends the request
                                    // once the key is refreshed.
                                    keyManager.setListener(BaseMonthCardFragment.this);
                                    keyManager.refreshKey();
                                    break;
                                case 2:
                                    dismissProgress();
                                    contentLayout.b();
                                    showReloginDialog(baseResponse.getDescription());
                                    break;
                                default:
                                    dismissProgress();
                                    contentLayout.b();
                                    getController().showMessage(baseResponse.getDescription());
                                    break;
                            }
                        } else {
                            // Any result other than 1 is treated as success, with an encrypted
                            // payload in data.
                            dismissProgress();
                            if (baseResponse.getData() != null) {
                                String decrypt = TripleDesCrypto.decryptWithKey(baseResponse.getData(), GlobalState.key);
                                LogUtils.logDebug("data", decrypt);
                                ParkpotVipListResponse response2 = JsonUtils.fromJson
                                        (decrypt, ParkpotVipListResponse.class);
                                if (response2 != null) {
                                    // Page 1 replaces the list, while pages 2 and up are appended
                                    // after the existing items.
                                    if (requestPage > 1) {
                                        getAdapter().addData(response2.getList());
                                    } else {
                                        getAdapter().setData(response2.getList());
                                    }
                                    // The current page and the server's total page count go to the
                                    // recycler view for its paging.
                                    contentLayout.getRecyclerView().setPage(requestPage, response2.getTotalpages());
                                    //显示暂无数据
                                    if (getAdapter().getItemCount() < 1) {
                                        contentLayout.a();
                                    }
                                } else {
                                    showLoadError();
                                }
                            } else {
                                showLoadError();
                            }
                        }
                    } else {
                        // A null body, as Retrofit returns for non-2xx responses, is treated as a
                        // load error.
                        dismissProgress();
                        showLoadError();
                    }

                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void showLoadError() {
        // contentLayout.b() is called only when nothing is listed, so cards from earlier pages
        // stay visible. The notice dialog is shown in every case.
        if (getAdapter().getItemCount() < 1) {
            contentLayout.b();
        }
        DialogUtils.createNoticeDialog(getActivity(), "获取我的月卡列表失败", "请检查网络连接").show();

    }

    @Override
    public void onSuccess() {
        loadMonthCards();
    }

}
