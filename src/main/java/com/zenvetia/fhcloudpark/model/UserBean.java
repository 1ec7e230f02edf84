/*
 * Holds one user's account profile as a mutable, serializable value: each private field is read
 * through its getter and replaced through its setter, with no validation, conversion or
 * cross-field rule, so whatever a caller stores comes back unchanged. Text fields start as null
 * and numeric fields as 0 until set, so a bean whose setters were never called reports 0 points, 0
 * coupons and a 0 balance rather than an absent value.
 */
package com.zenvetia.fhcloudpark.model;

import java.io.Serializable;

public class UserBean implements Serializable {
    /**
     * Kept as text, not parsed as a date, so any format or null passes through untouched.
     */
    private String birthday;

    /**
     * 优惠券数量
     */
    private int couponnum;

    /**
     * 头像地址
     */
    private String headsimgpath;

    /**
     * 是否签到过
     */
    private String is_sign;

    /**
     * 消息推送
     */
    private int messagepush;

    /**
     * 电话号码
     */
    private String mobilenum;

    /**
     * 用户昵称
     */
    private String nickname;

    /**
     * 积分
     */
    private int points;

    /**
     * 优惠支付
     */
    private String preferentialpay;

    /**
     * 注册时间
     */
    private String regtime;

    /**
     * 性别
     */
    private int sex;

    /**
     * 短信通知
     */
    private int sms;

    /**
     * 系统余额
     */
    private int sysbalance;

    /**
     * 账户编号
     */
    private int accountid;

    /**
     * accountid is an int, so an unset bean and an account numbered 0 look the same to callers.
     */
    public int getAccountid() {
        return accountid;
    }

    public String getBirthday() {
        return birthday;
    }

    public int getCouponnum() {
        return couponnum;
    }

    public String getHeadsimgpath() {
        return headsimgpath;
    }

    /**
     * Returns the flag as the raw string that was stored; no boolean mapping is applied, so
     * callers must compare text.
     */
    public String getIs_sign() {
        return is_sign;
    }

    public int getMessagepush() {
        return messagepush;
    }

    public String getMobilenum() {
        return mobilenum;
    }

    public String getNickname() {
        return nickname;
    }

    public int getPoints() {
        return points;
    }

    public String getPreferentialpay() {
        return preferentialpay;
    }

    public String getRegtime() {
        return regtime;
    }

    public int getSex() {
        return sex;
    }

    public int getSms() {
        return sms;
    }

    public int getSysbalance() {
        return sysbalance;
    }

    public void setAccountid(int accountid) {
        this.accountid = accountid;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public void setCouponnum(int couponnum) {
        this.couponnum = couponnum;
    }

    public void setHeadsimgpath(String headsimgpath) {
        this.headsimgpath = headsimgpath;
    }

    public void setIs_sign(String is_sign) {
        this.is_sign = is_sign;
    }

    public void setMessagepush(int messagepush) {
        this.messagepush = messagepush;
    }

    public void setMobilenum(String mobilenum) {
        this.mobilenum = mobilenum;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setPoints(int points) {
        this.points = points;
    }

    public void setPreferentialpay(String preferentialpay) {
        this.preferentialpay = preferentialpay;
    }

    public void setRegtime(String regtime) {
        this.regtime = regtime;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public void setSms(int sms) {
        this.sms = sms;
    }

    /**
     * Stores the balance as given; negative values are not rejected.
     */
    public void setSysbalance(int sysbalance) {
        this.sysbalance = sysbalance;
    }
}
