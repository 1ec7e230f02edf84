/*
 * Pays parking fees, either for one vehicle's current stay or for a set of selected unpaid
 * records, as chosen by the "from" extra. initData fills in the subject, time, total, balance and
 * coupon count. It makes the four payment rows act as one choice through selectPayMode and
 * preselects balance when it covers the total. Pressing pay either sends a balance payment to the
 * server through payFromBalance or, for the other methods, leaves the order unpaid. The static
 * mHandler that receives pushed results exists from initData until onDestroy.
 */
package com.zenvetia.fhcloudpark.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.javonlee.dragpointview.view.DragPointView;
import com.zenvetia.fhcloudpark.R;
import com.zenvetia.fhcloudpark.base.BaseActivity;
import com.zenvetia.fhcloudpark.config.GlobalState;
import com.zenvetia.fhcloudpark.model.BaseResponse;
import com.zenvetia.fhcloudpark.model.ParkRecordInfoItem;
import com.zenvetia.fhcloudpark.model.PayParkInfoItem;
import com.zenvetia.fhcloudpark.model.UserBean;
import com.zenvetia.fhcloudpark.model.VehicleInfo;
import com.zenvetia.fhcloudpark.network.ApiClient;
import com.zenvetia.fhcloudpark.utils.DateUtils;
import com.zenvetia.fhcloudpark.utils.DialogUtils;
import com.zenvetia.fhcloudpark.utils.JsonUtils;
import com.zenvetia.fhcloudpark.utils.MoneyFormatter;
import com.zenvetia.fhcloudpark.widget.SwipeBackLayout;

import org.json.JSONException;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 停车缴费：from 1 为一辆车的当前停车（vehicleInfo、paytime、sumMoney、ischangeMoney），
 * from 2 为选中的多条欠费记录（selParkRecordList、sumMoney）。支付方式四选一；
 * 支付结果由推送送到 mHandler（21 成功，22 失败）。
 */
public class PayParkingActivity extends BaseActivity {

