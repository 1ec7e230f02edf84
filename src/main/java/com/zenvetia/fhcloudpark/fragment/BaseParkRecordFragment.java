/*
 * Shows one type of parking record as a paged list, fetched with a signed "getBusinessList"
 * request. For type "1" it also shows a bottom bar with select-all and pay controls. initData
 * reads the mobile number, registers as the KeyManager listener, builds the recycler view and its
 * state views, then asks for page 1. Every reload goes through loadPage, which stores the page and
 * calls loadParkRecords: pull-to-refresh, load-more, error-view taps and event 276.
 * loadParkRecords decrypts the reply and replaces or appends rows. On error code 1 it calls
 * refreshKey, and onSuccess then repeats the request for the stored page. Subclasses supply the
 * adapter, record type, footer choice and selection actions.
 */
package com.zenvetia.fhcloudpark.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import cn.droidlover.xrecyclerview.XRecyclerContentLayout;
import cn.droidlover.xrecyclerview.XRecyclerView;

import com.zenvetia.fhcloudpark.R;
import com.zenvetia.fhcloudpark.account.KeyManager;
import com.zenvetia.fhcloudpark.adapter.SimpleRecAdapter;
import com.zenvetia.fhcloudpark.base.BaseLazyFragment;
import com.zenvetia.fhcloudpark.config.GlobalState;
import com.zenvetia.fhcloudpark.event.MessageEvent;
import com.zenvetia.fhcloudpark.model.BaseResponse;
import com.zenvetia.fhcloudpark.model.ParkRecordListResponse;
import com.zenvetia.fhcloudpark.network.ApiClient;
import com.zenvetia.fhcloudpark.utils.DialogUtils;
import com.zenvetia.fhcloudpark.utils.JsonUtils;
import com.zenvetia.fhcloudpark.utils.LogUtils;
import com.zenvetia.fhcloudpark.utils.RepeatTapGuard;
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

public abstract class BaseParkRecordFragment extends BaseLazyFragment implements KeyManager.KeyListener {

    /**
     * Shared key manager from the app; this fragment becomes its listener so refreshKey results
     * arrive in onSuccess and onError.
     */
    protected KeyManager keyManager;
    /**
     * Read from getUserInfo in initData; sent as "mobilenum" and passed to showUpgradeDialog.
     */
    protected String mobileNum;
    /**
     * Page index of the latest request, starting at 1. Each request captures it for its response
     * handler to decide between replacing and appending rows, so it must be set before
     * loadParkRecords runs.
     */
    protected int pageNum;
    protected static int pageSize = 10;
    @BindView(R.id.contentLayout)
    XRecyclerContentLayout contentLayout;
    /**
     * Animated wrapper around getAdapter(); the recycler view holds this wrapper, while response
     * handlers change data through the inner adapter.
     */
    private ScaleInAnimatorAdapter adapter;
    /**
     * Host activity, cast in onAttach; notifyContentChanged reports counts to it.
     */
    private OnContentChangeListener listener;
    @BindView(R.id.tv_select)
    TextView tvSelect;
    @BindView(R.id.tv_select_num)
    TextView tvSelectNum;
    @BindView(R.id.tv_sum)
    TextView tvSum;
    @BindView(R.id.tv_money)
    TextView tvMoney;
    @BindView(R.id.btn_pay)
    Button btnPay;
    @BindView(R.id.ll_left_select)
    LinearLayout llSelectAll;
    @BindView(R.id.iv_select_all)
    ImageView ivSelectAll;
    @BindView(R.id.tv_select_all)
    TextView tvSelectAll;
    /**
     * Bottom select/pay bar, made visible only for record type "1" when the list has rows.
     */
    @BindView(R.id.ll_mycollection_bottom_dialog)
    LinearLayout llMycollectionBottomDialog;

    /**
     * Expected to return the same adapter every time: setupRecyclerView wraps it once, and the response
     * handlers fill, count and append to it through this getter.
     */
    public abstract SimpleRecAdapter getAdapter();

    /**
     * Called first in setupRecyclerView, before any adapter or listener is installed, so a
     * subclass can set a layout manager or decorations.
     */
    public abstract void bindRecyclerView(XRecyclerView recyclerView);

    /**
     * Sent as "type" and compared with "1" through equals, so a null return throws
     * NullPointerException; "1" selects the payable-record empty view and the pay bar.
     */
    public abstract String getRecordType();

    /**
     * When true, setupRecyclerView installs a LoadMoreFooterNormal as the load-more footer.
     */
    public abstract boolean usesLoadMoreFooter();

    /**
     * Invoked from the select-all row, whose click listener is set after each non-empty type-"1"
     * response.
     */
    public abstract void toggleSelectAll();

    /**
     * Reached from the pay button only when RepeatTapGuard does not report a repeat tap.
     */
    public abstract void paySelected();

