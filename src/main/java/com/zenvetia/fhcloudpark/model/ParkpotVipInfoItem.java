/*
 * Describes one vip entry: the pot by id and name, the hphm and hpzl strings, start and end dates
 * as strings, and int fields for fee, id, month, day count and time type. Each accessor touches
 * exactly one field, and nothing keeps month, dayDateNumber and the two date strings consistent
 * with each other.
 */
package com.zenvetia.fhcloudpark.model;

import java.io.Serializable;

public class ParkpotVipInfoItem implements Serializable {
    private int dayDateNumber;
    private String hphm;
    private String hpzl;
    private int month;
    private String parkpotid;
    private String parkpotname;
    /**
     * Both dates stay strings; comparing them or counting days between them requires parsing
     * outside this class.
     */
    private String vipenddate;
    private int vipfee;
    private int vipid;
    private String vipstartdate;
    /**
     * viptimetype is a bare int with no constants defined here, so its allowed values are fixed
     * wherever it is produced or read.
     */
    private int viptimetype;

    public int getDayDateNumber() {
        return dayDateNumber;
    }

    public String getHphm() {
        return hphm;
    }

    public String getHpzl() {
        return hpzl;
    }

    public int getMonth() {
        return month;
    }

    public String getParkpotid() {
        return parkpotid;
    }

    public String getParkpotname() {
        return parkpotname;
    }

    public String getVipenddate() {
        return vipenddate;
    }

    public int getVipfee() {
        return vipfee;
    }

    public int getVipid() {
        return vipid;
    }

    public String getVipstartdate() {
        return vipstartdate;
    }

    public int getViptimetype() {
        return viptimetype;
    }

    public void setDayDateNumber(int dayDateNumber) {
        this.dayDateNumber = dayDateNumber;
    }

    public void setHphm(String hphm) {
        this.hphm = hphm;
    }

    public void setHpzl(String hpzl) {
        this.hpzl = hpzl;
    }

    public void setMonth(int month) {
        this.month = month;
    }

    public void setParkpotid(String parkpotid) {
        this.parkpotid = parkpotid;
    }

    public void setParkpotname(String parkpotname) {
        this.parkpotname = parkpotname;
    }

    public void setVipenddate(String vipenddate) {
        this.vipenddate = vipenddate;
    }

    public void setVipfee(int vipfee) {
        this.vipfee = vipfee;
    }

    public void setVipid(int vipid) {
        this.vipid = vipid;
    }

    public void setVipstartdate(String vipstartdate) {
        this.vipstartdate = vipstartdate;
    }

    public void setViptimetype(int viptimetype) {
        this.viptimetype = viptimetype;
    }

}
