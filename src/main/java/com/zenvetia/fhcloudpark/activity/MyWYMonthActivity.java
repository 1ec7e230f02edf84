/*
 * Renews a monthly parking card. initData reads the current card from the "parkpotvipinfo" extra,
 * derives a per-month fee and a default start date, and prices the three preset tiles.
 * selectMonths is the one place that stores the chosen month count and refreshes the tiles, the
 * months label and the total. A date picker and SelectParkLotActivity change startDate and
 * parkpotid. onBtnPay only checks that a car park and a payment box are chosen, then reports the
 * payment as not completed.
 */
package com.zenvetia.fhcloudpark.activity;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.zenvetia.fhcloudpark.R;
import com.zenvetia.fhcloudpark.base.BaseActivity;
import com.zenvetia.fhcloudpark.model.ParkPotByItem;
import com.zenvetia.fhcloudpark.model.ParkpotVipInfoItem;
import com.zenvetia.fhcloudpark.utils.DateUtils;
import com.zenvetia.fhcloudpark.utils.MoneyFormatter;
import com.zenvetia.fhcloudpark.widget.SwipeBackLayout;
import com.zhy.autolayout.AutoLinearLayout;
import com.zhy.autolayout.AutoRelativeLayout;

import java.util.Calendar;

/**
 * 月卡续费：从在用月卡（extra "parkpotvipinfo"）进入，选停车场、起始日期和月数，按月卡月费计算金额。
 * 支付是计费服务（替身），订单保持未支付。
 */
public class MyWYMonthActivity extends BaseActivity {

