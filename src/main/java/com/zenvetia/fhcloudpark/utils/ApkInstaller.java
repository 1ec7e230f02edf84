/*
 * Static Android helpers: launching the package installer for a downloaded APK, checking installed
 * packages and running activities or services, reading a device id, probing navigation bar and
 * immersive state, hiding the soft keyboard, and holding one process-wide partial wake lock
 * between start and stop. The wakeLock field is the only shared state.
 */
package com.zenvetia.fhcloudpark.utils;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Build;
import android.os.PowerManager;
import android.provider.Settings;
import android.support.v4.content.FileProvider;
import android.telephony.TelephonyManager;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import java.io.File;
import java.util.List;

/**
 * 应用与系统相关的工具: 安装APK、应用/页面/服务运行状态、设备信息、导航栏、软键盘、计费服务唤醒锁
 */
public class ApkInstaller {

    /**
     * Must match the authority of a FileProvider declared for this app, or getUriForFile throws
     * IllegalArgumentException.
     */
    private static final String FILE_PROVIDER = "com.zenvetia.fhcloudpark.fileProvider";

    private static PowerManager.WakeLock wakeLock;

    /**
     * 调起系统安装界面安装下载的APK
     */
    public static void install(Context context, String apkPath) {
        File apk = new File(apkPath);
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // Needed because context may be an Application rather than an Activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Uri uri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            uri = FileProvider.getUriForFile(context, FILE_PROVIDER, apk);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } else {
            uri = Uri.fromFile(apk);
        }
        intent.setDataAndType(uri, "application/vnd.android.package-archive");
        context.startActivity(intent);
    }

    public static void installApk(Context context, String apkPath) {
        install(context, apkPath);
    }

    /**
     * 收起软键盘
     */
    public static void install(Activity activity) {
        // This install overload only hides the soft keyboard, and does nothing when no view has
        // focus.
        View focus = activity.getCurrentFocus();
        if (focus != null) {
            ((InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE))
                    .hideSoftInputFromWindow(focus.getWindowToken(), 0);
        }
    }

    public static boolean isAppInstalled(Context context, String packageName) {
        try {
            // Flags 0 asks only whether the package exists; NameNotFoundException means it does
            // not.
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * 页面是否在本应用的任务栈中(栈底或栈顶)
     */
    public static boolean isActivityRunning(Context context, Class<?> cls) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // Since Android 5 this returns only the caller's own tasks; an activity buried mid-stack,
        // neither root nor top, is not found.
        List<ActivityManager.RunningTaskInfo> tasks = am.getRunningTasks(100);
        if (tasks != null) {
            for (ActivityManager.RunningTaskInfo task : tasks) {
                if ((task.baseActivity != null && cls.getName().equals(task.baseActivity.getClassName()))
                        || (task.topActivity != null && cls.getName().equals(task.topActivity.getClassName()))) {
                    return true;
                }
            }
        }
        return false;
    }

    public static boolean isServiceRunning(Context context, String serviceClassName) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // On Android 8 and later only this app's own services are listed; matching is on the full
        // class name, package included.
        List<ActivityManager.RunningServiceInfo> services = am.getRunningServices(Integer.MAX_VALUE);
        if (services != null) {
            for (ActivityManager.RunningServiceInfo info : services) {
                if (info.service.getClassName().equals(serviceClassName)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * 设备号: 能读到IMEI时用IMEI, 否则用 ANDROID_ID
     */
    @SuppressLint({"MissingPermission", "HardwareIds"})
    public static String getDeviceId(Context context) {
        String id = null;
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            // Without the phone permission, or on newer Android, this throws or yields null;
            // either way the code falls back to ANDROID_ID.
            id = tm.getDeviceId();
        } catch (Exception e) {
            LogUtils.logDebug("device", "no imei: " + e);
        }
        if (id == null || id.isEmpty()) {
            id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        }
        return id;
    }

    public static boolean hasNavigationBar(Context context) {
        Resources res = context.getResources();
        // Looks up the framework's own bool resource by name; an id of 0 means the device lacks
        // it, giving false.
        int id = res.getIdentifier("config_showNavigationBar", "bool", "android");
        return id > 0 && res.getBoolean(id);
    }

    public static boolean isImmersiveMode(Activity activity) {
        int flags = activity.getWindow().getDecorView().getSystemUiVisibility();
        // True if either immersive flag is set on the decor view.
        return (flags & (View.SYSTEM_UI_FLAG_IMMERSIVE | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY)) != 0;
    }

    /**
     * 计费服务运行期间保持CPU唤醒, 使每分钟的时间广播照常到达
     */
    @SuppressLint("WakelockTimeout")
    public static synchronized void start(Context context) {
        // Only the first start creates and acquires the lock, held with no timeout until stop; the
        // application context keeps no Activity alive.
        if (wakeLock == null) {
            PowerManager pm = (PowerManager) context.getApplicationContext().getSystemService(Context.POWER_SERVICE);
            wakeLock = pm.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "fhpark:parkfee");
            wakeLock.acquire();
        }
    }

    public static synchronized void stop() {
        // Repeated stop calls do nothing, and clearing the field lets a later start acquire a
        // fresh lock.
        if (wakeLock != null) {
            if (wakeLock.isHeld()) {
                wakeLock.release();
            }
            wakeLock = null;
        }
    }
}
