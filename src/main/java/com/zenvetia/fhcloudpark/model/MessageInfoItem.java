/*
 * One message record: id, text, image, url, time, type and phone number as strings, plus isRead
 * and sessionId as ints. Accessors are plain, and no logic ties a message to a session.
 */
package com.zenvetia.fhcloudpark.model;

import java.io.Serializable;

public class MessageInfoItem implements Serializable {

    /**
     * isRead is an int rather than a boolean, so callers compare its numeric value; it reads 0
     * until set.
     */
    private int isRead;
    /**
     * msgId is a String while sessionId is an int, so matching messages by id means string
     * equality, not numeric comparison.
     */
    private String msgId;
    private String msgImage;
    private String msgTime;
    private String msgUrl;
    private String msgtype;
    private String phoneNumber;
    private int sessionId;
    private String text;

    public int getIsRead() {
        return isRead;
    }

    public String getMsgId() {
        return msgId;
    }

    public String getMsgImage() {
        return msgImage;
    }

    public String getMsgTime() {
        return msgTime;
    }

    public String getMsgUrl() {
        return msgUrl;
    }

    public String getMsgtype() {
        return msgtype;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public int getSessionId() {
        return sessionId;
    }

    public String getText() {
        return text;
    }

    public void setIsRead(int isRead) {
        this.isRead = isRead;
    }

    public void setMsgId(String msgId) {
        this.msgId = msgId;
    }

    public void setMsgImage(String msgImage) {
        this.msgImage = msgImage;
    }

    public void setMsgTime(String msgTime) {
        this.msgTime = msgTime;
    }

    public void setMsgUrl(String msgUrl) {
        this.msgUrl = msgUrl;
    }

    public void setMsgtype(String msgtype) {
        this.msgtype = msgtype;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    public void setSessionId(int sessionId) {
        this.sessionId = sessionId;
    }

    public void setText(String text) {
        this.text = text;
    }
}
