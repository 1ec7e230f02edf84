/*
 * Envelope holding a result code, an error code, a description, an md5 string and a data payload,
 * each mapped to the JSON key of the same name through Gson's @SerializedName. Every field carries
 * @Expose, so it is still read and written when Gson is built to include only exposed fields.
 */
package com.zenvetia.fhcloudpark.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class BaseResponse {
    /**
     * The payload is typed as a String, so any structured content inside it has to be parsed in a
     * second step rather than in the same Gson pass.
     */
    @Expose
    @SerializedName("data")
    private String data;

    @Expose
    @SerializedName("description")
    private String description;

    @Expose
    @SerializedName("errorcode")
    private int errorcode;

    @Expose
    @SerializedName("md5")
    private String md5;

    @Expose
    @SerializedName("result")
    private int result;

    public String getData() {
        return data;
    }

    public String getDescription() {
        return description;
    }

    public int getErrorcode() {
        return errorcode;
    }

    public String getMd5() {
        return md5;
    }

    public int getResult() {
        return result;
    }

    public void setData(String data) {
        this.data = data;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setErrorcode(int errorcode) {
        this.errorcode = errorcode;
    }

    public void setMd5(String md5) {
        this.md5 = md5;
    }

    public void setResult(int result) {
        this.result = result;
    }
}
