/*
 * Shows parking coupons in one coupon state as a paged list, fetched with a signed "getCouponList"
 * request. The request, decryption and error-code flow follow the parking-record fragment. A
 * response is applied only if its page still equals pageNum, so a stale reply is dropped. The
 * bottom bar opens VoucherCenterActivity, and event 286 reloads page 1. The fragment registers as
 * the KeyManager listener in initData and unregisters in onDestroy.
 */
package com.zenvetia.fhcloudpark.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;

import cn.droidlover.xrecyclerview.XRecyclerContentLayout;
import cn.droidlover.xrecyclerview.XRecyclerView;

import com.zenvetia.fhcloudpark.R;
import com.zenvetia.fhcloudpark.account.KeyManager;
import com.zenvetia.fhcloudpark.activity.VoucherCenterActivity;
import com.zenvetia.fhcloudpark.adapter.SimpleRecAdapter;
import com.zenvetia.fhcloudpark.base.BaseLazyFragment;
import com.zenvetia.fhcloudpark.config.GlobalState;
import com.zenvetia.fhcloudpark.event.MessageEvent;
import com.zenvetia.fhcloudpark.model.BaseResponse;
import com.zenvetia.fhcloudpark.model.TicketInfoListResponse;
import com.zenvetia.fhcloudpark.network.ApiClient;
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

/**
 * 优惠券列表
 */

public abstract class BaseParkTicketFragment extends BaseLazyFragment implements KeyManager.KeyListener {

    @BindView(R.id.contentLayout)
    XRecyclerContentLayout contentLayout;
    /**
     * Private state: the mobile number, the shared key manager and the page of the latest request.
     */
    private String mobileNum;
    private KeyManager keyManager;
    private int pageNum;
    @BindView(R.id.ll_bottom_gogetticket)
    LinearLayout llBottomGogetticket;
    private ScaleInAnimatorAdapter adapter;

    public abstract SimpleRecAdapter getAdapter();

    public abstract void bindRecyclerView(XRecyclerView recyclerView);

    /**
     * Sent as "couponstate"; "0", "1" and "2" each pick an empty-list message, and any other
     * non-null value leaves the message unset.
     */
    public abstract String getCouponState();

    public abstract boolean usesLoadMoreFooter();

