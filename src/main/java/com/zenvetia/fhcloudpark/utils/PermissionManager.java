/*
 * Requests Android runtime permissions for an activity and reports one granted-or-denied answer to
 * a callback. request asks the system only for the permissions not yet held, and calls onGranted
 * at once when none are missing. Otherwise the shared singleton keeps the callback until the
 * activity passes its permission result to onResult, which answers and clears it.
 */
package com.zenvetia.fhcloudpark.utils;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

/**
 * 运行时权限申请: 全部已授予时直接回调, 否则向系统申请, 结果由 onResult 交回
 */
public class PermissionManager {

    private static final int REQUEST_CODE = 0x1001;
    private static PermissionManager instance;

    private PermissionCallback callback;

    public interface PermissionCallback {
        void onGranted();

        void onDenied();
    }

    public static synchronized PermissionManager getInstance() {
        if (instance == null) {
            instance = new PermissionManager();
        }
        return instance;
    }

    public void request(Activity activity, String[] permissions, PermissionCallback callback) {
        List<String> missing = new ArrayList<>();
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
            }
        }
        if (missing.isEmpty()) {
            callback.onGranted();
            return;
        }
        // Only one callback is held; a second request made before the first result replaces it,
        // and the first caller is never answered.
        this.callback = callback;
        ActivityCompat.requestPermissions(activity, missing.toArray(new String[0]), REQUEST_CODE);
    }

    public void onResult(Activity activity, int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode != REQUEST_CODE || callback == null) {
            return;
        }
        PermissionCallback cb = callback;
        // The callback is cleared before answering, so a repeated result is ignored and a new
        // request made inside the callback keeps its own callback.
        callback = null;
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                cb.onDenied();
                return;
            }
        }
        // An empty result array, as when the system interrupts the request, counts as denied.
        if (grantResults.length == 0) {
            cb.onDenied();
        } else {
            cb.onGranted();
        }
    }
}
