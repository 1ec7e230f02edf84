/*
 * Holds the request parameters of a payment order as text fields with plain accessors, and sits
 * inside YwtResponseData as its reqData. Every value, including amount, date and dateTime, is a
 * string, so no number or date parsing, rounding or range check happens here; the strings are
 * stored exactly as set.
 */
package com.zenvetia.fhcloudpark.model;

import java.io.Serializable;

public class YwtReqDataBean implements Serializable {

    /**
     * 交易金额
     */
    private String amount;

    /**
     * 支行号
     */
    private String branchNo;

    /**
     * 客户端IP
     */
    private String clientIP;

    /**
     * 本地交易日期
     */
    private String date;

    /**
     * 本地交易时间
     */
    private String dateTime;

    /**
     * 商户号
     */
    private String merchantNo;

    /**
     * 商户订单号
     */
    private String orderNo;


    /**
     * 支付通知URL
     */
    private String payNoticeUrl;

    /**
     * amount is text, so a value like 12.50 keeps its written form, and any formatting rule is up
     * to the code that sets it.
     */
    public String getAmount() {
        return amount;
    }

    public String getBranchNo() {
        return branchNo;
    }

    public String getClientIP() {
        return clientIP;
    }

    public String getDate() {
        return date;
    }

    public String getDateTime() {
        return dateTime;
    }

    public String getMerchantNo() {
        return merchantNo;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public String getPayNoticeUrl() {
        return payNoticeUrl;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public void setBranchNo(String branchNo) {
        this.branchNo = branchNo;
    }

    /**
     * The IP is stored unchecked; an empty or malformed address is accepted.
     */
    public void setClientIP(String clientIP) {
        this.clientIP = clientIP;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setDateTime(String dateTime) {
        this.dateTime = dateTime;
    }

    public void setMerchantNo(String merchantNo) {
        this.merchantNo = merchantNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public void setPayNoticeUrl(String payNoticeUrl) {
        this.payNoticeUrl = payNoticeUrl;
    }
}
