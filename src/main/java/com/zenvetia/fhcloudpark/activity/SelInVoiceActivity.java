/*
 * Drives a screen where the user ticks payment records in a list and sees how many are chosen and
 * their summed payment, with the pay button enabled only while at least one is ticked. The running
 * state (selectedCount, selectAll, totalMoney) is updated by toggleItemSelect for single rows and
 * by toggleSelectAll for the whole list, and each change rewrites the count label, the money label
 * and the button. Each resume posts a signed account-info request. An error code of 1 in the reply
 * marks a pending action and asks the key manager for a new key. The KeyListener onSuccess
 * callback then repeats the request. A normal reply is decrypted with GlobalState.key, parsed into
 * a UserBean and handed to the shared user manager.
 */
package com.zenvetia.fhcloudpark.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.droidlover.xrecyclerview.XRecyclerContentLayout;
import cn.droidlover.xrecyclerview.XRecyclerView;
import cn.droidlover.xrecyclerview.c;

import com.zenvetia.fhcloudpark.R;
import com.zenvetia.fhcloudpark.account.KeyManager;
import com.zenvetia.fhcloudpark.account.UserManager;
import com.zenvetia.fhcloudpark.adapter.InVoiceRecordAdapter;
import com.zenvetia.fhcloudpark.base.BaseActivity;
import com.zenvetia.fhcloudpark.config.GlobalState;
import com.zenvetia.fhcloudpark.model.BaseResponse;
import com.zenvetia.fhcloudpark.model.InVoiceRecordInfoItem;
import com.zenvetia.fhcloudpark.model.UserBean;
import com.zenvetia.fhcloudpark.network.ApiClient;
import com.zenvetia.fhcloudpark.utils.DensityUtils;
import com.zenvetia.fhcloudpark.utils.JsonUtils;
import com.zenvetia.fhcloudpark.utils.LogUtils;
import com.zenvetia.fhcloudpark.utils.MoneyFormatter;
import com.zenvetia.fhcloudpark.utils.TripleDesCrypto;
import com.zenvetia.fhcloudpark.widget.LoadMoreFooter;
import com.zenvetia.fhcloudpark.widget.StateView;
import com.zenvetia.fhcloudpark.widget.SwipeBackLayout;
import com.zenvetia.fhcloudpark.widget.myrecyclerview.adapter.ScaleInAnimatorAdapter;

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

/**
 * Implements KeyListener so that results of keyManager.refreshKey arrive at onError and onSuccess.
 * Implements UserChangeListener for the registration made in setupViews.
 */
