/*
 * Holds the update details returned for a version check as four independent fields with plain
 * accessors; version and perversion are both kept as text and never compared here.
 */
package com.zenvetia.fhcloudpark.model;

import java.io.Serializable;

public class VersionInfoResponse implements Serializable {

    /**
     * 文件大小
     */
    private int filesize;

    private String perversion;

    /**
     * 升级的URL
     */
    private String url;

    /**
     * 要升级的最新版本
     */
    private String version;

    /**
     * filesize is an int, so sizes above Integer.MAX_VALUE cannot be represented.
     */
    public int getFilesize() {
        return filesize;
    }

    public String getPerversion() {
        return perversion;
    }

    public String getUrl() {
        return url;
    }

    public String getVersion() {
        return version;
    }

    public void setFilesize(int filesize) {
        this.filesize = filesize;
    }

    public void setPerversion(String perversion) {
        this.perversion = perversion;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setVersion(String version) {
        this.version = version;
    }
}
