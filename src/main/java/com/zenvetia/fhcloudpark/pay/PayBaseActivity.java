package com.zenvetia.fhcloudpark.pay;

import android.os.Bundle;

import com.zenvetia.fhcloudpark.base.BaseActivity;

/**
 * 支付界面的基类（充值）：子类在 initActivity 里完成初始化。
 */
public abstract class PayBaseActivity extends BaseActivity {

    public abstract void initActivity(Bundle savedInstanceState);

    @Override
    public void initData(Bundle savedInstanceState) {
        initActivity(savedInstanceState);
    }

    /**
     * Alipay's client is a billing service that can't be had here: the order stays unpaid and the
     * page says so.
     */
    public void startAlipay(String subject, String body, String tradeNo, String totalFee,
                            String appId, String privateKey, String notifyUrl) {
        getController().showMessage("支付未完成");
    }
}
