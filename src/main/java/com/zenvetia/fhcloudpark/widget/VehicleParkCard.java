/*
 * Renders one VehicleInfo as a banner card. The parkstate code picks between a waiting panel and
 * an in-parking panel, and the amounts and type codes set the fee labels and the pay button's text
 * and enabled state. createView inflates the layout and caches every child view, so it must run
 * before updateView, which only writes into those cached fields. One Handler and one countdown
 * Runnable are shared across binds: each updateView first cancels pending ticks, and the
 * timed-billing branch may restart a one-second countdown. A pay tap either recomputes the fee and
 * opens the pay screen, or passes the vehicle to the OnPayActionListener, depending on
 * businesstype.
 */
package com.zenvetia.fhcloudpark.widget;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenvetia.fhcloudpark.R;
import com.zenvetia.fhcloudpark.activity.ParkingRecordActivity;
import com.zenvetia.fhcloudpark.activity.PayParkingActivity;
import com.zenvetia.fhcloudpark.model.VehicleInfo;
import com.zenvetia.fhcloudpark.utils.DateUtils;
import com.zenvetia.fhcloudpark.utils.MoneyFormatter;
import com.zenvetia.fhcloudpark.utils.ParkingFeeCalculator;
import com.zenvetia.fhcloudpark.utils.RepeatTapGuard;
import com.zenvetia.fhcloudpark.widget.MyConvenientBanner.HolderContainer.BannerItemHolder;
import com.zhy.autolayout.AutoLinearLayout;

import java.text.ParseException;
import java.util.Date;

/**
 * One instance owns the views of one banner page. Every view field stays null until createView has
 * run.
 */
public class VehicleParkCard implements BannerItemHolder<VehicleInfo> {

    private View rootView;
    private TextView vehicleInfoText;
    private RelativeLayout itemLayout;
    private ImageView addCarImage;

    //待停车（parkstate 0）
    private LinearLayout carQfLayout;
    private LinearLayout rightLayout;
    //车牌号码
    private TextView carNumberText;
    //自动支付 - isautopay 0-手动 1-自动
    private Button openZdzfButton;
    private Button closeZdzfButton;
    //存在待缴费停车记录
    private Button noParkBjqfButton;

    //在停车
    private LinearLayout carViewLayout;
    private TextView hphmText;
    private Button bjqfButton;//是否有停车欠费
    private TextView jfTimeText;  //计费时间
    private View lineView;
    private ImageView leftLineImage;
    private TextView startDateText;  //入场时间
    private TextView parkTimeText;  //停车时长
    private TextView parkNameText;  //车场名称
    private ImageView dotLineImage;
    //合计
    private AutoLinearLayout paymentTotalLayout;
    private TextView paymentTotalText;
    //已支付
    private AutoLinearLayout hasPayLayout;
    private TextView hasPayText;
    //优惠劵
    private AutoLinearLayout payPreferentialLayout;
    private TextView payPreferentialText;
    //欠费
    private AutoLinearLayout qfLayout;
    private TextView repayText;
    private Button payButton;


    /**
     * Callbacks fired by taps on the card. Each call site checks actionListener for null, so a
     * card with no listener set simply skips them.
     */
    public interface OnPayActionListener {
        void onAutoPayOpen(VehicleInfo vehicleInfo);

        void onAutoPayClose(VehicleInfo vehicleInfo);

        void onPayClick(VehicleInfo vehicleInfo);
    }

    /**
     * Set through setActionListener and may stay null.
     */
    private OnPayActionListener actionListener;