public class SelInVoiceActivity extends BaseActivity implements KeyManager.KeyListener, UserManager.UserChangeListener {
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.title)
    TextView tbtitle;
    @BindView(R.id.tv_top_tip)
    TextView tvTopTip;
    @BindView(R.id.contentLayout)
    XRecyclerContentLayout contentLayout;
    @BindView(R.id.activity_main)
    LinearLayout activityMain;
    @BindView(R.id.ll_top_tip)
    LinearLayout llTopTip;
    @BindView(R.id.iv_select_all)
    ImageView ivSelectAll;
    @BindView(R.id.tv_select_all)
    TextView tvSelectAll;
    @BindView(R.id.ll_left_select)
    LinearLayout llLeftSelect;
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
    @BindView(R.id.ll_invioice_bottom)
    LinearLayout llInvioiceBottom;
    private String mobileNum;
    private UserManager userBeanManager;
    private UserBean userBean;
    private KeyManager keyManager;
    private InVoiceRecordAdapter adapter;
    private int pageSize = 10;
    private int pageNum = 1;
    /**
     * Number of rows whose isSelect flag is true. Both toggle methods keep it in step with the
     * flags, and it feeds updatePayButton and tvSelectNum.
     */
    private int selectedCount = 0;
    /**
     * Mirrors the select-all icon. It becomes true only when every row is ticked, and any single
     * deselect clears it.
     */
    private boolean selectAll;
    private List<InVoiceRecordInfoItem> invoiceItems = new ArrayList<>();
    /**
     * Sum of getPayment over the ticked rows. It is rebuilt from scratch on each change, not
     * adjusted by one row.
     */
    private int totalMoney;
    /**
     * Only holds the payment last read inside the summing loops.
     */
    private int itemPayment;
    /**
     * 0 means nothing is waiting; KEY_DOWNLOADFAILED means an account fetch is waiting for a key
     * refresh to finish.
     */
    private int pendingAction;

    private static final int KEY_DOWNLOADFAILED = 1;

    @Override
    public void initViews() {
        super.initViews();
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        setDragEdge(SwipeBackLayout.DragEdge.LEFT);
        mobileNum = getUserName();
        keyManager = getApp().getKeyManager();
        // Registering here lets the outcome of refreshKey, started in fetchAccountInfo, come back
        // to onSuccess or onError in this activity.
        keyManager.setListener(this);

        setupToolbar();

        setupViews();

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Fetching on every resume refreshes account data when the user comes back from another
        // screen, such as the explanation page.
        fetchAccountInfo();
    }

    @Override
    public void onUserChanged(UserBean user) {
    }
    
    
    private void updatePayButton(int selectedCount) {
        if (selectedCount != 0) {
            btnPay.setEnabled(true);
        } else {
            btnPay.setEnabled(false);
        }
    }

    /**
     * Flips one row and then rebuilds the totals. Example with three rows paying 100, 250 and 50:
     * ticking the first two gives selectedCount 2 and totalMoney 350. Ticking the third gives 3,
     * which equals getItemCount, so select-all turns on and the total becomes 400.
     */
    private void toggleItemSelect(int position, InVoiceRecordInfoItem itemInfo, InVoiceRecordAdapter.ViewHolder holder) {

        if (!itemInfo.isSelect()) {
            selectedCount++;
            itemInfo.setSelect(true);
            // Select-all is set only when this tick completes the list. Ticking rows one by one
            // therefore ends in the same state as pressing select-all.
            if (selectedCount == adapter.getItemCount()) {
                selectAll = true;
                ivSelectAll.setImageResource(R.drawable.check_zf_checked);
            }
        } else {
            itemInfo.setSelect(false);
            selectedCount--;
            // Any untick clears select-all, even if select-all was never set.
            selectAll = false;
            ivSelectAll.setImageResource(R.drawable.check_zf_uncheck);
        }

        totalMoney = 0;
        // Indexes getDataSource up to getItemCount, so this relies on the adapter counting exactly
        // its data rows.
        for (int i = 0, size = adapter.getItemCount(); i < size; i++) {
            if (adapter.getDataSource().get(i).isSelect()) {
                itemPayment = adapter.getDataSource().get(i).getPayment();
                totalMoney += itemPayment;
            }
        }

        updatePayButton(selectedCount);
        tvSelectNum.setText(String.valueOf(selectedCount));
        tvMoney.setText(MoneyFormatter.formatMoney(totalMoney));
        // Redraws every row so the changed tick mark appears.
        adapter.notifyDataSetChanged();
    }

    private void setupToolbar() {

        setSupportActionBar(toolbar);
        // The back arrow shown here is handled as android.R.id.home in onOptionsItemSelected.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);//显示返回按钮
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_arrow_white_24dp);
        getSupportActionBar().setTitle("");//隐藏默认标题
        tbtitle.setText("选择开票金额");
    }

    private void setupViews() {
        // userBeanManager must be assigned here before any account-info reply arrives, since that
        // reply calls updateUser on it. onDestroy also uses it to unregister.
        userBeanManager = getApp().getMyUserBeanManager();
        userBean = userBeanManager.getUser();
        userBeanManager.addUserChangeListener(this);

        contentLayout.getRecyclerView().a(activity);



        adapter = new InVoiceRecordAdapter(activity);
        adapter.setRecItemClick(new c<InVoiceRecordInfoItem, InVoiceRecordAdapter.ViewHolder>() {
            @Override
            public void a(int position, InVoiceRecordInfoItem itemInfo, int clickPosition, InVoiceRecordAdapter.ViewHolder holder) {
                super.a(position, itemInfo, clickPosition, holder);
                // Only clickPosition 0 toggles the row; other click positions fall through with no
                // effect.
                switch (clickPosition) {

                    case 0:
                        toggleItemSelect(position, itemInfo, holder);
                        break;
                    default:
                        break;
                }
            }
        });

        // The recycler view shows the animator wrapper, but the selection code reads from and
        // notifies the inner adapter.
        animatorAdapter = new ScaleInAnimatorAdapter<>(adapter, contentLayout.getRecyclerView());
        contentLayout.getRecyclerView().setAdapter(animatorAdapter);
        contentLayout.getRecyclerView().a(new XRecyclerView.a_2() {
            @Override
            public void a() {
            }

            @Override
            public void a(int page) {
            }
        });
        View header = LayoutInflater.from(this).inflate(R.layout.header_sel_invoice, null, false);
        contentLayout.getRecyclerView().a(header);

        TextView tvRecord = (TextView) header.findViewById(R.id.tv_invoice_record);
        tvRecord.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });


        StateView emptyView = new StateView(this);

        emptyView.setMsg("没有开票数据");
        // The empty view shows only its main message and image, with no second line.
        emptyView.hideChildMsg();
        emptyView.setImage(R.drawable.bill_empty);
        contentLayout.c(emptyView);

        StateView errorView = new StateView(this);
        errorView.setMsg("数据加载错误");
        errorView.setChildMsg("点击重新刷新");
        errorView.setImage(R.drawable.ic_error_date);
        errorView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        contentLayout.b(errorView);


        contentLayout.a(View.inflate(activity, R.layout.view_loading, null));
        contentLayout.c();

        LoadMoreFooter loadMoreFooter = new LoadMoreFooter(this);
        contentLayout.getRecyclerView().setLoadMoreView(loadMoreFooter);
        contentLayout.getRecyclerView().setLoadMoreUIHandler(loadMoreFooter);
    }

    private ScaleInAnimatorAdapter animatorAdapter;

    /**
     * Chooses the branch from selectAll, not from the flags on the rows. Example: with payments
     * 100 and 250 and nothing ticked, it ticks both, sets selectedCount 2 and totalMoney 350. A
     * second press unticks both and zeroes everything. Does nothing before setupViews has created
     * the adapter.
     */
    public void toggleSelectAll() {
        if (adapter != null) {
            if (!selectAll) {
                totalMoney = 0;
                for (int i = 0, size = adapter.getItemCount(); i < size; i++) {
                    adapter.getDataSource().get(i).setSelect(true);
                    itemPayment = adapter.getDataSource().get(i).getPayment();
                    totalMoney += itemPayment;
                }

                selectedCount = adapter.getItemCount();
                tvMoney.setText(MoneyFormatter.formatMoney(totalMoney));
                ivSelectAll.setImageResource(R.drawable.check_zf_checked);
                selectAll = true;
            } else {
                // The unselect branch needs no summing loop, because the total is known to be
                // zero.
                for (int i = 0, size = adapter.getItemCount(); i < size; i++) {
                    adapter.getDataSource().get(i).setSelect(false);
                }

                selectedCount = 0;
                totalMoney = 0;
                itemPayment = 0;
                tvMoney.setText("0");
                ivSelectAll.setImageResource(R.drawable.check_zf_uncheck);
                selectAll = false;
            }
            adapter.notifyDataSetChanged();
            updatePayButton(selectedCount);
            tvSelectNum.setText(String.valueOf(selectedCount));
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        // Adds an item with id 0, group 0 and order 100. onOptionsItemSelected matches on this id
        // 0.
        MenuItem item = menu.add(0, 0, 100, "保存");
        item.setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);

        TextView textView = new TextView(this);
        // getItem(0) returns the item just added only when the menu held no items before this
        // call.
        MenuItem menuItem = menu.getItem(0);
        textView.setTextColor(getResources().getColor(R.color.text_blue));
        textView.setText("开票说明");
        textView.setTextSize(14);
        textView.setId(0);
        textView.setPadding(0, 0, DensityUtils.dp2px(this, 15), 0);
        menuItem.setActionView(textView);
        // Once an action view is set, taps reach this view and not onOptionsItemSelected, so the
        // view needs its own listener to open the explanation screen.
        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivityTo(InVoiceExplainActivity.class, new Intent());
            }
        });
        return super.onCreateOptionsMenu(menu);
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                // Finishes for the toolbar back arrow and then still passes the item to super.
                finish();
                break;
            case 0:
                startActivityTo(InVoiceExplainActivity.class, new Intent());
                break;
        }
        return super.onOptionsItemSelected(item);
    }


    @OnClick(R.id.ll_left_select)
    public void onLLSelectAll() {
        toggleSelectAll();
    }

    @OnClick(R.id.btn_pay)
    public void onNext() {
    }

    @Override
    public void onError(String msg, int code) {
        // Codes 0, 2 and 3 dismiss the progress indicator before showing a message, a re-login
        // dialog or an upgrade dialog. Any other code is ignored and leaves the progress indicator
        // up.
        switch (code) {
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
        }
    }

    @Override
    public void onSuccess() {
        // reload the account info that was waiting for the key
        if (pendingAction == KEY_DOWNLOADFAILED) {
            // The flag is cleared before refetching, so a later key success will not start another
            // fetch unless a new error code 1 sets the flag again.
            pendingAction = 0;
            fetchAccountInfo();
        }
    }

    private void fetchAccountInfo() {
        // The request's only parameter is the stored mobile number.
        Map<String, String> map = new HashMap<String, String>();
        map.put("mobilenum", mobileNum);
        try {
            // Signs the parameters with the current session id under the method name. If this
            // throws a JSONException, no request is sent.
            String parameter = ApiClient.buildSignedRequest(GlobalState.sessionid, "getAccountInfo", map);
            RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), parameter);
            ApiClient.getInstance(getApplicationContext()).getApi().getAccountInfo(body)
                    .enqueue(new Callback<BaseResponse>() {
                        @Override
                        public void onResponse(Call<BaseResponse> call, Response<BaseResponse> response) {

                            BaseResponse baseResponse = response.body();
                            // A null body is ignored entirely, so the progress indicator is not
                            // dismissed on this path.
                            if (baseResponse != null) {
                                // A result of 1 marks an error reply whose errorcode picks the
                                // handling. Codes other than 0, 1 and 2 are ignored.
                                if (baseResponse.getResult() == 1) {

                                    switch (baseResponse.getErrorcode()) {
                                        case 0:
                                            dismissProgress();
                                            delegate.showMessage(baseResponse.getDescription());
                                            break;
                                        case 1:
                                            // Code 1 leaves the progress indicator up while the
                                            // key is refreshed. onSuccess later sees this flag and
                                            // repeats the fetch.
                                            pendingAction = KEY_DOWNLOADFAILED;
                                            keyManager.refreshKey();
                                            break;
                                        case 2:
                                            dismissProgress();
                                            showReloginDialog(baseResponse.getDescription());
                                            break;
                                    }

                                } else {
                                    // Any result other than 1 is treated as success. The data is
                                    // decrypted with the global key only when it is present.
                                    if (baseResponse.getData() != null) {
                                        String object = TripleDesCrypto.decryptWithKey(baseResponse.getData(), GlobalState.key);

                                        // This local variable shadows the field, so the field
                                        // keeps the user read in setupViews. Only the manager
                                        // receives the new bean, and a failed parse leaves the
                                        // manager unchanged.
                                        UserBean userBean = JsonUtils.fromJson(object, UserBean.class);
                                        if (userBean != null) {
                                            userBeanManager.updateUser(userBean);
                                        }
                                    }


                                }
                            }
                        }

                        @Override
                        public void onFailure(Call<BaseResponse> call, Throwable t) {
                            // On a network or conversion failure, the progress indicator is
                            // dismissed and the message is only logged.
                            dismissProgress();
                            LogUtils.logDebug(className, t.getMessage());
                            if (!isFinishing()) {
                            }
                        }
                    });
        } catch (JSONException e) {
            // The exception is only printed; the progress indicator and pending state are left as
            // they were.
            e.printStackTrace();
        }

    }


    @Override
    public int getLayoutId() {
        return R.layout.activity_selinvoice;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with addUserChangeListener in setupViews, so the shared manager stops calling this
        // activity after it is destroyed.
        userBeanManager.removeUserChangeListener(this);
    }

    @Override
    public boolean isSwipeBackEnabled() {
        return true;
    }
}
