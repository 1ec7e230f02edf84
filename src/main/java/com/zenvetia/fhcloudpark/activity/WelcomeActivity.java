package com.zenvetia.fhcloudpark.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Environment;
import android.os.Handler;
import android.os.Process;
import android.telephony.TelephonyManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.igexin.sdk.PushManager;
import com.igexin.sdk.PushService;
import com.zenvetia.fhcloudpark.R;
import com.zenvetia.fhcloudpark.app.FHParkApp;
import com.zenvetia.fhcloudpark.config.AppConfig;
import com.zenvetia.fhcloudpark.config.GlobalState;
import com.zenvetia.fhcloudpark.database.DbInitializer;
import com.zenvetia.fhcloudpark.base.BaseActivity;
import com.zenvetia.fhcloudpark.getui.DemoIntentService;
import com.zenvetia.fhcloudpark.task.BackgroundTask;
import com.zenvetia.fhcloudpark.utils.ApkInstaller;
import com.zenvetia.fhcloudpark.utils.MoneyFormatter;
import com.zenvetia.fhcloudpark.utils.PermissionManager;
import com.zenvetia.fhcloudpark.utils.PrefsHelper;

import java.io.File;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class WelcomeActivity extends BaseActivity {

    private SkipCountDownTimer countDownTimer;
    private Handler handler = new Handler();
    private Runnable routeRunnable;
    private boolean firstOpen;

    @BindView(R.id.ll_bottom)
    LinearLayout llBottom;
    @BindView(R.id.iv_welcome)
    ImageView ivWelcome;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.tv_goto)
    TextView tvGoto;
    @BindView(R.id.ll_time)
    LinearLayout llTime;

    private String[] permissions = {
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_PHONE_STATE,
            Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.ACCESS_FINE_LOCATION
    };

    PermissionManager.PermissionCallback permissionCallback = new PermissionManager.PermissionCallback() {
        @Override
        public void onGranted() {
            setFullscreen();
            showDownloadProgress();
        }

        @Override
        public void onDenied() {
            Toast.makeText(getApplicationContext(), "权限不通过,有些功能无法使用!", Toast.LENGTH_SHORT).show();
            setFullscreen();
            showDownloadProgress();
        }
    };


    /**
     * Starts a background-priority thread for startup setup and returns at once, so
     * showDownloadProgress and the later navigation never wait for the folders, the database or
     * push registration.
     */
    private void setFullscreen() {
        new Thread() {
            public void run() {
                super.run();
                Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND);
                // The return value is ignored here; the thread continues whether or not the FHPark
                // folder was made.
                downloadApk();
                // Creates the storage folders before DbInitializer.init runs later on this thread.
                showDownloadFailedDialog();

                downloadIfNewer();

                DbInitializer.init(getApplicationContext());
                clearCache();

            }
        }.start();
    }

    /**
     * The IMEI and IMSI go into GlobalState. READ_PHONE_STATE is in the requested permissions
     * because the telephony reads need it.
     */
    private void downloadIfNewer() {
        TelephonyManager manager = (TelephonyManager) this.getSystemService(Context.TELEPHONY_SERVICE);

        try {
            GlobalState.imei = ApkInstaller.getDeviceId(getApplicationContext());
            // When the SIM is not ready, a fixed IMSI string is stored so GlobalState.imsi is never
            // left unset on this path.
            if (manager.getSimState() != TelephonyManager.SIM_STATE_READY)
                GlobalState.imsi = "460000000000000";
            else GlobalState.imsi = manager.getSubscriberId();
        } catch (SecurityException e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns true when the storage path is non-null and mkdir did not throw. It returns false
     * only when mkdir throws.
     */
    private boolean downloadApk() {
        boolean existSdCard = false;
        FHParkApp.mSDCardPath = Environment.getExternalStorageDirectory().toString();

        if (FHParkApp.mSDCardPath != null) {
            File fhfile = new File(FHParkApp.mSDCardPath, "FHPark");
            if (!fhfile.exists())
                try {
                    fhfile.mkdir();
                } catch (Exception e) {
                    e.printStackTrace();
                    return existSdCard;
                }
            existSdCard = true;
        }
        return existSdCard;
    }

    /**
     * File.mkdir creates only the last path element, so the root folder is made first in case the
     * other paths sit under it.
     */
    private void showDownloadFailedDialog() {

        File root = new File(AppConfig.STORAGE_ROOT);
        if (!root.exists()) {
            root.mkdir();
        }
        File dbFolder = new File(AppConfig.DB_PATH);
        if (!dbFolder.exists()) {
            dbFolder.mkdir();
        }
        File imageFolder = new File(AppConfig.PHOTO_PATH);
        if (!imageFolder.exists()) {
            imageFolder.mkdir();
        }
        File crashFolder = new File(AppConfig.CRASH_PATH);
        if (!crashFolder.exists()) {
            crashFolder.mkdir();
        }
        File updateFolder = new File(AppConfig.UPDATE_PATH);
        if (!updateFolder.exists()) {
            updateFolder.mkdir();
        }

    }

    // Before the fixed cutoff date the countdown starts; from that date on the other path is taken.
    private void showDownloadProgress() {
        long time = new Date(System.currentTimeMillis()).getTime();

        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date d = null;
        try {
            d = sdf.parse("2020-07-07 00:00:00");
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // Both times are epoch milliseconds, so the comparison does not depend on the device time
        // zone.
        long exp = d.getTime();
        if (time >= exp) {
            dismissDownloadProgress();
        } else {
            onSuccess();
        }
    }

    /**
     * Calls clearCacheAndShow only while the activity is still alive. If it is already finishing,
     * it falls back to the normal countdown.
     */
    private void dismissDownloadProgress() {
        if (!isFinishing()) {// 如果界面没有消失，才能进行下步的操作

            clearCacheAndShow();
        } else onSuccess();
    }

    /**
     * The path from the fixed cutoff date on: clears the local data and shows the notice dialog,
     * which does not route into the app.
     */
    private void clearCacheAndShow() {
        new BackgroundTask(this, handler).execute("");
        showAppLaunchDialog();
    }

    /**
     * Picks the next screen and finishes this one, so the welcome screen never stays on the back
     * stack.
     */
    private void logout() {
        if (routeRunnable != null) handler.removeCallbacks(routeRunnable);
        // A missing key counts as the first open.
        firstOpen = PrefsHelper.of(getApplicationContext()).getBoolean("isFirstOpen", true);

        GlobalState.logined = PrefsHelper.of(getApplicationContext()).getBoolean("logined", false);
        // When no version is stored, the current version is the default, so a missing key never
        // counts as an upgrade.
        String oldVersion = PrefsHelper.of(getApplicationContext())
                .getString("oldVersion", GlobalState.version);
        // On the first open, oldVersion is not written. The next launch reads the default and goes
        // on to the login check.
        if (firstOpen) {
            firstOpen = false;
            PrefsHelper.of(getApplicationContext()).put("isFirstOpen", false);

            startActivityTo(SplashActivity.class, new Intent());

        } else {
            // After an upgrade, the new version is stored so the splash screen shows once per
            // version change.
            if (MoneyFormatter.isVersionChanged(GlobalState.version, oldVersion)) {
                PrefsHelper.of(getApplicationContext()).put("oldVersion", GlobalState.version);
                startActivityTo(SplashActivity.class, new Intent());
            } else if (!GlobalState.logined)
                startActivityTo(LoginActivity.class, new Intent());
            else
                startActivityTo(MainActivity.class, new Intent());
        }

        finish();
    }

    /**
     * Sets up the push SDK and turns push on if it is off. A null or empty client id leaves any
     * earlier GlobalState.clientId in place.
     */
    private void clearCache() {
        PushManager pushManager = PushManager.getInstance();
        pushManager.initialize(this, PushService.class);
        pushManager.registerPushIntentService(this.getApplicationContext(), DemoIntentService.class);
        if (!pushManager.isPushTurnedOn(this)) pushManager.turnOnPush(this);
        String clientid = pushManager.getClientid(this);
        if (clientid != null && !clientid.isEmpty())
            GlobalState.clientId = clientid;

    }

    /**
     * Below Android M, permissions are granted at install, so startup goes straight on without a
     * runtime request.
     */
    @Override public void initData(Bundle savedInstanceState) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            PermissionManager.getInstance().request(this, permissions, permissionCallback);
        } else {
            setFullscreen();
            showDownloadProgress();
        }

    }

    @Override public int getLayoutId() {
        return R.layout.activity_welcome;
    }

    @Override public boolean isSwipeBackEnabled() {
        return false;
    }

    /**
     * Counts down 3 s on screen with 1 s ticks. After the same 3 s, logout() routes to the next
     * screen.
     */
    public void onSuccess() {
        countDownTimer = new SkipCountDownTimer(3000, 1000);
        countDownTimer.start();
        routeRunnable = new Runnable() {
            @Override public void run() {
                logout();
            }
        };
        handler.postDelayed(routeRunnable, 3000);

    }

    @OnClick(R.id.tv_goto) public void onGotoClick() {
        logout();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
            int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Hands the result to PermissionManager, which calls permissionCallback.
        PermissionManager.getInstance().onResult(this, requestCode, permissions, grantResults);
    }

    /**
     * The skip area and the goto text both route at once through logout().
     */
    @OnClick(R.id.ll_time) public void onSkipClick() {
        logout();
    }

    @Override protected void onStart() {
        super.onStart();
    }

    protected class SkipCountDownTimer extends CountDownTimer {

        /**
         * @param millisInFuture    The number of millis in the future from the call to {@link #start()}
         *                          until the countdown is done and {@link #onFinish()} is called.
         * @param countDownInterval The interval along the way to receive
         *                          {@link #onTick(long)} callbacks.
         */
        public SkipCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        /**
         * The last tick can fall just before the end, so "1" is set explicitly.
         */
        @Override public void onFinish() {
            tvTime.setText("1");
        }

        @Override public void onTick(long millisUntilFinished) {
            // Adding 1 rounds the seconds up. For example, 2990 ms left shows 3, 1990 shows 2 and
            // 990 shows 1.
            tvTime.setText(millisUntilFinished / 1000 + 1 + "");
        }
    }
}