    /**
     * The no-argument Handler binds to the Looper of the thread that builds the card. That thread
     * must have a Looper, and the posted ticks run on it and touch views.
     */
    Handler handler = new Handler();
    /**
     * Stays null until the timed-billing branch assigns it just before the first post. The
     * Runnable unboxes it, so it must be set before any tick runs.
     */
    private Long countdownSeconds; // 倒计时剩余秒数
    Runnable countdownRunnable = new Runnable() {
        @Override
        public void run() {
            // The post-decrement lowers the field before it is formatted. A countdown started at
            // 100 therefore shows 99 on its first tick, one second after the post.
            Long count = countdownSeconds--;
            //時钟格式化显示
            String totalTimeString = DateUtils.formatClock(countdownSeconds);
            String timeText = totalTimeString + " \u540e\u5c06\u7ee7\u7eed\u8ba1\u8d39";
            jfTimeText.setText(timeText);
            jfTimeText.invalidate();
            // The listener returns at once, so taps on the label do nothing. It is set again on
            // every tick.
            jfTimeText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    return;
                }
            });
            //repeat the same runnable code block again another 1 seconds
            // 'this' is referencing the Runnable object
            if (countdownSeconds > 0) {
                // Ticks repeat only while the count stays above zero. Starting at 2, the first
                // tick leaves 1 and re-posts; the second leaves 0 and falls to the else branch.
                handler.postDelayed(this, 1000);
            } else {  //倒计时结束
                // 显示缴费按钮并置灰不可用；隐藏计费时间label
                payButton.setVisibility(View.VISIBLE);
                setPayButtonEnabled(false);
                jfTimeText.setVisibility(View.GONE);
            }
        }
    };

    @Override
    public View createView(Context context) {
        //创建轮播页子视图
        rootView = LayoutInflater.from(context).inflate(R.layout.home_card_view_item_out, null, false);
        // Every lookup is cached here because updateView runs on each rebind and only reads these
        // fields.
        vehicleInfoText = rootView.findViewById(R.id.tv_vehicle_info);
        itemLayout = rootView.findViewById(R.id.rl_item);
        addCarImage = rootView.findViewById(R.id.iv_add_car);

        //0-待停车
        carQfLayout = rootView.findViewById(R.id.ll_carqf);
        rightLayout = rootView.findViewById(R.id.ll_right);
        carNumberText = rootView.findViewById(R.id.tv_car_number);
        openZdzfButton = rootView.findViewById(R.id.btn_open_zdzf);
        closeZdzfButton = rootView.findViewById(R.id.btn_close_zdzf);
        noParkBjqfButton = rootView.findViewById(R.id.btn_nopark_bjqf);

        //1-在停车
        carViewLayout = rootView.findViewById(R.id.ll_carview);
        hphmText = rootView.findViewById(R.id.tv_hphm);
        bjqfButton = rootView.findViewById(R.id.btn_bjqf);
        jfTimeText = rootView.findViewById(R.id.tv_info_jftime);
        lineView = rootView.findViewById(R.id.line);
        leftLineImage = rootView.findViewById(R.id.left_line);
        startDateText = rootView.findViewById(R.id.tv_info_startdate);
        parkTimeText = rootView.findViewById(R.id.tv_parktime);
        parkNameText = rootView.findViewById(R.id.tv_info_parkname);
        dotLineImage = rootView.findViewById(R.id.dotline);
        //合计
        paymentTotalLayout = rootView.findViewById(R.id.ll_info_paymenttotal);
        paymentTotalText = rootView.findViewById(R.id.tv_info_paymenttotal);
        //已支付
        hasPayLayout = rootView.findViewById(R.id.ll_info_haspay);
        hasPayText = rootView.findViewById(R.id.tv_info_haspay);
        //优惠劵
        payPreferentialLayout = rootView.findViewById(R.id.ll_info_paypreferential);
        payPreferentialText = rootView.findViewById(R.id.tv_info_paypreferential);
        //欠费
        qfLayout = rootView.findViewById(R.id.ll_info_qf);
        repayText = rootView.findViewById(R.id.tv_info_repay);
        //缴费按钮
        payButton = rootView.findViewById(R.id.bt_gopay);

        return rootView;
    }

    @Override
    public void updateView(Context context, int position, VehicleInfo info) {
        // Cancels ticks left over from the previous bind of this recycled card before any branch
        // below can post a new one.
        handler.removeCallbacks(countdownRunnable);
        // Plate and lot name are written for every state, including the waiting panel where
        // hphmText is hidden.
        hphmText.setText(info.getHphm()); //车牌号码
        parkNameText.setText(info.getParkname()); //车场名称

        // 0-待停车
        if (info.getParkstate().equals("0")) {
            carQfLayout.setVisibility(View.VISIBLE);
            carViewLayout.setVisibility(View.GONE);
            //车牌号码
            carNumberText.setText(info.getHphm());
            //自动支付按钮
            if (info.getIsautopay().equals("1")) { //自动支付（开启）
                //当前限制不显示
                openZdzfButton.setVisibility(View.GONE);
                closeZdzfButton.setVisibility(View.GONE);
            } else { //手动支付
                //当前限制不显示
                openZdzfButton.setVisibility(View.GONE);
                closeZdzfButton.setVisibility(View.GONE);
            }
            //开启自动支付
            openZdzfButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //auto true，显示关闭，隐藏开启
                    closeZdzfButton.setVisibility(View.VISIBLE);
                    openZdzfButton.setVisibility(View.GONE);
                    info.setIsautopay("1");
                    if(actionListener != null)
                        actionListener.onAutoPayOpen(info);
                }
            });
            //关闭自动支付
            closeZdzfButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //auto false，显示开启，隐藏关闭
                    closeZdzfButton.setVisibility(View.GONE);
                    openZdzfButton.setVisibility(View.VISIBLE);
                    info.setIsautopay("0");
                    if(actionListener != null)
                        actionListener.onAutoPayClose(info);
                }
            });

            // 存在待缴费停车记录
            if (info.getRepaycount() > 0) {
                noParkBjqfButton.setVisibility(View.VISIBLE);
                noParkBjqfButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // 去缴费记录
                        Intent intent = new Intent();
                        intent.setClass(context, ParkingRecordActivity.class);
                        intent.putExtra("type", 0);
                        context.startActivity(intent);
                    }
                });
            } else { //不存在待缴费停车记录
                noParkBjqfButton.setVisibility(View.GONE);
            }

        } else if (info.getParkstate().equals("1")) { //1-停车中
            carQfLayout.setVisibility(View.GONE);
            carViewLayout.setVisibility(View.VISIBLE);

            //存在待缴费停车记录
            if(info.getRepaycount() > 0) {
                bjqfButton.setVisibility(View.VISIBLE);
                bjqfButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // 去缴费记录
                        Intent intent = new Intent();
                        intent.setClass(context, ParkingRecordActivity.class);
                        intent.putExtra("type", 0);
                        context.startActivity(intent);
                    }
                });
            } else {  //不存在待缴费停车记录
                bjqfButton.setVisibility(View.GONE);
            }
            //格式化驶入时间
            if (info.getParktimestr() != null && !info.getParktimestr().isEmpty()) {
                String fromDate = "yyyy-MM-dd HH:mm:ss";
                String toDate = "yyyy-MM-dd HH:mm";
                String dateStr = info.getParktimestr();
                // 去驶入时间做格式化展示
                dateStr = DateUtils.reformat(dateStr,
                        fromDate, toDate);
                startDateText.setText(dateStr);
            }
            // 停车时长
            if (info.getHodingtime() != 0) {
                // 格式化停车时长
                String durationStr = DateUtils.formatDuration(info.getHodingtime());
                parkTimeText.setText(durationStr);
            } else {
                parkTimeText.setText("0\u5206");
            }

            // businesstype "1" always shows the total, paid and arrears rows before the amount
            // checks below.
            if (info.getBusinesstype().equals("1")) {
                //** label控件显示
                paymentTotalLayout.setVisibility(View.VISIBLE);  //合计
                hasPayLayout.setVisibility(View.VISIBLE); //已支付
                qfLayout.setVisibility(View.VISIBLE); //欠费

                //** 有实时停车应支付金额结果
                if (info.getPaymenttotal() > 0) {
                    //已支付金额
                    int hasPay = info.getPayment();
                    // Raises hodingsecond to freesecond when it is lower, so the subtraction below
                    // cannot go negative. The change is written back into info.
                    if (info.getFreesecond() > info.getHodingsecond())  //异常情况处理
                        info.setHodingsecond(info.getFreesecond());
                    //剩余免费秒数
                    int remainingTime = 180 - (info.getHodingsecond() - (int) info.getFreesecond());
                    String paymentString = MoneyFormatter.format(info.getPaymenttotal());
                    //应付金额格式化
                    paymentTotalText.setText(paymentString);
                    //已支付金额格式化
                    String hasPayString = MoneyFormatter.format(hasPay);
                    // The paid row stays visible either way; a zero payment shows the fixed
                    // empty-value text instead of a formatted amount.
                    if (hasPay > 0) {
                        hasPayText.setText(hasPayString);
                        hasPayLayout.setVisibility(View.VISIBLE);
                    } else {
                        hasPayText.setText("\u2014\u2014");
                        hasPayLayout.setVisibility(View.VISIBLE);
                    }

                    //优惠劵费用
                    String paypreferentialString = MoneyFormatter.format(info.getPaypreferential());
                    // A zero coupon amount shows the same empty-value text.
                    if (info.getPaypreferential() == 0) {
                        payPreferentialText.setText("\u2014\u2014");
                    } else {
                        payPreferentialText.setText(paypreferentialString);
                    }

                    //计算欠费金额与是否收费
                    if (info.getPaymenttotal() == info.getPaypreferential() + hasPay) { //欠费为0
                        repayText.setText("\u2014\u2014");
                        //根据车辆业务类型判断
                        if (info.getParkbusinesstype().equals("11") ||
                                (info.getParkbusinesstype().equals("12") && DateUtils.isExpired(info.getVipenddate()))) {
                            showPayAfterLeave();
                        } else {
                            resetPayStatus(info);
                        }
                    } else if (info.getPaymenttotal() > info.getPaypreferential() + hasPay) { //欠费大于0
                        // 根据欠费金额重新计算显示
                        String qfMoney = MoneyFormatter.format(info.getPaymenttotal() -
                                (hasPay + info.getPaypreferential()));
                        repayText.setText(qfMoney);
                        //根据车辆业务类型判断
                        if (info.getParkbusinesstype().equals("11") ||
                                (info.getParkbusinesstype().equals("12") && DateUtils.isExpired(info.getVipenddate()))) {
                            showPayAfterLeave();
                        } else {
                            resetPayStatus(info);
                        }
                    } else { //应支<优惠+已支付
                        //根据车辆业务类型判断
                        if (info.getParkbusinesstype().equals("11") ||
                                (info.getParkbusinesstype().equals("12") && DateUtils.isExpired(info.getVipenddate()))) {
                            showPayAfterLeave();
                        } else {
                            resetPayStatus(info);
                        }
                    }
                } else { //无结果返回
                    // No fee result: all four labels show the empty-value text before the button
                    // state is chosen by the same type test.
                    paymentTotalText.setText("\u2014\u2014");
                    hasPayText.setText("\u2014\u2014");
                    payPreferentialText.setText("\u2014\u2014");
                    repayText.setText("\u2014\u2014");
                    if (info.getBusinesstype().equals("1")) {
                        paymentTotalLayout.setVisibility(View.VISIBLE);  //合计
                        hasPayLayout.setVisibility(View.VISIBLE); //已支付
                        qfLayout.setVisibility(View.VISIBLE); //欠费
                    } else if (info.getBusinesstype().equals("2")) {  //计时计费
                        paymentTotalLayout.setVisibility(View.GONE);
                        hasPayLayout.setVisibility(View.GONE);
                        qfLayout.setVisibility(View.GONE);
                    }
                    //根据车辆业务类型判断
                    if (info.getParkbusinesstype().equals("11") ||
                            (info.getParkbusinesstype().equals("12") && DateUtils.isExpired(info.getVipenddate()))) {
                        showPayAfterLeave();
                    } else {
                        resetPayStatus(info);
                    }
                }

            } else if (info.getBusinesstype().equals("2")) {  //计时计费
                //** label控件隐藏
                paymentTotalLayout.setVisibility(View.GONE);
                qfLayout.setVisibility(View.GONE);
                if (info.getPayment() > 0) {  //已有支付金额
                    //已支付金额
                    int hasPay = info.getPayment();
                    if (info.getFreesecond() > info.getHodingsecond()) //异常情况处理
                        info.setHodingsecond(info.getFreesecond());
                    //剩余免费秒数
                    int remainingTime = 15 * 60 - (info.getHodingsecond() - (int) info.getFreesecond());
                    String paymentString = MoneyFormatter.format(info.getPaymenttotal());
                    paymentTotalText.setText(paymentString);
                    String hasPayString = MoneyFormatter.format(hasPay);
                    hasPayText.setText(hasPayString);
                    hasPayLayout.setVisibility(View.VISIBLE);
                    String paypreferentialString = MoneyFormatter.format(info.getPaypreferential());
                    if (info.getPaypreferential() == 0) {
                        payPreferentialText.setText("\u2014\u2014");
                    } else {
                        payPreferentialText.setText(paypreferentialString);
                    }
                    // 欠费永远为0
                    repayText.setText("\u2014\u2014");
                    // For type "11", or an expired "12", the pay button stays hidden while a
                    // countdown runs over the remaining window. Once the window has gone negative,
                    // an enabled pay button shows instead.
                    if (info.getParkbusinesstype().equals("11") ||
                            (info.getParkbusinesstype().equals("12") && DateUtils.isExpired(info.getVipenddate()))) {
                        payButton.setVisibility(View.GONE);
                        setPayButtonEnabled(false);
                        // 显示计费倒计时
                        jfTimeText.setVisibility(View.VISIBLE);
                        // A zero window still posts once. That tick drops the count below one and
                        // ends the countdown at once.
                        if (remainingTime >= 0) {
                            //免费时长
                            countdownSeconds = (long) remainingTime;
                            // The first tick runs one second later, and until then jfTimeText
                            // keeps its previous text.
                            handler.postDelayed(countdownRunnable, 1000);
                        } else {
                            payButton.setVisibility(View.VISIBLE);
                            payButton.setText("\u7acb\u5373\u652f\u4ed8");
                            setPayButtonEnabled(true);
                            handler.removeCallbacks(countdownRunnable);
                            jfTimeText.setVisibility(View.GONE);
                        }
                    } else {
                        resetPayStatus(info);
                    }
                } else { //无已支付金额
                    // No payment yet: every amount row is hidden. Type "11" or an expired "12"
                    // gets an enabled pay button, and the other types get the disabled state from
                    // resetPayStatus.
                    paymentTotalText.setText("\u2014\u2014");
                    hasPayText.setText("\u2014\u2014");
                    payPreferentialText.setText("\u2014\u2014");
                    repayText.setText("\u2014\u2014");
                    paymentTotalLayout.setVisibility(View.GONE);
                    hasPayLayout.setVisibility(View.GONE);
                    qfLayout.setVisibility(View.GONE);
                    //根据车辆业务类型判断
                    if (info.getParkbusinesstype().equals("11") ||
                            (info.getParkbusinesstype().equals("12") && DateUtils.isExpired(info.getVipenddate()))) {
                        payButton.setVisibility(View.VISIBLE);
                        setPayButtonEnabled(true);
                        payButton.setText("\u7acb\u5373\u652f\u4ed8");
                        jfTimeText.setVisibility(View.GONE);
                    } else {
                        resetPayStatus(info);
                    }
                }
            }
            // 缴费按钮点击
            payButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Returns early when the guard reports a repeat for this button id within 500.
                    if (RepeatTapGuard.isRepeatWithin(R.id.bt_gopay, 500))
                        return;

                    // businesstype "1" recomputes the fee locally. For type "12" with an expired
                    // vipenddate, billing starts at vipenddate rather than the entry time.
                    if (info.getBusinesstype().equals("1")) {
                        //指定支出时间
                        Date leaveDate = new Date();
                        //** 限时时间计费 会员到期后使用会员到期时间
                        Date parkTime = info.getParkbusinesstype().equals("12")
                                && DateUtils.isExpired(info.getVipenddate()) ?
                                DateUtils.parse(info.getVipenddate(), "yyyy-MM-dd HH:mm:ss") :
                                DateUtils.parse(info.getParktimestr(), "yyyy-MM-dd HH:mm:ss");
                        //指定支出时间
                        leaveDate = DateUtils.parse(DateUtils.nowCompact(), "yyyyMMddHHmmss");
                        // The exit time is taken as the current time, compact-formatted and parsed
                        // back. The catch below can only come from calcFeeByType, and if it fails
                        // no pay screen opens.
                        int sumMoney = 0;
                        try {
                            sumMoney = ParkingFeeCalculator.calcFeeByType(info.getRatetype(), parkTime, leaveDate, info.getHpzl());

                            //** 已支付金额 已支付优惠劵
                            int hasPay = info.getPayment();
                            int paypreferential = info.getPaypreferential();
                            //** 减去已缴费与优惠内容
                            sumMoney = sumMoney - (hasPay + paypreferential);

                            boolean ischangeMoney = false;
                            //金额重新计算
                            if (info.getPaymenttotal() != sumMoney + hasPay + paypreferential) {
                                ischangeMoney = true;
                                info.setPaymenttotal(sumMoney + hasPay + paypreferential);
                            } else
                                ischangeMoney = false;

                            //** 支付界面
                            Intent intent = new Intent();
                            // The pay screen receives the source flag 1, the formatted current
                            // time, the amount still due, the change flag and the updated info.
                            intent.setClass(context, PayParkingActivity.class);
                            intent.putExtra("from", 1);  //来源
                            String paytime = DateUtils.formatNow("yyyy-MM-dd HH:mm:ss");
                            intent.putExtra("paytime", paytime);
                            intent.putExtra("sumMoney", sumMoney);
                            //应付金额是否有计算误差
                            intent.putExtra("ischangeMoney", ischangeMoney);
                            intent.putExtra("vehicleInfo", info);
                            context.startActivity(intent);
                        } catch (ParseException e) {
                        }
                    } else if (info.getBusinesstype().equals("2")) {  //计时
                        // 支付
                        if(actionListener != null)
                            actionListener.onPayClick(info);
                    }
                }

            });

        }
    }

    /**
     * May be called before or after binding, since every callback is looked up at tap time.
     */
    public void setActionListener(OnPayActionListener actionListener) {
        this.actionListener = actionListener;
    }

    // 驶离后支付
    private void showPayAfterLeave() {
        // The button shows, disabled, with fixed text, and the countdown label is hidden. Pending
        // ticks were already removed at the start of updateView.
        payButton.setVisibility(View.VISIBLE);
        setPayButtonEnabled(false);
        payButton.setText("\u9a76\u79bb\u540e\u7f34\u8d39");
        jfTimeText.setVisibility(View.GONE);
    }

    // 初始化状态
    private void resetPayStatus(VehicleInfo info) {
        // Blanks all four amount labels, including any values the caller just wrote.
        paymentTotalText.setText("\u2014\u2014");
        hasPayText.setText("\u2014\u2014");
        payPreferentialText.setText("\u2014\u2014");
        repayText.setText("\u2014\u2014");
        // The button text comes from parkbusinesstype: "12", "13" and "14" each get their own
        // text, and any other code gets the default. A null type would throw, since switching on a
        // String calls its hashCode.
        String businessType = "";
        switch (info.getParkbusinesstype()) {
            //包月车辆 12
            case "12":
                businessType = "\u5305\u6708\u8f66\u8f86";
                break;
            //企业车辆 13
            case "13":
                businessType = "\u4f01\u4e1a\u8f66\u8f86";
                break;
            //产权车辆 14
            case "14":
                businessType = "\u4ea7\u6743\u8f66\u8f86";
                break;
            default:
                businessType = "\u7acb\u5373\u652f\u4ed8";
                break;
        }
        // Whatever the type, the button ends visible and disabled, with the countdown label
        // hidden.
        payButton.setVisibility(View.VISIBLE);
        payButton.setText(businessType);
        setPayButtonEnabled(false);
        jfTimeText.setVisibility(View.GONE);
    }

    // 设置缴费按钮状态
    private void setPayButtonEnabled(boolean flag) {
        // Enabled means white text and a tappable button; disabled means grey text and no taps.
        // Every button state change in this class goes through this method.
        if (flag) {
            payButton.setEnabled(true);
            payButton.setTextColor(Color.parseColor("#ffffff"));
        } else {
            payButton.setEnabled(false);
            payButton.setTextColor(Color.parseColor("#999999"));
        }
    }
}
