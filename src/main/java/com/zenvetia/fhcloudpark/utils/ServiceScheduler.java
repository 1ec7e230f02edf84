/*
 * Starts a service repeatedly through AlarmManager and stops it again. Scheduling and cancelling
 * both build the same PendingIntent from the service class and action, which is what lets
 * cancelService find the alarm that scheduleService set.
 */
package com.zenvetia.fhcloudpark.utils;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;

/**
 * 用 AlarmManager 定时启动服务
 */
public class ServiceScheduler {

    /**
     * 每隔 seconds 秒启动一次服务, 第一次在 seconds 秒后
     */
    public static void scheduleService(Context context, long seconds, Class<?> cls, String action) {
        AlarmManager manager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        // Seconds become milliseconds: 60 gives 60000, so the first start comes 60000 ms after now
        // on the elapsed-realtime clock and repeats every 60000 ms; ELAPSED_REALTIME alarms do not
        // wake a sleeping device.
        long interval = seconds * 1000;
        manager.setRepeating(AlarmManager.ELAPSED_REALTIME, SystemClock.elapsedRealtime() + interval,
                interval, pendingIntent(context, cls, action));
    }

    public static void cancelService(Context context, Class<?> cls, String action) {
        AlarmManager manager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        manager.cancel(pendingIntent(context, cls, action));
    }

    private static PendingIntent pendingIntent(Context context, Class<?> cls, String action) {
        Intent intent = new Intent(context, cls);
        intent.setAction(action);
        // Request code 0 with the same class and action yields a matching PendingIntent, so
        // scheduling again replaces the earlier alarm instead of adding a second one.
        return PendingIntent.getService(context, 0, intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
    }
}
