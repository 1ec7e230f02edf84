/*
 * Base for the app's started services: it logs each lifecycle callback under the subclass's simple
 * name and, on every start command, runs the subclass's serviceBody unless the running flag is
 * set.
 */
package com.zenvetia.fhcloudpark.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.support.annotation.Nullable;

import com.zenvetia.fhcloudpark.utils.LogUtils;

public abstract class BaseService extends Service {

    protected String tag = getClass().getSimpleName();

    /**
     * Read by isRunning and checked by onStartCommand; while it is true, further start commands
     * skip serviceBody.
     */
    private boolean running;

    protected abstract void serviceBody();

    public boolean isRunning() {
        return running;
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        LogUtils.logDebug(tag, getClass().getSimpleName() + " onBind() invoked!!");
        return null;
    }

    @Override
    public void onCreate() {
        LogUtils.logDebug(tag, getClass().getSimpleName() + " onCreate() invoked!!");
        super.onCreate();
    }

    @Override
    public void onDestroy() {
        LogUtils.logDebug(tag, getClass().getSimpleName() + " onDestroy() invoked!!");
        super.onDestroy();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        LogUtils.logDebug(tag, getClass().getSimpleName() + " onStartCommand() invoked!!");
        if (!running) {
            serviceBody();
        }
        // START_NOT_STICKY: if the process is killed, the system does not recreate the service
        // until it is explicitly started again.
        return START_NOT_STICKY;
    }

    @Override
    public boolean onUnbind(Intent intent) {
        LogUtils.logDebug(tag, getClass().getSimpleName() + " onUnbind() invoked!!");
        return super.onUnbind(intent);
    }

}