    /**
     * Called after each first-page reload from refresh, the error view and event 276, so the
     * selection never refers to rows that were replaced.
     */
    public abstract void resetSelection();

    @Override
    public void initData(Bundle savedInstanceState) {
        mobileNum = getUserInfo();

        // The listener is registered before any request so that key callbacks reach this fragment.
        // setupRecyclerView must run before loadPage(1) because the response handler uses the adapter and
        // state views it sets up.
        keyManager = getFHParkApp().getKeyManager();
        keyManager.setListener(this);
        setupRecyclerView();
        loadPage(1);
    }

    /**
     * KeyListener failure callback: 0 shows the message, 2 opens the re-login dialog and 3 the
     * upgrade dialog; any other code does nothing, not even dismissProgress.
     */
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
        // Re-sends the request for the current pageNum after a key refresh, so the page that
        // failed is fetched again instead of restarting at page 1.
        loadParkRecords();
    }

    @Override
    public boolean isEventBusEnabled() {
        return true;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_base_parkrecord_pager;
    }

    /**
     * Throws NullPointerException if the fragment is not attached yet, since listener is set only
     * in onAttach.
     */
    public void notifyContentChanged(int count) {
        listener.onContentChanged(count);

    }

    @Override
    public void onAttach(Activity activity) {
        // A host that does not implement OnContentChangeListener fails attachment with a
        // ClassCastException naming the activity class.
        super.onAttach(activity);
        try {
            listener = (OnContentChangeListener) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.getClass()
                    .getSimpleName() + " must implement OnContentChangeListener");
        }
    }

    public interface OnContentChangeListener {
        void onContentChanged(int count);
    }

    /**
     * The page is stored before the request, because the request captures it and the callback
     * compares it with 1 to choose between replacing and appending.
     */
    public void loadPage(int pageNum) {
        this.pageNum = pageNum;
        loadParkRecords();

    }

    /**
     * Protected so subclasses can handle more codes; codes other than 276 are ignored.
     */
    protected void handleEvent(MessageEvent event) {
        switch (event.getCode()) {
            // Event 276 reloads from the first page and then calls resetSelection().
            case 276:
                loadPage(1);
                resetSelection();
                break;
        }
    }

    /**
     * MAIN thread mode delivers events on the UI thread, where handleEvent touches views; null
     * events are dropped.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(MessageEvent event) {
        if (null != event) {
            handleEvent(event);
        }
    }


    private void setupRecyclerView() {
        bindRecyclerView(contentLayout.getRecyclerView());
        // Wraps the same adapter that the response handlers fill later through getAdapter().
        adapter = new ScaleInAnimatorAdapter<>(getAdapter(), contentLayout.getRecyclerView());
        contentLayout.getRecyclerView().setAdapter(adapter);
        // Refresh reloads page 1 and calls resetSelection(); load-more passes the requested page straight
        // to loadPage.
        contentLayout.getRecyclerView().a(new XRecyclerView.a_2() {

            @Override
            public void a() {
                loadPage(1);
                resetSelection();
            }

            @Override
            public void a(int page) {
                loadPage(page);
            }
        });
        contentLayout.a(View.inflate(getContext(), R.layout.view_loading, null));
        contentLayout.c();
        StateView emptyView = new StateView(getContext());
        // Type "1" gets the payable-records image and text; every other type gets the general
        // parking-record ones.
        if (getRecordType().equals("1")) {
            emptyView.setImage(R.drawable.pic_wuzhangdan);
            emptyView.setMsg("你没有需要支付的记录~");
        } else {
            emptyView.setImage(R.drawable.pic_jilu);
            emptyView.setMsg("你没有停车记录~");
        }
        emptyView.hideChildMsg();
        contentLayout.c(emptyView);
        StateView errorView = new StateView(getContext());
        errorView.setMsg("数据加载错误");
        errorView.setChildMsg("点击重新刷新");
        errorView.setImage(R.drawable.ic_error_date);
        // A tap calls contentLayout.c(), the same call made after the loading view was set, then
        // reloads page 1 and clears the selection.
        errorView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                contentLayout.c();
                loadPage(1);
                resetSelection();
            }
        });
        contentLayout.b(errorView);
        // One LoadMoreFooterNormal instance serves as both the footer view and its UI handler.
        if (usesLoadMoreFooter()) {
            LoadMoreFooterNormal normal = new LoadMoreFooterNormal(getContext());
            contentLayout.getRecyclerView().setLoadMoreView(normal);
            contentLayout.getRecyclerView().setLoadMoreUIHandler(normal);
        }
    }


    /**
     * 获取停车记录
     */
    private void loadParkRecords() {
        Map<String, String> contentMap = new HashMap<String, String>();

        // Every field is a string; for example pageNum 3 becomes "3".
        contentMap.put("mobilenum", mobileNum);
        contentMap.put("type", getRecordType());
        contentMap.put("pagenum", "" + pageNum);
        contentMap.put("pagesize", "10");
        String requestString;
        try {
            // If building the signed request throws JSONException, the catch only prints the
            // trace, so no request is sent and the list is left as it was.
            requestString = ApiClient.buildSignedRequest(GlobalState.sessionid, "getBusinessList", contentMap);
            RequestBody requestBody = RequestBody.
                    create(MediaType.
                                    parse("application/json; charset=utf-8"),
                            requestString);
            Call<BaseResponse> call = ApiClient.getInstance(getActivity()).getApi().
                    P(requestBody);
            // Taken before enqueue so the callback uses the page this request asked for. For
            // example, if loadPage(2) is followed by loadPage(1) before the reply, page 2's rows
            // are still appended.
            final int requestPage = pageNum;
            call.enqueue(new Callback<BaseResponse>() {
                @Override
                public void onResponse(Call<BaseResponse> call, Response<BaseResponse> response) {
                    // Retrofit gives a null body for non-2xx responses; those show the error view.
                    BaseResponse result = response.body();
                    if (result != null) {
                        int resultCode = result.getResult();
                        // Any result other than 1 is handled as data; 1 leads to the error-code
                        // switch.
                        if (resultCode != 1) {
                            String data = result.getData();
                            // A data reply with a null data field changes nothing, and the
                            // progress is not dismissed.
                            if (data != null) {
                                dismissProgress();
                                // Decrypted with the current GlobalState.key, then parsed as JSON;
                                // a null parse result leaves the list unchanged.
                                String decoded = TripleDesCrypto.decryptWithKey(data, GlobalState.key);
                                LogUtils.logDebug("data", decoded);
                                ParkRecordListResponse listResponse = JsonUtils.fromJson(decoded, ParkRecordListResponse.class);
                                if (listResponse != null) {

                                    // Page 1 replaces the adapter's rows; any later page appends
                                    // to them.
                                    if (requestPage > 1) {
                                        getAdapter().addData(listResponse.getList());

                                    } else {
                                        getAdapter().setData(listResponse.getList());
                                    }
                                    // Passes the requested page and the server's total page count
                                    // to the recycler view.
                                    contentLayout.getRecyclerView().setPage(requestPage, listResponse.getTotalpages());

                                    // Counts all accumulated rows, not only this page, so it is
                                    // empty only after a replace with an empty list.
                                    if (getAdapter().getItemCount() < 1) {
                                        contentLayout.a();
                                        llMycollectionBottomDialog.setVisibility(View.GONE);
                                        if (getRecordType().equals("1")) {
                                            notifyContentChanged(0);
                                        }
                                    } else if (getRecordType().equals("1")) {
                                        llMycollectionBottomDialog.setVisibility(View.VISIBLE);
                                        // Reports the server's total, not the adapter count; for
                                        // example, 10 rows shown of a totalcount of 23 sends 23.
                                        notifyContentChanged(listResponse.getTotalcount());
                                        // Both click listeners are set again on each non-empty
                                        // type-"1" response, replacing the earlier ones.
                                        llSelectAll.setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View view) {
                                                toggleSelectAll();
                                            }
                                        });
                                        btnPay.setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View view) {
                                                // A second tap on btn_pay that the guard reports
                                                // within 500 shows a toast instead of paying.
                                                if (RepeatTapGuard.isRepeatWithin(R.id.btn_pay, 500)) {
                                                    getController().showMessage("您点击太快了!");
                                                } else {
                                                    paySelected();
                                                }
                                            }
                                        });
                                    } else {
                                        llMycollectionBottomDialog.setVisibility(View.GONE);
                                    }
                                }
                            }
                        } else {
                            // Error code 0 and other codes show the server description with the
                            // error view, 1 takes the key listener back and calls refreshKey(),
                            // and 2 asks the user to log in again.
                            int resultError = result.getErrorcode();
                            switch (resultError) {
                                case 0:
                                    dismissProgress();
                                    contentLayout.b();
                                    getController().showMessage(result.getDescription());
                                    break;
                                case 1:
                                    // The listener is set back to this fragment before refreshKey,
                                    // so its onSuccess repeats this request and its onError
                                    // reports the failure here.
                                    keyManager.setListener(BaseParkRecordFragment.this);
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
                    // UI work only while the activity exists and is not finishing; rows already
                    // loaded stay, and the error state is used only when the list is empty.
                    if (getActivity() != null && !getActivity().isFinishing()) {
                        if (getAdapter().getItemCount() < 1) {
                            contentLayout.b();
                        }
                        DialogUtils.createNoticeDialog(getActivity(), "获取停车记录失败", "请检查网络连接").show();
                    }
                }
            });

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
