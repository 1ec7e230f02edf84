/*
 * Mutable, unsynchronized static fields shared across the app: session id and key, login flag,
 * device and push identifiers, last location and referral status.
 */
package com.zenvetia.fhcloudpark.config;

import com.baidu.mapapi.model.LatLng;

/**
 * 运行时的全局状态：会话、设备信息、定位
 */
public class GlobalState {
    // 会话（登录应答给出；退出登录时复位）
    public static int sessionid = -1;
    /**
     * ApiClient.buildSignedRequest appends this to the sign input of each request.
     */
    public static String key = "YOUR_3DES_KEY_HERE";
    public static boolean logined = false;

    // 设备与推送
    public static String imei;
    public static String imsi;
    public static String clientId;
    public static String version;

    // 当前定位
    public static LatLng mLocation;
    public static String mLocAddress;

    // 推荐人状态
    public static String referral_state = "";
    public static String referral_errorinfo = "";
}