    @Override
    public void initData(Bundle savedInstanceState) {
        mobileNum = getUserInfo();
        keyManager = getFHParkApp().getKeyManager();
        keyManager.setListener(this);
        // Opens VoucherCenterActivity with an empty Intent through navigateTo.
        llBottomGogetticket.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                navigateTo(VoucherCenterActivity.class, new Intent());
            }
        });
        setupRecyclerView();
        loadPage(1);
    }

    @Override
    public void onError(String errorMsg, int i) {
        switch (i) {
            case 0:
                dismissProgress();
                getController().showMessage(errorMsg);
                break;
            case 2:
                dismissProgress();
                showReloginDialog(errorMsg);
                break;
            case 3:
                //提示升级
                dismissProgress();
                showUpgradeDialog("", mobileNum);
                break;
        }
    }

    @Override
    public void onSuccess() {
        loadCoupons();

    }

    private void setupRecyclerView() {
        bindRecyclerView(contentLayout.getRecyclerView());
        // Turning off change animations keeps item updates from crossfading the old and new views.
        RecyclerView.ItemAnimator itemAnimator = contentLayout.getRecyclerView().getItemAnimator();
        if (itemAnimator instanceof SimpleItemAnimator) {
            ((SimpleItemAnimator) itemAnimator).setSupportsChangeAnimations(false);
        }
        // Change and move animations each last 300 ms.
        contentLayout.getRecyclerView().getItemAnimator().setChangeDuration(300);
        contentLayout.getRecyclerView().getItemAnimator().setMoveDuration(300);
        adapter = new ScaleInAnimatorAdapter<>(getAdapter(), contentLayout.getRecyclerView());
        contentLayout.getRecyclerView().setAdapter(adapter);
        contentLayout.getRecyclerView().a(new XRecyclerView.a_2() {

            @Override
            public void a() {
                // Refresh only reloads page 1; this class keeps no selection to reset.
                loadPage(1);
            }

            @Override
            public void a(int page) {
                loadPage(page);
            }
        });
        contentLayout.a(View.inflate(getContext(), R.layout.view_loading, null));
        contentLayout.c();
        StateView emptyView = new StateView(getContext());
        // A switch on a null String throws NullPointerException, so getCouponState() must not return
        // null.
        switch (getCouponState()) {
            case "0":
                emptyView.setMsg("您没有未使用停车券");
                break;
            case "1":
                emptyView.setMsg("您没有已使用停车券");
                break;
            case "2":
                emptyView.setMsg("您没有已过期停车券");
                break;
        }
        emptyView.hideChildMsg();
        emptyView.setImage(R.drawable.empty_ticket);
        contentLayout.c(emptyView);
        StateView errorView = new StateView(getContext());
        errorView.setMsg("数据加载错误");
        errorView.setChildMsg("点击重新刷新");
        errorView.setImage(R.drawable.ic_error_date);
        errorView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap calls contentLayout.c(), as done after the loading view, then reloads page
                // 1.
                contentLayout.c();
                loadPage(1);
            }
        });
        contentLayout.b(errorView);
        if (usesLoadMoreFooter()) {
            LoadMoreFooterNormal normal = new LoadMoreFooterNormal(getContext());
            contentLayout.getRecyclerView().setLoadMoreView(normal);
            contentLayout.getRecyclerView().setLoadMoreUIHandler(normal);
        }
    }

    @Override
    public boolean isEventBusEnabled() {
        return true;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_base_parkticket_pager;
    }

    public void loadPage(int pageNum) {
        this.pageNum = pageNum;
        loadCoupons();

    }

    private void loadCoupons() {
        Map<String, String> contentMap = new HashMap<String, String>();
        contentMap.put("mobilenum", mobileNum);
        contentMap.put("couponstate", getCouponState());
        contentMap.put("pagenum", "" + pageNum);
        // Page size is always sent as "10".
        contentMap.put("pagesize", "" + 10);
        String requestString;
        try {
            // A JSONException here only prints the trace; no request is sent.
            requestString = ApiClient.buildSignedRequest(GlobalState.sessionid, "getCouponList", contentMap);
            RequestBody requestBody = RequestBody.
                    create(MediaType.
                                    parse("application/json; charset=utf-8"),
                            requestString);
            Call<BaseResponse> call = ApiClient.getInstance(getActivity()).getApi().
                    S(requestBody);
            // Compared with pageNum on reply. For example, if loadPage(2) is followed by
            // loadPage(1) before the reply, page 2's response is dropped, though its progress is
            // still dismissed.
            final int requestPage = pageNum;
            call.enqueue(new Callback<BaseResponse>() {
                @Override
                public void onResponse(Call<BaseResponse> call, Response<BaseResponse> response) {
                    BaseResponse result = response.body();
                    if (result != null) {
                        int resultCode = result.getResult();
                        if (resultCode != 1) {
                            String data = result.getData();
                            if (data != null) {
                                dismissProgress();
                                String decoded = TripleDesCrypto.decryptWithKey(data, GlobalState.key);
                                LogUtils.logDebug("data", decoded);
                                TicketInfoListResponse listResponse = JsonUtils.fromJson(decoded, TicketInfoListResponse.class);
                                if (listResponse != null && requestPage == pageNum) {
                                    // Here pageNum equals requestPage: page 1 replaces rows and
                                    // later pages append.
                                    if (pageNum > 1) {
                                        getAdapter().addData(listResponse.getList());
                                    } else {
                                        getAdapter().setData(listResponse.getList());
                                    }
                                    contentLayout.getRecyclerView().setPage(pageNum, listResponse.getTotalpages());
                                    // The empty state is chosen only when the adapter holds no
                                    // rows at all.
                                    if (getAdapter().getItemCount() < 1) {
                                        contentLayout.a();
                                    }
                                }
                            }
                        } else {
                            // Error code 0 and other codes show the description with the error
                            // view, 1 takes the key listener back and calls refreshKey(), and 2
                            // asks the user to log in again.
                            int resultError = result.getErrorcode();
                            switch (resultError) {
                                case 0:
                                    dismissProgress();
                                    contentLayout.b();
                                    getController().showMessage(result.getDescription());
                                    break;
                                case 1:
                                    // The listener is set back to this fragment before refreshKey,
                                    // so onSuccess calls loadCoupons again for the same pageNum.
                                    keyManager.setListener(BaseParkTicketFragment.this);
                                    keyManager.refreshKey();
                                    break;
                                case 2:
                                    dismissProgress();
                                    contentLayout.b();
                                    showReloginDialog(result.getDescription());
                                    break;
                                default:
                                    dismissProgress();
                                    contentLayout.b();
                                    getController().showMessage(result.getDescription());
                                    break;
                            }
                        }

                    } else {
                        // Null body, such as a non-2xx reply: dismisses the progress and calls
                        // contentLayout.b().
                        dismissProgress();
                        contentLayout.b();
                    }
                }

                @Override
                public void onFailure(Call<BaseResponse> call, Throwable t) {
                    dismissProgress();
                    LogUtils.logDebug(className, t.getMessage());
                    // UI work only while the activity exists and is not finishing; loaded coupons
                    // stay, and the error state is used only when the list is empty.
                    if (getActivity() != null && !getActivity().isFinishing()) {
                        if (getAdapter().getItemCount() < 1) {
                            contentLayout.b();
                        }
                        DialogUtils.createNoticeDialog(getActivity(), "获取停车券列表失败", "请检查网络连接").show();
                    }
                }
            });

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Event 286 reloads from page 1; every other code is ignored.
     */
    protected void handleEvent(MessageEvent event) {
        switch (event.getCode()) {
            case 286:
                loadPage(1);
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(MessageEvent event) {
        if (null != event) {
            handleEvent(event);
        }
    }

    @Override
    public void onDestroy() {
        // Stops key callbacks into a destroyed fragment; the null check covers a fragment whose
        // initData never ran.
        if (keyManager != null) {
            keyManager.setListener(null);
        }
        super.onDestroy();
    }

}
