/*
 * Groups a signed payload: the nested YwtReqDataBean plus the charset, sign, signType and version
 * strings, each with a plain getter and setter. No signing or verification happens here, so after
 * reqData changes, the stored sign reflects only the last setSign call.
 */
package com.zenvetia.fhcloudpark.model;

import java.io.Serializable;

public class YwtResponseData implements Serializable {


    private String charset;

    /**
     * 请求参数
     */
    private YwtReqDataBean reqData;

    /**
     * 签名串
     */
    private String sign;
    /**
     * 签名类型
     */
    private String signType;

    /**
     * 接口版本号
     */
    private String version;

    public String getCharset() {
        return charset;
    }

    /**
     * Returns the stored nested bean itself, so edits made to it show up here.
     */
    public YwtReqDataBean getReqData() {
        return reqData;
    }

    public String getSign() {
        return sign;
    }

    public String getSignType() {
        return signType;
    }

    public String getVersion() {
        return version;
    }

    public void setCharset(String charset) {
        this.charset = charset;
    }

    public void setReqData(YwtReqDataBean reqData) {
        this.reqData = reqData;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    public void setSignType(String signType) {
        this.signType = signType;
    }

    public void setVersion(String version) {
        this.version = version;
    }
}
