/*
 * Holds one activity record as plain get/set pairs with no logic: an integer id plus name, info,
 * image, date and join fields, all kept as strings exactly as set. Nothing here parses or checks
 * the date strings, so comparing or ordering them is left to callers.
 */
package com.zenvetia.fhcloudpark.model;

import java.io.Serializable;

public class ActivityNowResponse implements Serializable {

    private String activitydate;
    /**
     * The only numeric field; as a primitive it reads 0 until set, so an unset id and an id of 0
     * look the same.
     */
    private int activityid;
    private String activityimg;
    private String activityinfo;
    private String activityname;
    /**
     * Start and end each come in two string forms (startdate/startdatestr, enddate/enddatestr),
     * and nothing keeps a pair in step, so setting one leaves the other unchanged.
     */
    private String enddate;
    private String enddatestr;
    /**
     * A String rather than a boolean, so callers compare its text, and it stays null until set.
     */
    private String is_join;
    private String startdate;
    private String startdatestr;

    public String getActivitydate() {
        return activitydate;
    }

    public int getActivityid() {
        return activityid;
    }

    public String getActivityimg() {
        return activityimg;
    }

    public String getActivityinfo() {
        return activityinfo;
    }

    public String getActivityname() {
        return activityname;
    }

    public String getEnddate() {
        return enddate;
    }

    public String getEnddatestr() {
        return enddatestr;
    }

    public String getIs_join() {
        return is_join;
    }

    public String getStartdate() {
        return startdate;
    }

    public String getStartdatestr() {
        return startdatestr;
    }

    public void setActivitydate(String activitydate) {
        this.activitydate = activitydate;
    }

    public void setActivityid(int activityid) {
        this.activityid = activityid;
    }

    public void setActivityimg(String activityimg) {
        this.activityimg = activityimg;
    }

    public void setActivityinfo(String activityinfo) {
        this.activityinfo = activityinfo;
    }

    public void setActivityname(String activityname) {
        this.activityname = activityname;
    }

    public void setEnddate(String enddate) {
        this.enddate = enddate;
    }

    public void setEnddatestr(String enddatestr) {
        this.enddatestr = enddatestr;
    }

    public void setIs_join(String is_join) {
        this.is_join = is_join;
    }

    public void setStartdate(String startdate) {
        this.startdate = startdate;
    }

    public void setStartdatestr(String startdatestr) {
        this.startdatestr = startdatestr;
    }
}
