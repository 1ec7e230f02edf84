/*
 * Calls ApkInstaller.start on each start command and ApkInstaller.stop on destroy, and turns
 * system clock broadcasts into event-bus messages. onCreate makes this a foreground service on
 * Android O and later. It also registers a receiver for minute ticks and clock changes, and that
 * receiver posts a MessageEvent with code 316 for each broadcast. onDestroy undoes both steps.
 */
package com.zenvetia.fhcloudpark.service;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Binder;
import android.os.Build;
import android.os.IBinder;
import android.support.annotation.Nullable;

import com.zenvetia.fhcloudpark.R;
import com.zenvetia.fhcloudpark.event.EventBusProvider;
import com.zenvetia.fhcloudpark.event.MessageEvent;
import com.zenvetia.fhcloudpark.utils.ApkInstaller;
import com.zenvetia.fhcloudpark.utils.LogUtils;

public class ParkFeeService extends BaseService {

    public static final String ACTION = "com.zenvetia.fhcloudpark.service.ParkFeeService";

    private final TimeTickReceiver timeReceiver = new TimeTickReceiver();
    private final IBinder binder = new ParkFeeBinder();

    @Override
    protected void serviceBody() {
        LogUtils.logDebug(tag, getClass().getSimpleName() + " serviceBody() invoked!!");
        ApkInstaller.start(this);
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        LogUtils.logDebug(tag, getClass().getSimpleName() + " onBind() invoked!!");
        return binder;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // From Android O a foreground notification needs a channel, so one is created with the
        // ACTION string as its id, low importance and a user-visible name. The service then goes
        // foreground with notification id 20.
        if(Build.VERSION.SDK_INT >=Build.VERSION_CODES.O){
            NotificationManager manager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
            manager.createNotificationChannel(new NotificationChannel(ACTION, "停车计费", NotificationManager.IMPORTANCE_LOW));
            startForeground(20, new Notification.Builder(this, ACTION).setSmallIcon(R.mipmap.ic_launcher).build());
        }
        IntentFilter second = new IntentFilter();
        second.addAction(Intent.ACTION_TIME_TICK);
        second.addAction(Intent.ACTION_TIME_CHANGED);
        // ACTION_TIME_TICK is only delivered to receivers registered at runtime, which is why this
        // is done here and not in the manifest; onDestroy unregisters through the same base
        // context.
        getBaseContext().registerReceiver(timeReceiver, second);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        getBaseContext().unregisterReceiver(timeReceiver);
        ApkInstaller.stop();
        stopForeground(true);
    }

    public class ParkFeeBinder extends Binder {

    }

    private final class TimeTickReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            switch (intent.getAction()) {
                case Intent.ACTION_TIME_TICK:
                case Intent.ACTION_TIME_CHANGED:
                    EventBusProvider.getInstance().post(
                            new MessageEvent(316));
                    break;
            }
        }
    }
}
