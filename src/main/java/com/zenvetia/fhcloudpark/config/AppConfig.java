/*
 * Fixed app settings: folders under an "FHPark" directory on external storage, the update-check
 * interval, web page addresses built from the fhpark.server system property, and one mutable
 * WeChat-pay origin flag.
 */
package com.zenvetia.fhcloudpark.config;

import android.os.Environment;

import java.io.File;

/**
 * 应用配置：存储目录、定时间隔、网页地址
 */
public class AppConfig {
    /**
     * Paths are built once, at class load, from Environment's storage root, and nothing here
     * creates the directories.
     */
    public static final String STORAGE_ROOT = Environment.getExternalStorageDirectory() + File.separator + "FHPark";
    public static final String DB_PATH = STORAGE_ROOT + File.separator + "db";
    public static final String PHOTO_PATH = STORAGE_ROOT + File.separator + "photo";
    public static final String CRASH_PATH = STORAGE_ROOT + File.separator + "crash";
    public static final String UPDATE_PATH = STORAGE_ROOT + File.separator + "update";
    public static final String CROPPHOTO_DIR = PHOTO_PATH;
    public static final String PHOTOCARVERIFY = PHOTO_PATH + File.separator + "carverify.jpg";

    // 检查更新的间隔（秒）
    public static final long CHECK_UPDATE_INTERVAL = 6 * 60 * 60;

    // 网页地址（与服务器同一设置：系统属性 fhpark.server）
    private static final String WEB_ROOT = System.getProperty("fhpark.server", "http://localhost:8080/");
    /**
     * WEB_ROOT gets no slash added the way ApiClient.setBaseUrl adds one, so a property value must
     * end in "/".
     */
    public static final String INVOICE_URL = WEB_ROOT + "invoice/index.html";
    public static final String YWT_PAY_URL = WEB_ROOT + "ywtpay";

    // 微信支付的发起方（充值界面置 3）
    public static int WXPAY_TYPE = 0;
}