    /** 推送服务（DemoIntentService）把支付结果发到这里；界面不在时为 null。 */
    public static Handler mHandler;

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.title)
    TextView tbtitle;
    @BindView(R.id.tv_pay_subject)
    TextView tvPaySubject;
    @BindView(R.id.tv_pay_total)
    TextView tvPayTotal;
    @BindView(R.id.tv_coupon_name)
    TextView tvCouponName;
    @BindView(R.id.ll_pay_coupon)
    LinearLayout llPayCoupon;
    @BindView(R.id.iv_pay_balance)
    ImageView ivPayBalance;
    @BindView(R.id.tv_pay_balance_name)
    TextView tvPayBalanceName;
    @BindView(R.id.tv_pay_balance)
    TextView tvPayBalance;
    @BindView(R.id.cb_pay_balance)
    CheckBox cbPayBalance;
    @BindView(R.id.rl_pay_balance)
    RelativeLayout rlPayBalance;
    @BindView(R.id.iv_pay_wxpay)
    ImageView ivPayWxpay;
    @BindView(R.id.tv_pay_wxpay_name)
    TextView tvPayWxpayName;
    @BindView(R.id.tv_pay_wxpay)
    TextView tvPayWxpay;
    @BindView(R.id.cb_pay_wxpay)
    CheckBox cbPayWxpay;
    @BindView(R.id.rl_pay_wxpay)
    RelativeLayout rlPayWxpay;
    @BindView(R.id.iv_pay_alipay)
    ImageView ivPayAlipay;
    @BindView(R.id.tv_pay_alipay_name)
    TextView tvPayAlipayName;
    @BindView(R.id.tv_pay_alipay)
    TextView tvPayAlipay;
    @BindView(R.id.cb_pay_alipay)
    CheckBox cbPayAlipay;
    @BindView(R.id.rl_pay_alipay)
    RelativeLayout rlPayAlipay;
    @BindView(R.id.btn_pay_pay)
    Button btnPayPay;
    @BindView(R.id.tv_pay_time)
    TextView tvPayTime;
    @BindView(R.id.iv_pay_ywt)
    ImageView ivPayYwt;
    @BindView(R.id.tv_pay_ywt_name)
    TextView tvPayYwtName;
    @BindView(R.id.tv_pay_ywt)
    TextView tvPayYwt;
    @BindView(R.id.cb_pay_ywt)
    CheckBox cbPayYwt;
    @BindView(R.id.rl_pay_ywt)
    RelativeLayout rlPayYwt;
    @BindView(R.id.drag_coupon_count)
    DragPointView dragCouponCount;
    @BindView(R.id.tv_pay_coupon)
    TextView tvPayCoupon;
    @BindView(R.id.cb_select_coupon)
    CheckBox cbSelectCoupon;

    /**
     * Amount to pay, from the "sumMoney" extra and 0 if absent. It is compared directly with
     * balance, so both share one unit.
     */
    private int sumMoney;
    /**
     * Account balance from the user bean; it stays 0 when no user is loaded.
     */
    private int balance;
    /**
     * Balance, WeChat, Alipay and ywt boxes, in that order. selectPayMode indexes into this array,
     * so the order must match the rows array.
     */
    private CheckBox[] payBoxes;

    /**
     * Handler bound to the main looper, so a result posted from any thread can still touch the UI.
     * It holds the activity weakly, so a queued message does not keep a closed screen alive.
     */
    private static class PayHandler extends Handler {
        private final WeakReference<PayParkingActivity> ref;

        PayHandler(PayParkingActivity activity) {
            super(Looper.getMainLooper());
            ref = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            PayParkingActivity activity = ref.get();
            // The activity has already been collected, so the message is dropped.
            if (activity == null) return;
            switch (msg.what) {
                // 21 means paid: it shows a message and closes the screen. 22 only shows a failure
                // and keeps the screen open for another try. Any other code is ignored.
                case 21:
                    activity.getController().showMessage("支付成功!");
                    activity.finish();
                    break;
                case 22:
                    activity.getController().showMessage("支付失败!");
                    break;
            }
        }
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        setDragEdge(SwipeBackLayout.DragEdge.LEFT);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_arrow_white_24dp);
        getSupportActionBar().setTitle("");
        tbtitle.setText("停车缴费");
        // Published before the extras are read, so a result pushed early still finds this screen.
        mHandler = new PayHandler(this);

        sumMoney = getIntent().getIntExtra("sumMoney", 0);
        // Any value other than 2, including a missing extra, is treated as the single-vehicle
        // case.
        if (getIntent().getIntExtra("from", 1) == 2) {
            // The subject counts the records: three selected records show (3笔), and a missing list
            // shows 0.
            List<ParkRecordInfoItem> records = (List<ParkRecordInfoItem>) getIntent().getSerializableExtra("selParkRecordList");
            tvPaySubject.setText("停车缴费(" + (records == null ? 0 : records.size()) + "笔)");
            // Selected records carry no single pay time, so the current time is shown instead.
            tvPayTime.setText(DateUtils.formatNow("yyyy-MM-dd HH:mm:ss"));
        } else {
            VehicleInfo vehicleInfo = (VehicleInfo) getIntent().getSerializableExtra("vehicleInfo");
            tvPaySubject.setText("停车缴费 " + (vehicleInfo == null ? "" : vehicleInfo.getHphm()));
            // In the from-1 case the caller supplies the pay-time text; it is null if the extra is
            // missing.
            tvPayTime.setText(getIntent().getStringExtra("paytime"));
        }
        tvPayTotal.setText(MoneyFormatter.format(sumMoney) + "元");

        UserBean userBean = getUserBean();
        if (userBean != null) {
            balance = userBean.getSysbalance();
            tvPayCoupon.setText(userBean.getCouponnum() + "张可用");
        }
        tvPayBalance.setText("可用余额" + MoneyFormatter.format(balance) + "元");

        // 四种支付方式互斥：点哪一行就只选中哪一行
        payBoxes = new CheckBox[]{cbPayBalance, cbPayWxpay, cbPayAlipay, cbPayYwt};
        // Same order as payBoxes, so row i checks box i. The index is copied into a final local so
        // the listener can use it.
        View[] rows = {rlPayBalance, rlPayWxpay, rlPayAlipay, rlPayYwt};
        for (int i = 0; i < rows.length; i++) {
            final int index = i;
            rows[i].setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    selectPayMode(index);
                }
            });
        }
        // Balance is preselected only when it covers the total. Balance 500 with a total of 800
        // selects WeChat (index 1) instead. With no user loaded, balance is 0, so balance is
        // chosen only for a total of 0.
        selectPayMode(balance >= sumMoney ? 0 : 1);
    }

    /**
     * Checks only the box at index and clears the others; an index outside 0 to 3 clears all four.
     */
    private void selectPayMode(int index) {
        for (int i = 0; i < payBoxes.length; i++) {
            payBoxes[i].setChecked(i == index);
        }
    }

    @OnClick(R.id.btn_pay_pay)
    public void btnPayClick() {
        // Balance is tested first. The total is re-checked here because the user can tick balance
        // by hand even when it falls short.
        if (cbPayBalance.isChecked()) {
            if (balance < sumMoney) {
                getController().showMessage("余额不足，请选择其他支付方式!");
                return;
            }
            payFromBalance();
            return;
        } else if (!cbPayWxpay.isChecked() && !cbPayAlipay.isChecked() && !cbPayYwt.isChecked()) {
            getController().showMessage("请选择支付方式!");
            return;
        }
        // 微信、支付宝、一网通是计费服务（替身）：订单保持未支付，结果只会经推送到达 mHandler
        getController().showMessage("支付未完成");
    }

    /** 余额支付：把要付的停车记录（from 1 为这辆车的当前停车，from 2 为选中的记录）交给服务器扣款。 */
    private void payFromBalance() {
        // Builds one entry for each stay to pay, each entry holding its uuid and amount.
        List<PayParkInfoItem> items = new ArrayList<>();
        if (getIntent().getIntExtra("from", 1) == 2) {
            for (ParkRecordInfoItem record : (List<ParkRecordInfoItem>) getIntent().getSerializableExtra("selParkRecordList")) {
                PayParkInfoItem item = new PayParkInfoItem();
                item.setUuid(record.getUuid());
                // Pays what is still owed: total minus amount already paid minus discount, for
                // example 1000 - 300 - 200 = 500. These amounts come from the records, not from
                // sumMoney.
                item.setPayment(record.getPaymenttotal() - record.getPayment() - record.getPaypreferential());
                items.add(item);
            }
        } else {
            // The single-vehicle case sends the whole sumMoney together with the vehicle's
            // business type, which the from-2 entries do not set.
            VehicleInfo vehicleInfo = (VehicleInfo) getIntent().getSerializableExtra("vehicleInfo");
            PayParkInfoItem item = new PayParkInfoItem();
            item.setUuid(vehicleInfo.getUuid());
            item.setBusinesstype(vehicleInfo.getBusinesstype());
            item.setPayment(sumMoney);
            items.add(item);
        }
        Map<String, String> params = new HashMap<>();
        // The request carries the account's mobile number and the entries serialised as JSON.
        params.put("mobilenum", getUserName());
        params.put("list", JsonUtils.toJson(items));
        try {
            // Signing uses the current session id and the toPay method name. If it throws
            // JSONException the request is never sent; the progress dialog is shown only after
            // this line, so none is left open.
            String json = ApiClient.buildSignedRequest(GlobalState.sessionid, "toPay", params);
            RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);
            showProgressDialog("正在支付...");
            ApiClient.getInstance(getApplicationContext()).getApi().postBody(body).enqueue(new Callback<BaseResponse>() {
                @Override
                public void onFailure(Call<BaseResponse> call, Throwable t) {
                    dismissProgress();
                    // The callback can arrive after the user has left; no dialog is built on a
                    // finishing activity.
                    if (!isFinishing())
                        DialogUtils.createNoticeDialog(PayParkingActivity.this, "支付失败", "请检查网络连接").show();
                }

                @Override
                public void onResponse(Call<BaseResponse> call, Response<BaseResponse> response) {
                    dismissProgress();
                    BaseResponse baseData = response.body();
                    // A null body, as Retrofit gives for a non-2xx response, ends silently, with
                    // only the progress dialog closed.
                    if (baseData == null) return;
                    // Result 1 is the server's error case and shows its description. Every other
                    // result is taken as paid and closes the screen, the same outcome as message
                    // 21.
                    if (baseData.getResult() == 1) {
                        getController().showMessage(baseData.getDescription());
                    } else {
                        getController().showMessage("支付成功!");
                        finish();
                    }
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the static handler so that results pushed after this screen closes are not
        // delivered to it.
        mHandler = null;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_pay_parking;
    }

    @Override
    public boolean isSwipeBackEnabled() {
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The Up arrow finishes the screen; the item also reaches the base handler.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }
}
