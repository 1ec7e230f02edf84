/*
 * Five values returned together: referral state and error info, server time and sessionkey as
 * strings, and sessionid as an int. There are plain accessors only, and nothing pairs sessionid
 * with sessionkey, so callers that store one must store the other themselves.
 */
package com.zenvetia.fhcloudpark.model;

import java.io.Serializable;

public class LogDataResponse implements Serializable {

    private String referral_errorinfo;
    private String referral_state;
    /**
     * servertime is kept as an unparsed string, so comparing it with local time needs parsing
     * first.
     */
    private String servertime;
    private int sessionid;
    private String sessionkey;

    public String getReferral_errorinfo() {
        return referral_errorinfo;
    }

    public String getReferral_state() {
        return referral_state;
    }

    public String getServertime() {
        return servertime;
    }

    public int getSessionid() {
        return sessionid;
    }

    public String getSessionkey() {
        return sessionkey;
    }

    public void setReferral_errorinfo(String referral_errorinfo) {
        this.referral_errorinfo = referral_errorinfo;
    }

    public void setReferral_state(String referral_state) {
        this.referral_state = referral_state;
    }

    public void setServertime(String servertime) {
        this.servertime = servertime;
    }

    public void setSessionid(int sessionid) {
        this.sessionid = sessionid;
    }

    public void setSessionkey(String sessionkey) {
        this.sessionkey = sessionkey;
    }
}
