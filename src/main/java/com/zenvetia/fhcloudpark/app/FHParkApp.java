/*
 * Process-wide application object. onCreate stores the application context for static access,
 * records the app's version name in GlobalState, and creates the key and user managers. The
 * location helper is built only when it is first requested.
 */
package com.zenvetia.fhcloudpark.app;

import android.app.Application;
import android.content.Context;
import android.content.pm.PackageManager;

import com.zenvetia.fhcloudpark.account.KeyManager;
import com.zenvetia.fhcloudpark.account.UserManager;
import com.zenvetia.fhcloudpark.config.GlobalState;
import com.zenvetia.fhcloudpark.map.GpsSettingsHelper;

/**
 * 应用：持有全局的密钥、用户和定位管理
 */
public class FHParkApp extends Application {
    public static String mSDCardPath;
    private static Context context;

    private KeyManager keyManager;
    private UserManager userManager;
    private GpsSettingsHelper locationManager;

    public static Context getContext() {
        return context;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // getContext returns null until this line has run.
        context = getApplicationContext();
        try {
            GlobalState.version = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        keyManager = new KeyManager(this);
        userManager = new UserManager();
    }

    public KeyManager getKeyManager() {
        return keyManager;
    }

    public UserManager getMyUserBeanManager() {
        return userManager;
    }

    public GpsSettingsHelper getLocationManager() {
        // Created on the first call and reused on later calls.
        if (locationManager == null) {
            locationManager = new GpsSettingsHelper(this);
        }
        return locationManager;
    }
}
