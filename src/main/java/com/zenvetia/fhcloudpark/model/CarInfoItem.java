/*
 * One vehicle record made of nine string fields with accessors and no logic. Every field, the
 * flag-like ones included, is a String, so states such as authentication or auto-pay are compared
 * as text and read null until set.
 */
package com.zenvetia.fhcloudpark.model;

import java.io.Serializable;

public class CarInfoItem implements Serializable {

    private String hphm; //车牌号
    private String hpzl; //号牌种类
    private String isauthenticated; // 认证状态
    private String isautopay; // 是否开通免密支付
    private String parklotnum; //车位号
    /**
     * Named parkpointid here, whereas BaseParkPotInfo uses parkpotid, so code that matches a car
     * to a parking point has to bridge the two names itself.
     */
    private String parkpointid; //停车点ID
    private String parkstate; //在停车场的停车状态
    /**
     * Kept as a string, so any arithmetic on the duration needs parsing by the caller.
     */
    private String parktime; //停车时长
    /**
     * A String like every other field here, and nothing checks its format.
     */
    private String uuid; //车辆ID

    public String getHphm() {
        return hphm;
    }

    public String getHpzl() {
        return hpzl;
    }

    public String getIsauthenticated() {
        return isauthenticated;
    }

    public String getIsautopay() {
        return isautopay;
    }

    public String getParklotnum() {
        return parklotnum;
    }

    public String getParkpointid() {
        return parkpointid;
    }

    public String getParkstate() {
        return parkstate;
    }

    public String getParktime() {
        return parktime;
    }

    public String getUuid() {
        return uuid;
    }

    public void setHphm(String hphm) {
        this.hphm = hphm;
    }

    public void setHpzl(String hpzl) {
        this.hpzl = hpzl;
    }

    public void setIsauthenticated(String isauthenticated) {
        this.isauthenticated = isauthenticated;
    }

    public void setIsautopay(String isautopay) {
        this.isautopay = isautopay;
    }

    public void setParklotnum(String parklotnum) {
        this.parklotnum = parklotnum;
    }

    public void setParkpointid(String parkpointid) {
        this.parkpointid = parkpointid;
    }

    public void setParkstate(String parkstate) {
        this.parkstate = parkstate;
    }

    public void setParktime(String parktime) {
        this.parktime = parktime;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }
}
