/*
 * Carries the state of one vehicle's parking record (plate data, the lot, timing counters, amounts
 * and VIP status) as a mutable serializable bean. Every field is private and paired with one
 * getter and one setter that copy the value straight in or out, with no checks and no derived
 * values. Related-looking fields such as payment, paymenttotal and paypreferential, or
 * hodingsecond and hodingtime, are never computed from one another, so keeping them consistent
 * rests on whoever fills the object. Unset text fields read as null and unset counters as 0.
 */
package com.zenvetia.fhcloudpark.model;

import java.io.Serializable;

public class VehicleInfo implements Serializable {
    /**
     * 认证状态
     */
    private String authenticatedstate;

    /**
     * 业务类型
     */
    private String businesstype;

    /**
     * 免费秒数
     */
    private int freesecond;

    /**
     * 免费时间
     */
    private int freetime;

    /**
     * 停放秒数
     */
    private int hodingsecond;

    /**
     * 停放时间
     */
    private int hodingtime;

    /**
     * 号牌号码
     */
    private String hphm;

    /**
     * 号牌种类
     */
    private String hpzl;


    /**
     * 是否是VIP
     */
    private String is_vip;

    /**
     * 是否自动扣费
     */
    private String isautopay;


    /**
     * 最后缴费时间
     */
    private String lastpaytime;

    /**
     * 停车场业务类型
     */
    private String parkbusinesstype;

    /**
     * 停车场车位号
     */
    private String parklotnum;

    /**
     * 停车场名称
     */
    private String parkname;


    /**
     * 停车场编号
     */
    private String parkpointid;

    /**
     * 停车场状态
     */
    private String parkstate;

    /**
     * 停车时长
     */
    private String parktimestr;

    /**
     * 支付金额
     */
    private int payment;

    /**
     * 支付总金额
     */
    private int paymenttotal;

    /**
     * 支付优惠
     */
    private int paypreferential;

    /**
     * 费率类型
     */
    private String ratetype;

    /**
     * 欠费次数
     */
    private int repaycount;

    /**
     * 警告欠费次数
     */
    private int repaycount_warn_hphm;

    /**
     * uuid has no comment of its own and is held as plain text; nothing here generates or checks
     * it, so it stays null until setUuid is called.
     */
    private String uuid;

    /**
     * VIP结束日期
     */
    private String vipenddate;

    public String getAuthenticatedstate() {
        return authenticatedstate;
    }

    public String getBusinesstype() {
        return businesstype;
    }

    /**
     * freesecond and freetime are separate ints; neither getter computes one from the other, so a
     * caller that updates only one leaves the pair out of step.
     */
    public int getFreesecond() {
        return freesecond;
    }

    public int getFreetime() {
        return freetime;
    }

    /**
     * The same holds for hodingsecond and hodingtime: each getter returns only its own stored int.
     */
    public int getHodingsecond() {
        return hodingsecond;
    }

    public int getHodingtime() {
        return hodingtime;
    }

    public String getHphm() {
        return hphm;
    }

    public String getHpzl() {
        return hpzl;
    }

    /**
     * is_vip and isautopay are strings rather than booleans, so their getters hand back the raw
     * stored text, null included.
     */
    public String getIs_vip() {
        return is_vip;
    }

    public String getIsautopay() {
        return isautopay;
    }

    public String getLastpaytime() {
        return lastpaytime;
    }

    public String getParkbusinesstype() {
        return parkbusinesstype;
    }

    public String getParklotnum() {
        return parklotnum;
    }

    public String getParkname() {
        return parkname;
    }

    public String getParkpointid() {
        return parkpointid;
    }

    public String getParkstate() {
        return parkstate;
    }

    /**
     * parktimestr is a ready-made text duration; it is not rebuilt from the second counters when
     * those change.
     */
    public String getParktimestr() {
        return parktimestr;
    }

    public int getPayment() {
        return payment;
    }

    /**
     * paymenttotal is stored, not summed from payment and paypreferential; as an int it caps at
     * Integer.MAX_VALUE, and the setters accept negatives.
     */
    public int getPaymenttotal() {
        return paymenttotal;
    }

    public int getPaypreferential() {
        return paypreferential;
    }

    public String getRatetype() {
        return ratetype;
    }

    public int getRepaycount() {
        return repaycount;
    }

    /**
     * repaycount_warn_hphm is a count kept apart from repaycount; no setter holds the two in any
     * order or bound.
     */
    public int getRepaycount_warn_hphm() {
        return repaycount_warn_hphm;
    }

    public String getUuid() {
        return uuid;
    }

    /**
     * vipenddate is text, so any end date arrives unparsed and is not compared with the current
     * time here.
     */
    public String getVipenddate() {
        return vipenddate;
    }

    public void setAuthenticatedstate(String authenticatedstate) {
        this.authenticatedstate = authenticatedstate;
    }

    public void setBusinesstype(String businesstype) {
        this.businesstype = businesstype;
    }

    public void setFreesecond(int freesecond) {
        this.freesecond = freesecond;
    }

    public void setFreetime(int freetime) {
        this.freetime = freetime;
    }

    public void setHodingsecond(int hodingsecond) {
        this.hodingsecond = hodingsecond;
    }

    public void setHodingtime(int hodingtime) {
        this.hodingtime = hodingtime;
    }

    public void setHphm(String hphm) {
        this.hphm = hphm;
    }

    public void setHpzl(String hpzl) {
        this.hpzl = hpzl;
    }

    public void setIs_vip(String is_vip) {
        this.is_vip = is_vip;
    }

    public void setIsautopay(String isautopay) {
        this.isautopay = isautopay;
    }

    public void setLastpaytime(String lastpaytime) {
        this.lastpaytime = lastpaytime;
    }

    public void setParkbusinesstype(String parkbusinesstype) {
        this.parkbusinesstype = parkbusinesstype;
    }

    public void setParklotnum(String parklotnum) {
        this.parklotnum = parklotnum;
    }

    public void setParkname(String parkname) {
        this.parkname = parkname;
    }

    public void setParkpointid(String parkpointid) {
        this.parkpointid = parkpointid;
    }

    public void setParkstate(String parkstate) {
        this.parkstate = parkstate;
    }

    public void setParktimestr(String parktimestr) {
        this.parktimestr = parktimestr;
    }

    public void setPayment(int payment) {
        this.payment = payment;
    }

    public void setPaymenttotal(int paymenttotal) {
        this.paymenttotal = paymenttotal;
    }

    public void setPaypreferential(int paypreferential) {
        this.paypreferential = paypreferential;
    }

    public void setRatetype(String ratetype) {
        this.ratetype = ratetype;
    }

    public void setRepaycount(int repaycount) {
        this.repaycount = repaycount;
    }

    public void setRepaycount_warn_hphm(int repaycount_warn_hphm) {
        this.repaycount_warn_hphm = repaycount_warn_hphm;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public void setVipenddate(String vipenddate) {
        this.vipenddate = vipenddate;
    }
}
