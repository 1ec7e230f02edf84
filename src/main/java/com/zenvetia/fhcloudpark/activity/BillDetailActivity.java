/*
 * Shows one transaction, received as the serializable "billInfo" Intent extra. initData reads the
 * extra, sets up the toolbar, then fills the detail views from the bill's fields. The pay-mode
 * code picks the icon and label, and the transaction type picks the amount's sign, color and
 * status text. Date and time strings are reformatted for display. Tapping the refund row opens
 * ApplyRefundActivity, and the home button closes the screen; if no bill was passed, only the
 * toolbar is set up.
 */
package com.zenvetia.fhcloudpark.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.method.LinkMovementMethod;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.zenvetia.fhcloudpark.R;
import com.zenvetia.fhcloudpark.base.BaseActivity;
import com.zenvetia.fhcloudpark.model.BillInfoItem;
import com.zenvetia.fhcloudpark.utils.DateUtils;
import com.zenvetia.fhcloudpark.utils.MoneyFormatter;
import com.zenvetia.fhcloudpark.widget.SwipeBackLayout;

import java.text.DecimalFormat;

public class BillDetailActivity extends BaseActivity {
    @BindView(R.id.iv_paymode)
    ImageView ivPaymode;
    @BindView(R.id.tv_paymode)
    TextView tvPaymode;
    @BindView(R.id.tv_paymode_name)
    TextView tvPaymodeName;
    @BindView(R.id.tv_second_paymode)
    TextView tvSecondPaymode;
    @BindView(R.id.transmoney)
    TextView transmoney;
    @BindView(R.id.tv_zdjg)
    TextView tvZdjg;
    @BindView(R.id.tv_msg)
    TextView tvMsg;
    @BindView(R.id.tv_transdetail)
    TextView tvTransdetail;
    @BindView(R.id.tv_transtime)
    TextView tvTranstime;
    @BindView(R.id.ll_orderno)
    LinearLayout llOrderNo;
    @BindView(R.id.tv_orderno)
    TextView tvOrderno;
    @BindView(R.id.tv_transid)
    TextView tvTransid;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.title)
    TextView tbtitle;
    @BindView(R.id.rl_refund)
    RelativeLayout rlRefund;
    @BindView(R.id.rl_norefund)
    RelativeLayout rlNoRefund;
    @BindView(R.id.activity_main)
    LinearLayout activityMain;
    @BindView(R.id.ll_paymode)
    LinearLayout llPaymode;
    /**
     * Null when the Intent has no "billInfo" extra; showBillDetail then leaves every detail view
     * as laid out.
     */
    private BillInfoItem billInfo;
    @Override
    public int getLayoutId() {
        return R.layout.activity_bill_detail;
    }

    @Override
    public void initViews() {
        super.initViews();
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // isSwipeBackEnabled returns true, and the swipe is taken from the left edge.
        setDragEdge(SwipeBackLayout.DragEdge.LEFT);
        if (getIntent() != null) {
            billInfo = (BillInfoItem) getIntent().getSerializableExtra("billInfo");
        }
        // Despite its name, this onSuccess only configures the toolbar and title. It must run
        // after binding so that toolbar and tbtitle are set.
        onSuccess();
        showBillDetail();
    }

    @Override
    public boolean isSwipeBackEnabled() {
        return true;
    }
    private void onSuccess(){
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_arrow_white_24dp);
        getSupportActionBar().setTitle("");
        tbtitle.setText("账单详情");
    }
    private void showBillDetail() {
        if (billInfo != null) {
            // Codes "1" to "4" each choose an icon and label, and any other code shows the same as
            // "1". Every branch makes the order-number row visible.
            switch (billInfo.getPaymode()) {
                case "1":
                    ivPaymode.setImageResource(R.drawable.icon_tingchefei);
                    tvPaymode.setText("钱包余额");
                    tvPaymodeName.setText("付款方式");
                    tvSecondPaymode.setText("钱包余额");
                    llOrderNo.setVisibility(View.VISIBLE);
                    break;
                case "2":
                    ivPaymode.setImageResource(R.drawable.pic_weixin);
                    tvPaymode.setText("微信支付");
                    tvPaymodeName.setText("付款方式");
                    tvSecondPaymode.setText("微信支付");
                    llOrderNo.setVisibility(View.VISIBLE);
                    break;
                case "3":
                    ivPaymode.setImageResource(R.drawable.pic_zhifubao);
                    tvPaymode.setText("支付宝支付");
                    tvPaymodeName.setText("付款方式");
                    tvSecondPaymode.setText("支付宝支付");
                    llOrderNo.setVisibility(View.VISIBLE);
                    break;
                case "4":
                    ivPaymode.setImageResource(R.drawable.paytype_ywt_icon);
                    tvPaymode.setText("一网通银联卡支付");
                    tvPaymodeName.setText("付款方式");
                    tvSecondPaymode.setText("一网通银联卡支付");
                    llOrderNo.setVisibility(View.VISIBLE);
                    break;
                default:
                    ivPaymode.setImageResource(R.drawable.icon_tingchefei);
                    tvPaymode.setText("钱包余额");
                    tvPaymodeName.setText("付款方式");
                    tvSecondPaymode.setText("钱包余额");
                    llOrderNo.setVisibility(View.VISIBLE);
                    break;
            }
            // The amount is formatted by MoneyFormatter, parsed back and reformatted with two
            // decimals, so it always shows two places; if MoneyFormatter returned 12.5, the text
            // becomes "12.50". A result that is not a number makes parseDouble throw
            // NumberFormatException.
            String tranmoney = MoneyFormatter.format(billInfo.getTransmoney());
            DecimalFormat decimalFormat = new DecimalFormat("0.00");
            tranmoney= decimalFormat.format((Double.parseDouble(tranmoney)));
            // Type "1" shows the plain amount in one color. Types "2" and "3" prefix a plus sign,
            // and type "4" shows the plain amount; these three share a second color. Each of the
            // four hides the no-refund row, while any other type leaves the amount, status and row
            // as laid out.
            if (billInfo.getTranstype().equals("1")) {
                transmoney.setText(tranmoney);
                transmoney.setTextColor(Color.parseColor("#3540A5"));
                tvZdjg.setText("消费成功");
                rlNoRefund.setVisibility(View.GONE);
            } else if (billInfo.getTranstype().equals("2")) {
                transmoney.setText("+" + tranmoney);
                transmoney.setTextColor(Color.parseColor("#333333"));
                tvZdjg.setText("充值成功");
                rlNoRefund.setVisibility(View.GONE);
            } else if (billInfo.getTranstype().equals("3")) {
                transmoney.setText("+"+ tranmoney);
                transmoney.setTextColor(Color.parseColor("#333333"));
                tvZdjg.setText("退费成功");
                rlNoRefund.setVisibility(View.GONE);
            } else if (billInfo.getTranstype().equals("4")) {
                transmoney.setText(tranmoney);
                transmoney.setTextColor(Color.parseColor("#333333"));
                tvZdjg.setText("退款成功");
                rlNoRefund.setVisibility(View.GONE);
            }
            // Lets links inside tvMsg's text respond to taps.
            tvMsg.setMovementMethod(LinkMovementMethod.getInstance());
            tvTransdetail.setText(billInfo.getTransdetail());
            // Dates and times arrive compact and gain separators; for example, a time of 093015
            // becomes 09:30:15, and dates get dashes between year, month and day.
            String transdate= DateUtils.reformat(billInfo.getTransdate(),"yyyyMMdd","yyyy-MM-dd");
            String retransime=  DateUtils.reformat(billInfo.getTranstime(),"HHmmss","HH:mm:ss");
            tvTranstime.setText(transdate+" "+retransime);
            tvOrderno.setText(billInfo.getLsh());
            // Concatenating with an empty string turns the id into text, whatever type the getter
            // returns.
            tvTransid.setText(billInfo.getTransid() + "");
        }

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return super.onCreateOptionsMenu(menu);
    }

    /**
     * The toolbar's home button closes this screen, and the call still falls through to the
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

    /**
     * Opens the refund screen with an empty Intent, so no bill data goes with it.
     */
    @OnClick(R.id.rl_refund)
    public void rlRefund() {
        startActivityTo(ApplyRefundActivity.class,new Intent());
    }
}