    /**
     * Request code that onActivityResult matches to recognise the car-park picker's result.
     */
    private static final int REQUEST_PARKLOT = 1;
    /**
     * Month counts of the three preset tiles, ll_yk_1 to ll_yk_3 in order. initData and
     * selectMonths index it 0 to 2, so it must keep exactly three entries to match the three tile
     * arrays.
     */
    private static final int[] YK_MONTHS = {1, 3, 12};

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.title)
    TextView tbtitle;
    @BindView(R.id.tv_hphm)
    TextView tvHphm;
    @BindView(R.id.tv_tccyk)
    TextView tvTccyk;
    @BindView(R.id.rl_hphm)
    AutoRelativeLayout rlHphm;
    @BindView(R.id.tv_yk_1)
    TextView tvYk1;
    @BindView(R.id.tv_yk_money_1)
    TextView tvYkMoney1;
    @BindView(R.id.ll_yk_1)
    LinearLayout llYk1;
    @BindView(R.id.tv_yk_2)
    TextView tvYk2;
    @BindView(R.id.tv_yk_money_2)
    TextView tvYkMoney2;
    @BindView(R.id.ll_yk_2)
    LinearLayout llYk2;
    @BindView(R.id.tv_yk_3)
    TextView tvYk3;
    @BindView(R.id.tv_yk_money_3)
    TextView tvYkMoney3;
    @BindView(R.id.ll_yk_3)
    LinearLayout llYk3;
    @BindView(R.id.tv_by_startdate)
    TextView tvByStartdate;
    @BindView(R.id.btn_by_pay)
    Button btnByPay;
    @BindView(R.id.activity_main)
    AutoLinearLayout activityMain;
    @BindView(R.id.ll_by_startdate)
    AutoLinearLayout llByStartdate;
    @BindView(R.id.ll_select_parklot)
    AutoLinearLayout llSelectParkLot;
    @BindView(R.id.tv_select_parklot)
    TextView tvSelectParklot;
    @BindView(R.id.iv_selectpark_jt)
    ImageView ivSelectParkJt;
    @BindView(R.id.tv_by_selectmonth)
    TextView tvBySelectmonth;
    @BindView(R.id.ll_by_selectmonth)
    AutoLinearLayout llBySelectmonth;
    @BindView(R.id.iv_selectmonth_jt)
    ImageView ivSelectMonthJt;
    @BindView(R.id.iv_selectstartdate_jt)
    ImageView ivSelectStartDate;
    @BindView(R.id.tv_by_money)
    TextView tvByMoney;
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

    /**
     * Card the renewal starts from. It is null when the extra is missing; then the fee stays 0 and
     * no car park is preselected.
     */
    private ParkpotVipInfoItem vipInfo;
    /**
     * Id of the chosen car park, set from the card or from the picker; onBtnPay requires it to be
     * non-empty.
     */
    private String parkpotid;
    /**
     * Start date as yyyy-MM-dd text, which onByStartDateClick parses back.
     */
    private String startDate;
    /**
     * Fee for one month, in the unit MoneyFormatter.format takes; every price shown is this value
     * times a month count.
     */
    private int monthFee;
    /**
     * Currently selected month count, 1 to 12.
     */
    private int months;

    @Override
    public void initData(Bundle savedInstanceState) {
        setDragEdge(SwipeBackLayout.DragEdge.LEFT);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_arrow_white_24dp);
        getSupportActionBar().setTitle("");
        tbtitle.setText("月卡续费");

        vipInfo = (ParkpotVipInfoItem) getIntent().getSerializableExtra("parkpotvipinfo");
        // When the card is present, its fee for the whole term is divided by its month count with
        // integer division; for example vipfee 30000 over month 3 gives 10000 per month. A month
        // count of 0 or less keeps the whole fee as the price of one month.
        if (vipInfo != null) {
            tvHphm.setText(vipInfo.getHphm());
            parkpotid = vipInfo.getParkpotid();
            tvSelectParklot.setText(vipInfo.getParkpotname());
            // 月卡金额 vipfee 对应 month 个月
            monthFee = vipInfo.getMonth() > 0 ? vipInfo.getVipfee() / vipInfo.getMonth() : vipInfo.getVipfee();
            // 续费从原月卡到期的次日开始
            if (vipInfo.getVipenddate() != null && !vipInfo.getVipenddate().isEmpty()) {
                // Adds one day to the card's end date. If the end date is blank, startDate stays
                // null and the fallback below applies.
                startDate = DateUtils.offsetDate(vipInfo.getVipenddate(), 1);
            }
        }
        // Covers a missing card, a blank end date or an empty offsetDate result by starting from
        // today's date.
        if (startDate == null || startDate.isEmpty()) {
            startDate = DateUtils.formatNow("yyyy-MM-dd");
        }
        tvByStartdate.setText(startDate);
        // Parallel arrays, so tile i gets the label and price for YK_MONTHS[i]. With monthFee
        // 10000 the tiles show 10000, 30000 and 120000 before formatting.
        TextView[] names = {tvYk1, tvYk2, tvYk3};
        TextView[] moneys = {tvYkMoney1, tvYkMoney2, tvYkMoney3};
        for (int i = 0; i < YK_MONTHS.length; i++) {
            names[i].setText(YK_MONTHS[i] + "个月");
            moneys[i].setText(MoneyFormatter.format(monthFee * YK_MONTHS[i]) + "元");
        }
        // Preselects one month so the total is filled in before any tap.
        selectMonths(1);
    }

    /**
     * A month count outside YK_MONTHS leaves all three tiles unselected while the label and total
     * still update. For example, 2 from the dialog at a fee of 10000 gives 20000.
     */
    private void selectMonths(int months) {
        this.months = months;
        llYk1.setSelected(months == YK_MONTHS[0]);
        llYk2.setSelected(months == YK_MONTHS[1]);
        llYk3.setSelected(months == YK_MONTHS[2]);
        tvBySelectmonth.setText(months + "个月");
        tvByMoney.setText(MoneyFormatter.format(monthFee * months) + "元");
    }

    @OnClick(R.id.ll_yk_1)
    public void onYk1() {
        selectMonths(YK_MONTHS[0]);
    }

    @OnClick(R.id.ll_yk_2)
    public void onYk2() {
        selectMonths(YK_MONTHS[1]);
    }

    @OnClick(R.id.ll_yk_3)
    public void onYk3() {
        selectMonths(YK_MONTHS[2]);
    }

    @OnClick(R.id.ll_by_selectmonth)
    public void onBySelectMonth() {
        // Offers every count from 1 to 12. The dialog's index which starts at zero, so which + 1
        // is the month count.
        final String[] items = new String[12];
        for (int i = 0; i < items.length; i++) {
            items[i] = (i + 1) + "个月";
        }
        new AlertDialog.Builder(this).setTitle("选择月数").setItems(items, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                selectMonths(which + 1);
            }
        }).show();
    }

    @OnClick(R.id.ll_by_startdate)
    public void onByStartDateClick() {
        // Opens the picker at the current startDate. Calendar months start at zero, which is what
        // DatePickerDialog expects.
        Calendar c = Calendar.getInstance();
        c.setTime(DateUtils.parse(startDate, "yyyy-MM-dd"));
        new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                // The picker's month starts at zero, so 1 is added before formatting; month 0
                // becomes 01, in the same yyyy-MM-dd shape the rest of the screen parses.
                startDate = String.format("%04d-%02d-%02d", year, month + 1, dayOfMonth);
                tvByStartdate.setText(startDate);
            }
        }, c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH)).show();
    }

    @OnClick(R.id.ll_select_parklot)
    public void onSelectParkLotClick() {
        // The result comes back through onActivityResult under REQUEST_PARKLOT.
        startActivityForResult(new Intent(this, SelectParkLotActivity.class), REQUEST_PARKLOT);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick or a missing intent keeps the current car park.
        if (requestCode == REQUEST_PARKLOT && resultCode == Activity.RESULT_OK && data != null) {
            // Expects the picker to return the chosen car park under "parkpotinfo"; a null value
            // also keeps the current one.
            ParkPotByItem parkPot = (ParkPotByItem) data.getSerializableExtra("parkpotinfo");
            if (parkPot != null) {
                parkpotid = parkPot.getParkpotid();
                tvSelectParklot.setText(parkPot.getParkpotname());
            }
        }
    }

    @OnClick(R.id.btn_by_pay)
    public void onBtnPay() {
        // A car park is required. With no card extra and no pick, parkpotid is still null here.
        if (parkpotid == null || parkpotid.isEmpty()) {
            getController().showMessage("请选择停车场!");
            return;
        }
        // The three payment boxes are checked independently; any one being on passes this check.
        if (!cbPayYwt.isChecked() && !cbPayWxpay.isChecked() && !cbPayAlipay.isChecked()) {
            getController().showMessage("请选择支付方式!");
            return;
        }
        // 支付是计费服务（替身）：订单保持未支付
        getController().showMessage("支付未完成");
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_my_wy_month;
    }

    @Override
    public boolean isSwipeBackEnabled() {
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The Up arrow finishes the screen, and the item still reaches the base handler.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }
}
